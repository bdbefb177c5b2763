/*
 * Bridges the external-device service to game input: on an Ali device the manager singleton is
 * initialised with this object as its init, device, motion and key listener. Motion,
 * combination-key and D-key events are forwarded to the abstract process methods a subclass
 * implements. resume() registers everything and pause() deinitialises it, so the two are called as
 * a pair.
 */
package com.zenverex.alisdk;

import android.content.Context;

import com.yunos.tv.exdeviceservice.client.EXDeviceManager;
import com.yunos.tv.exdeviceservice.client.EXDeviceListener;
import com.yunos.tv.exdeviceservice.client.JMotionListener;
import com.yunos.tv.exdeviceservice.client.KeyListener;
import com.yunos.tv.exdeviceservice.exdevice.EXDeviceEvent;
import com.yunos.tv.exdeviceservice.keyboard.CombKeyEvent;
import com.yunos.tv.exdeviceservice.keyboard.DKeyEvent;
import com.yunos.tv.exdeviceservice.motion.JMotionEvent;

public abstract class AliDevStub implements EXDeviceManager.InitListener, EXDeviceListener, JMotionListener, KeyListener {
	/**
	 * Initialised before the constructor body runs, so the constructor can test it; each new
	 * instance runs the property check again.
	 */
	public boolean isAliDev = AliDevUtils.isAliDevice();
	/**
	 * Left null when the check fails, so pause() and resume() do nothing.
	 */
	public EXDeviceManager mDMgr = null;
	public Context mContext = null;
	
	public AliDevStub(Context context) {
		if (isAliDev) {
			mDMgr = EXDeviceManager.getInstance();
		}
		mContext = context;
	}
	
	public void pause() {
		if (isAliDev && mDMgr != null) {
			mDMgr.deinit();
		}
	}
	
	public void resume() {
		if (isAliDev && mDMgr != null) {
			mDMgr.getDeviceCount();
			
			mDMgr.setExpectedDeviceProperty(true, 59L, false);
			mDMgr.init(mContext, this);
			mDMgr.setDeviceListener(this);
			mDMgr.setJMotionListener(this);
			mDMgr.setKeyListener(this);
		}
	}

	@Override
	public void onSuccess() {
		
	}

	@Override
	public void onFailed() {
		
	}
	
	@Override
	public void onEXDevice(EXDeviceEvent event) {
		
	}

	@Override
	public void onJMotion(JMotionEvent event) {
		processJMotion(event);
	}

	@Override
	public void onCombKey(CombKeyEvent event) {
		processCombKey(event);
	}
	
	@Override
	public void onDKey(DKeyEvent event) {
		processDKey(event);
	}
	
	public abstract void processJMotion(JMotionEvent event);
	public abstract void processCombKey(CombKeyEvent event);
	public abstract void processDKey(DKeyEvent event);
}
