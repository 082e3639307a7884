/*
 * Shows a black full-screen page that dims only this window, then sets the window back to the
 * system brightness it read at creation when the activity stops. A touch on the root layout or a
 * PowerEvent on the EventBus closes it. Both paths go through closePower, which runs the base back
 * action.
 */
package spark.androidgpmusic.freemusic.player;

import android.os.Bundle;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import spark.androidgpmusic.freemusic.R;
import spark.androidgpmusic.freemusic.activity.BaseActivity;
import spark.androidgpmusic.freemusic.bus.PowerEvent;

public class BlcakgroundActivity extends BaseActivity {

    private LinearLayout ll_all;
    /**
     * System brightness setting read in onCreate before dimming, and applied back to this window
     * in onStop. It stays 0 if the setting could not be read.
     */
    private int curbright;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate and kept until onDestroy, so a PowerEvent posted
        // anywhere while the activity exists closes it.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//隐藏状态栏
        setContentView(R.layout.activity_blcakground);
        ll_all = findViewById(R.id.ll_all);
        curbright = getSystemBrightness();
        // 2 gives screenBrightness 2/255 ≈ 0.008, near the dimmest level. It affects this window
        // only, not the system setting.
        changeAppBrightness(2);
        ll_all.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                closePower(new PowerEvent());
                // Returning false leaves the touch unconsumed, but closePower has already run, so
                // the very first down event closes the screen.
                return false;
            }
        });
    }

    /**
     * 设置app亮度 -1是默认亮度（系统默认）,1~255 代表app亮度
     */
    public void changeAppBrightness(int brightness) {
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        if (brightness == -1) {
            lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        } else {
            // Any value of 0 or below other than -1 is raised to 1. For example, 0 becomes 1/255
            // and 128 becomes about 0.50.
            if (brightness <= 0) brightness = 1;
            lp.screenBrightness = (float) brightness / 255f;
        }
        window.setAttributes(lp);
    }

    /**
     * <p>获取系统亮度</p>
     */
    private int getSystemBrightness() {
        int systemBrightness = 0;
        try {
            systemBrightness = android.provider.Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        return systemBrightness;
    }


    @Override
    protected void onStop() {
        super.onStop();
        // A stored 0 from a failed read is raised to 1 by changeAppBrightness.
        changeAppBrightness(curbright);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closePower(PowerEvent event) {
        // Runs the base back action directly, so the touch path and the bus event close the
        // activity the same way.
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
