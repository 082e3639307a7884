/*
 * Sets up process-wide state once at application start: the application context and a greenDAO
 * session over "music.db", both reached through static getters, then the Facebook and ad SDKs.
 */
package spark.androidgpmusic.freemusic.app;

import android.app.Application;
import android.content.Context;

import com.facebook.FacebookSdk;
import com.greendao.buildfiles.DaoMaster;
import com.greendao.buildfiles.DaoSession;

import spark.androidgpmusic.freemusic.admediation.AdmobManager;

/**
 * The Application: keeps the static context and the greenDAO session, and sets up the SDKs.
 */
public class AppContext extends Application {
    private static Context sContext;
    private static DaoSession sDaoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
        // Both getters return null until this method has run.
        sDaoSession = new DaoMaster(new DaoMaster.DevOpenHelper(this, "music.db").getWritableDatabase()).newSession();
        FacebookSdk.sdkInitialize(this);
        AdmobManager.initAds(this);
    }

    public static Context getAppContext() {
        return sContext;
    }

    public static DaoSession getDaoSession() {
        return sDaoSession;
    }
}
