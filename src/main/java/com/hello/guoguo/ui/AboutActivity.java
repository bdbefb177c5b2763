/*
 * Shows the static about screen: the title bar is dropped before the layout is set, because window
 * features must be requested first, then the status bar is styled.
 */
package com.hello.guoguo.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.hello.guoguo.R;
import com.hello.guoguo.utils.StatusBarHelper;

public class AboutActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_about);
		StatusBarHelper.setupStatusBar(this);
		super.onCreate(savedInstanceState);
	}
	
}
