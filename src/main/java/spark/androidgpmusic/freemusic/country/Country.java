package spark.androidgpmusic.freemusic.country;

/**
 * One country of the picker: its code as SuperSp stores it (e.g. "US") and its name.
 */
public class Country {
    private String code;
    private String name;

    public Country(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
