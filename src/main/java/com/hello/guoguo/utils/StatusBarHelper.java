/*
 * Makes an activity's status bar translucent on API level 19 (KITKAT) and later and tints it with
 * the topbar_bg color through StatusBarTintManager.
 */
package com.hello.guoguo.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import com.hello.guoguo.R;
import com.statusbar.tint.StatusBarTintManager;

public class StatusBarHelper {
    public static void setupStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarHelper.setTranslucentStatus(true, activity);
        }
        // The tint is set up on every API level, even where the translucent flag was not applied.
        StatusBarTintManager tintManager = new StatusBarTintManager(activity);
        tintManager.setTintEnabled(true);
        tintManager.setTintResource(R.color.topbar_bg);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void setTranslucentStatus(boolean on, Activity activity) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // OR sets just the translucent bit and AND with its complement clears it, leaving the
            // window's other flags unchanged.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

}
