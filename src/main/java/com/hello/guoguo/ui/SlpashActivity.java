/*
 * Entry screen: reads the "HasInit" flag from the "config" preferences; when it is set it opens
 * MainContentActivity and finishes, otherwise it starts SplashLoadThread and stays on the splash
 * layout.
 */
package com.hello.guoguo.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.hello.guoguo.R;
import com.hello.guoguo.db.domain.GameInfo;

import java.util.List;

public class SlpashActivity extends Activity {

	Context context;
	SharedPreferences preferences;
	Handler handler = new SplashHandler(this);
	List<GameInfo> games;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_splash);
		context = this;
		super.onCreate(savedInstanceState);
		// Preferences are loaded before checkInit, which reads HasInit from them.
		preferences = getSharedPreferences("config",
				Context.MODE_PRIVATE);
		checkInit();

	}

	/**
	 * 检查数据是否已经读取完成并转向主页面
	 */
	private void checkInit() {
		// 检测是否已经初始化过
		boolean hasInit = preferences.getBoolean("HasInit", false);
		goToNext(hasInit);
	}

	/**
	 * 转向下一步
	 */
	private void goToNext(boolean hasInit) {
		if (hasInit == true) {
			Intent intent = new Intent(context, MainContentActivity.class);
			startActivity(intent);
			// Finishing removes the splash screen from the back stack once the main screen starts.
			finish();
		} else {
			new SplashLoadThread(this).start();
		}
	}

	
}
