// Replacement for the WLAN game SDK's public handler (not the maker's code): warnings, and the SDK-wide events
// (link dropped, room entered) acted on in the screen in front.
package com.CG.WlanGame.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

public class PublicHandle {
	public static final int MSG_DISCONNECTED = 1, MSG_OPEN_ROOM = 2;
	private static final PublicHandle instance = new PublicHandle();
	private Context context;

	public static PublicHandle getInstance() {
		return instance;
	}

	public void addContext(Context context) {
		this.context = context;
	}

	public Handler getPubHandler() {
		return pubHandler;
	}

	public void showWarning(int resId, Context context, int kind) {
		showWarning(context.getString(resId), context, kind);
	}

	/** kind 0: the screen closes right after, so a toast; otherwise a dialog. */
	public void showWarning(String text, Context context, int kind) {
		if (kind == 0)
			Toast.makeText(context, text, Toast.LENGTH_LONG).show();
		else
			new AlertDialog.Builder(context).setMessage(text).setPositiveButton(android.R.string.ok, null).show();
	}

	private final Handler pubHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (context == null)
				return;
			if (msg.what == MSG_DISCONNECTED && context instanceof ActivityBase)
				((ActivityBase) context).onDisconnected();
			else if (msg.what == MSG_OPEN_ROOM)
				context.startActivity(new Intent(context, RoomActivity.class));
		}
	};
}
