// Replacement for the WLAN game SDK's room screen (not the maker's code): the room id, both seats, and this
// seat's ready button; when both seats are ready the room starts the game through the host's handler.
package com.CG.WlanGame.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.CG.WlanGame.R;
import com.CG.WlanGame.business.GameHall;
import com.CG.WlanGame.common.Common;

public class RoomActivity extends ActivityBase {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(1);
		setContentView(R.layout.wg_room);
		MyApplication.getInstance().addActivity(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		PublicHandle.getInstance().addContext(this);
		GameHall hall = Common.getBusinessCenter();
		hall.setPubHandle(PublicHandle.getInstance().getPubHandler());
		((TextView) findViewById(R.id.roomID)).setText(getString(R.string.roomid) + hall.getRoomID());
		int[] names = {R.id.RoomNamePlay1, R.id.RoomNamePlay2};
		int[] buttons = {R.id.readyButton1, R.id.readyButton2};
		for (short i = 0; i < 2; i++) {
			((TextView) findViewById(names[i])).setText(hall.getSeatEmpty(i) ? getString(R.string.waitfor) : hall.getPlayerAccountByIndex(i));
			Button ready = (Button) findViewById(buttons[i]);
			ready.setEnabled(i == hall.getMySeat());
			ready.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					v.setEnabled(false);
					Common.getBusinessCenter().ready();
				}
			});
		}
	}

	@Override
	public void onBackPressed() {
		Common.getBusinessCenter().leaveRoom();
		finish();
	}
}
