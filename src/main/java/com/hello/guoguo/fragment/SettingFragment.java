/*
 * A settings screen with two buttons: one opens AboutActivity, and the other forces an update
 * check through UmengUpdateAgent. The update listener, built from this fragment, is registered as
 * the view is created, before either button can be pressed. isManualCheck is set to true just
 * before the forced check, and nothing in this class resets it.
 */
package com.hello.guoguo.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.hello.guoguo.R;
import com.hello.guoguo.ui.AboutActivity;
import com.umeng.update.UmengUpdateAgent;

/**
 * 设置界面：关于与版本更新
 * 
 * @className SettingFragment
 *
 */
public class SettingFragment extends Fragment implements View.OnClickListener {
	private static final String TAG = "SettingFragment";
	private View rootView;
	private ImageView aboutButton;
	private ImageView updateButton;
	Context context;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = this.getActivity();
		rootView = inflater
				.inflate(R.layout.fragment_setting, container, false);
		initViews();
		return rootView;
	}

	private void initViews() {
		UmengUpdateAgent.setUpdateListener(new UpdateResultListener(this));
		aboutButton = (ImageView) rootView.findViewById(R.id.imb_about_detail);
		updateButton = (ImageView) rootView
				.findViewById(R.id.imb_version_update);
		aboutButton.setOnClickListener(this);
		updateButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the about branch uses this; the update branch starts no activity.
		Intent intent = null;
		switch (v.getId()) {
		case R.id.imb_version_update:
			Log.i(TAG, "手动检查更新");
			// Set before forceUpdate starts the check, so it is already true when any result comes
			// back.
			isManualCheck = true;
			UmengUpdateAgent.forceUpdate(this.getActivity());
			break;
		case R.id.imb_about_detail:
			intent = new Intent(this.getActivity(), AboutActivity.class);
			this.getActivity().startActivity(intent);
			break;
		}
	}

	/**
	 * Declared without private, so other classes in this package can read it; only onClick writes
	 * it here.
	 */
	boolean isManualCheck = false;

}
