/*
 * Bound service that owns a small floating button and switches its image between selected and
 * unselected. Clients bind, receive the Messenger's binder, and send MSG_SELECT or MSG_UNSELECT,
 * which IncomingHandler applies. Every use of handleButton is guarded by ready, so the button must
 * exist whenever ready is true.
 */
package com.zenverex.input;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;

import com.zenverex.emu.emuutils.R;

public class FloatWindowSrv extends Service {
	
	WindowManager windowManager;
	WindowManager.LayoutParams layoutParams;
	Button handleButton;
	
	public static final int MSG_SELECT = 1;
	public static final int MSG_UNSELECT = 2;
	
	private boolean ready;
	
	/**
	 * Created in a field initializer, so the handler binds to the looper of the thread that
	 * constructs the service.
	 */
	final Messenger messenger = new Messenger(new IncomingHandler());
	
	@Override
	public void onCreate() {
		super.onCreate();
		getSharedPreferences("Config_Setting", Context.MODE_PRIVATE);
		ready = false;
		initWindow();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return messenger.getBinder();
	}
	
	private void initWindow() {
		layoutParams = new WindowManager.LayoutParams();
		windowManager = (WindowManager)getApplication().getSystemService(Context.WINDOW_SERVICE);
		// Describes a 40 by 40 pixel overlay at the bottom centre, 60 percent opaque, that never
		// takes key focus.
		layoutParams.type = LayoutParams.TYPE_PHONE;
		layoutParams.format = PixelFormat.RGBA_8888;
		layoutParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE;
		layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		layoutParams.x = 0;
		layoutParams.y = 0;
		layoutParams.width = 40;
		layoutParams.height = 40;
		layoutParams.alpha = 0.6f;
        if (ready) {
    		handleButton = new Button(this);
    		handleButton.setBackgroundResource(R.drawable.handle_icon_unselect);
    		windowManager.addView(handleButton, layoutParams);
        }
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removal is guarded by the same flag as creation, so the view is removed only if it was
		// added.
		if (ready) {
		    windowManager.removeView(handleButton);
		}
	}
	
	/**
	 * Any state other than 1 shows the unselected image.
	 */
	public void setSelected(int state) {
		if (ready) {
    		if(state == 1) {
    			handleButton.setBackgroundResource(R.drawable.handle_icon_select);
    		} else {
    			handleButton.setBackgroundResource(R.drawable.handle_icon_unselect);
    		}
    		handleButton.invalidate();
		}
	}
	
	@SuppressLint("HandlerLeak")
	class IncomingHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			switch(msg.what) {
			case MSG_SELECT:
                if (ready) {
    				handleButton.setBackgroundResource(R.drawable.handle_icon_select);
    				handleButton.invalidate();
                }
				break;
			case MSG_UNSELECT:
                if (ready) {
				    handleButton.setBackgroundResource(R.drawable.handle_icon_unselect);
				    handleButton.invalidate();
                }
				break;
			default:
				// Other message codes fall through to the default Handler handling.
				super.handleMessage(msg);
			}
		}

	}
}
