package spark.androidgpmusic.freemusic.dialog;

import android.widget.Toast;

import spark.androidgpmusic.freemusic.app.AppContext;

public class ToastUtil {

    /** A short toast on the application context. */
    public static void showMessage(String message) {
        Toast.makeText(AppContext.getAppContext(), message, Toast.LENGTH_SHORT).show();
    }
}
