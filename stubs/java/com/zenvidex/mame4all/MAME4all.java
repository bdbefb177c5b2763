// Stand-in for the MAME4all emulator engine (not rebuilt here): shows the rom it was asked to run.
package com.zenvidex.mame4all;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class MAME4all extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText("MAME4all: " + getIntent().getStringExtra("filePath") + getIntent().getStringExtra("MAME"));
		setContentView(text);
	}
}
