package spark.androidgpmusic.freemusic.localmusic.local;

/**
 * A folder or artist row: its name and the song count text, e.g. "3 songs".
 */
public class TempItem {
    String name;
    String numbers;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumbers(String numbers) {
        this.numbers = numbers;
    }
}
