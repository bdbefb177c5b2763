/*
 * Loads the bundled help page into a web view and wires four buttons to go back, go forward,
 * reload or close.
 */
package com.zenverex.emu.afba;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

/**
 * The help page (assets/help.htm) in a web view with back, forward, refresh and exit.
 */
public class HelpAct extends Activity implements View.OnClickListener {
	static final String HELP_URL = "file:///android_asset/help.htm";
	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_view);
		webView = (WebView) findViewById(R.id.webView);
		// With a WebViewClient set, links open inside this view instead of in another app.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(HELP_URL);
		int[] ids = { R.id.webBack, R.id.webForward, R.id.webRefresh, R.id.webExit };
		for (int id : ids)
			((Button) findViewById(id)).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.webBack) {
			// Back and forward do nothing when there is no page in that direction.
			if (webView.canGoBack())
				webView.goBack();
		} else if (id == R.id.webForward) {
			if (webView.canGoForward())
				webView.goForward();
		} else if (id == R.id.webRefresh) {
			webView.reload();
		} else if (id == R.id.webExit) {
			finish();
		}
	}
}
