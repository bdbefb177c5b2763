// Stand-in for Umeng's update SDK (a service that can't be had): the listener an update check answers.
package com.umeng.update;

public interface UmengUpdateListener {
	void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
