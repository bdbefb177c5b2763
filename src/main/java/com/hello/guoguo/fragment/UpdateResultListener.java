/*
 * Handles the result of an update check. When no update exists and the user started the check, it
 * shows a latest-version toast and clears the manual-check flag, so later automatic checks stay
 * silent.
 */
package com.hello.guoguo.fragment;

import android.widget.Toast;

import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class UpdateResultListener implements UmengUpdateListener
{
	final SettingFragment	fragment;

	UpdateResultListener(SettingFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo)
	{
		switch (updateStatus)
		{
		case 1: // has no update
			if (fragment.isManualCheck)// 如果是手动检查的
			{
				Toast.makeText(fragment.context, "当前版本为最新版本！", Toast.LENGTH_SHORT).show();
				fragment.isManualCheck = false;
			}
			break;
		default:
			break;
		}
	}
}
