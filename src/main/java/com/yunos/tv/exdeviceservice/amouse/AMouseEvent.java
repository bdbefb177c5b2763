/*
 * Mouse event layered on IEvent. MouseData holds a position, a mMidValue and three key states,
 * where NONE (Integer.MAX_VALUE) marks an unset state. Parcelling writes the IEvent fields first,
 * then posX, posY, mMidValue and the key-state array, and reads them back in that order.
 * getMouseData turns the key states into a button bit mask plus a deltas array for the system
 * mouse.
 */
package com.yunos.tv.exdeviceservice.amouse;

import android.os.Parcel;
import android.os.Parcelable;

import com.yunos.tv.exdeviceservice.IEvent;

public class AMouseEvent extends IEvent implements Parcelable{
	public final static int NONE = Integer.MAX_VALUE;
	public final static int TYPE_ABSOLUTE = 0;
	public final static int TYPE_RELATIVE = 1;
	public final static int KEY_STATE_UP = 0;
	public final static int KEY_STATE_DOWN = 1;
	public final static int KEY_STATE_HOLD = 2;

	
	private MouseData mData = new MouseData();
	
	
	
	public static class MouseData{
		public int mPosX;
		public int mPosY;
		public int mMidValue;
		public int[] mKeyStates;
		
		public MouseData(){	
			mPosX = 0;
			mPosY = 0;
			mMidValue = 0;
			mKeyStates = new int[] {
					NONE,
					NONE,
					NONE
			};
		}
		
		/**
		 * Copies exactly three entries from states, so a shorter non-null array throws
		 * ArrayIndexOutOfBoundsException; a null array leaves all three keys at NONE.
		 */
		public MouseData(int posX, int posY,int midValue, int[] states){
			mKeyStates = new int[] {
					NONE,
					NONE,
					NONE
			};
			mPosX = posX;
			mPosY = posY;
			mMidValue = midValue;
			if(states != null){
				System.arraycopy(states, 0, mKeyStates, 0, 3);
			}
		}
		
		public static boolean isSet(int value){
			return NONE != value;
		}
		public static boolean isValidKeyIndex(int index){
			return index == 0 || index == 1 || index == 2;
		}
		
		@Override
		public String toString(){
			StringBuilder sb = new StringBuilder();
			sb.append("mPosX:");
			sb.append(mPosX);
			sb.append("\n");
			sb.append("mPosY:");
			sb.append(mPosY);
			sb.append("\n");
			sb.append("mMidValue:");
			sb.append(mMidValue);
			sb.append("\n");
			sb.append("mKeyStates[");
			sb.append(0);
			sb.append("]:");
			sb.append(mKeyStates[0]);
			sb.append("\n");
			
			sb.append("mKeyStates[");
			sb.append(1);
			sb.append("]:");
			sb.append(mKeyStates[1]);
			sb.append("\n");
			
			sb.append("mKeyStates[");
			sb.append(2);
			sb.append("]:");
			sb.append(mKeyStates[2]);
			
			return sb.toString();
		}
	}
	
	public MouseData getData(){
		return mData;
	}
	
	/**
	 * The event as the system mouse takes it: a bit per key that is down or held, the absolute type
	 * and the position and wheel values.
	 */
	public static class SysMouseData {
		public int buttonMask = 0;
		public int action = TYPE_ABSOLUTE;
		public int[] deltas;
	}

	/**
	 * Bit i is set for key i when it is down or held, while up and NONE add nothing. For example,
	 * states {DOWN, UP, HOLD} give mask 0b101 = 5. The action stays TYPE_ABSOLUTE, and deltas copy
	 * the position and mMidValue.
	 */
	public SysMouseData getMouseData(){
		SysMouseData d = new SysMouseData();
		for (int i = 0; i < 3; i++) {
			if (mData.mKeyStates[i] == KEY_STATE_DOWN || mData.mKeyStates[i] == KEY_STATE_HOLD)
				d.buttonMask |= 1 << i;
		}
		d.deltas = new int[] { mData.mPosX, mData.mPosY, mData.mMidValue };
		return d;
	}

	/**
	 * An index other than 0, 1 or 2 returns NONE instead of throwing.
	 */
	public int getKeyState(int index){
		if(MouseData.isValidKeyIndex(index)){
			return mData.mKeyStates[index];
		}
		return NONE;
	}
	
	public AMouseEvent(){
		super();
	}
	
	AMouseEvent(Parcel in) {
    	super();
        readFromParcel(in);
    }
	
	
	@Override
	public void readFromParcel(Parcel in) {
		super.readFromParcel(in);
		mData.mPosX = in.readInt();
		mData.mPosY = in.readInt();
		mData.mMidValue = in.readInt();
		// Fills the existing three-element array in place, so the parcelled array must have that
		// same length.
		in.readIntArray(mData.mKeyStates);
	}
	@Override
	public String toString(){
		StringBuilder sb = new StringBuilder();
		sb.append("mData:");
		sb.append(mData);
		return sb.toString();
	}
	@Override
	public int describeContents() {
		return 0;
	}
	

	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest,flags);
		dest.writeInt(mData.mPosX);
		dest.writeInt(mData.mPosY);
		dest.writeInt(mData.mMidValue);
		dest.writeIntArray(mData.mKeyStates);
	}
	
	/**
	 * Hides IEvent.CREATOR so that parcels of this class are rebuilt as AMouseEvent.
	 */
	public static final Parcelable.Creator<AMouseEvent> CREATOR = new AMouseEventCreator();
	
}
