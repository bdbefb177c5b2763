/*
 * Shows a small button over other content and swaps its image for a selected state. show builds
 * the button and window parameters and adds it only when active. hide removes it only if it was
 * added, and setSelected restyles it only when active. Because the button is created in show, show
 * must run before either of them touches it.
 */
package com.zenverex.input;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Button;

import com.zenverex.emu.emuutils.R;

public class OverlayButton {
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private Button button;
    private boolean shown = false;
    private boolean active = true;
    private Context context;

    public void show(Context context) {
        this.context = context;
        this.context.getSharedPreferences(
                "Config_Setting",
                Context.MODE_PRIVATE
        );
        active = false;
        button = new Button(context);
        button.setBackgroundResource(R.drawable.handle_icon_unselect);
        windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.alpha = 0.6f;
        // Not focusable, not touch-modal and not touchable, so touches go to whatever lies
        // beneath.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        layoutParams.width = 40;
        layoutParams.height = 40;
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        if (this.active) {
            button.setAlpha(0.6f);
            windowManager.addView(button, layoutParams);
            shown = true;
        }
    }

    /**
     * The shown flag makes a repeated hide, or a hide before show, do nothing.
     */
    public void hide(Context context) {
        if (this.active && this.shown) {
            windowManager.removeView(button);
            shown = false;
        }
    }

    /**
     * Status 1 selects; any other value shows the unselected image.
     */
    public void setSelected(int status) {
        if (this.active) {
            if(status == 1) {
                button.setBackgroundResource(R.drawable.handle_icon_select);
            } else {
                button.setBackgroundResource(R.drawable.handle_icon_unselect);
            }
            button.invalidate();
        }
    }
}
