/*
 * Draws an on-screen gamepad over the emulator view and turns touches into input bits in
 * AppConfig.mInputData, in the entry selected by AppConfig.curPlayer. Initialise must run first:
 * it picks one of two button layouts from AppConfig.bOldPadStyle and builds the stick, buttons and
 * menu button that every other method reads, and onLayout then loads their positions for the
 * current orientation. onTouch routes each new finger to the stick, the menu button or a button.
 * For the stick and buttons it stores the pointer ID on the element, so the matching up event
 * releases exactly those bits. The stick is read either by angle sectors in handleRocker, when
 * NEW_ROKER is set, or by tangent ratios inside a ring in handleStickKeys; in edit mode the same
 * touches move the elements instead, and save stores their positions.
 */
package com.zenverex.emu.input;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;

import com.zenverex.emu.afba.AppConfig;
import com.zenverex.emu.afba.GameConfig;
import com.zenverex.emu.common.IButtons;
import com.zenverex.emu.common.IGamepad;
import com.zenverex.emu.fba.FbaActivity;

// 方向位: 1=上, 2=下, 4=左, 8=右
public class SoftwareInputView extends View implements 	View.OnTouchListener, IButtons,  IGamepad {
	/**
	 * ID stored on the stick and on buttons when no finger holds them; onTouch writes it back on
	 * release.
	 */
	private static final int INVALID_POINTER_ID = -1;
	private final Context mCtx;
	/**
	 * Menu button at mPause.menu[0]; a press while flag is set switches its state, and that state
	 * becomes AppConfig.curPlayer.
	 */
	SoftwareMenu mPause;
	private View parent;
	/**
	 * Set by setEditMode; while true, touches move the stick and buttons instead of pressing them.
	 */
	private boolean editMode = false;
	/**
	 * Number of the last direction the stick reported; vibration and the knob redraw happen only
	 * when it changes, and release resets it to 0. Both stick handlers share it, but
	 * handleRockerHit numbers sectors as its cases show while handleStickKeys uses its own key
	 * table.
	 */
	private int mActionPrev = 0; 
	private boolean mActive = true;
	private SoftwareStick mStick;
	private int mButtonCount = 4;
	private SoftwareButtonList buttons;
	Paint paint = new Paint();
	private Vibrator vibrator = null;
	private Display display;
	/**
	 * Vibration length passed to Vibrator.vibrate, in milliseconds, on each press and each stick
	 * direction change.
	 */
	private final int vibrateInterval = 20;
	/**
	 * Screen rectangles for the base and knob images in the NEW_ROKER style; built in onLayout,
	 * reset and setStickScale, and moved in place by handleRocker and on release, so they must
	 * exist before the first touch reaches handleRocker.
	 */
	private Rect RockerRect;
	private Rect SmallRockerRect;
	
	/**
	 * Set in Initialise to the opposite of AppConfig.bOldPadStyle: true uses ButtonTwo and
	 * ButtonFour, false the SoftwareButtonList. Only the chosen objects are created, so each
	 * branch on this flag reads only members that exist.
	 */
	boolean NEW_BUTTON = false;
	/**
	 * When true the stick is drawn and read through the rocker fields below and handleRocker,
	 * otherwise through the mStick drawables and handleStickKeys.
	 */
	boolean NEW_ROKER = false;
	final boolean hasPauseButton = true;
	private ButtonTwo btnTwo;
	private ButtonFour btnFour;
	/**
	 * Set by setDrawType; when false the menu button is neither drawn nor active, and in the old
	 * layout buttons 16 and 32 are neither drawn nor mapped.
	 */
	private boolean flag = true;
	/**
	 * True while the rocker is held; onDraw draws the rocker base only then, so at rest just the
	 * knob shows.
	 */
	boolean bTouchDown;
	/**摇杆配置参数**/
	private int RockerCircleX = 100; //摇杆背景x坐标
	/**
	 * Starting values only; onLayout, reset and edit-mode drags overwrite them from the mStick
	 * drawables, and handleRocker measures every touch against this centre and radius.
	 */
	private int RockerCircleY = 100; //摇杆背景y坐标
	private int RockerCircleR = 60; //摇杆背景半径
	private int SmallRockerCircleX = 100; //摇杆x坐标
	private int SmallRockerCircleY = 100; //摇杆y坐标
	private int SmallRockerCircleR = 30; //摇杆半径
	
	public SoftwareInputView(Context context, AttributeSet aSet) {
		super(context, aSet);

		mCtx = context;
		// Both turbo toggles start off for each new view; E and F presses flip them in onTouch.
		GameConfig.eTurboClicked = false;
		GameConfig.fTurboClicked = false;
	}

	public void Initialise(Display display, String skin, View parent, int buttonCount) {
		// Must be called before layout, drawing or touch handling, since all of them dereference
		// the stick, menu and button objects created here; buttonCount and the parent view are
		// handed on to each of them.
		NEW_BUTTON = !AppConfig.bOldPadStyle;

		this.parent = parent;
		this.display = display;
		// Without this, Android may skip onDraw for this view.
		setWillNotDraw(false);

		paint.setARGB(255, 255, 255, 255);
		vibrator = (Vibrator) mCtx.getSystemService(Context.VIBRATOR_SERVICE);
		mButtonCount = buttonCount;
		mStick = new SoftwareStick(buttonCount, this.parent);

		if (NEW_BUTTON) {
			btnTwo = new ButtonTwo(mButtonCount, this.parent);
			btnFour = new ButtonFour(mButtonCount, this.parent);
		} else {
			buttons = new SoftwareButtonList(skin, this.parent, mButtonCount);
		}

		mPause = new SoftwareMenu(mButtonCount, this.parent);
		// The view listens to its own touches, so onTouch receives every event on it.
		setOnTouchListener(this);
	}
	 // x1 ， y1 为圆心坐标点 ，计算 ( x2 ， y2 ) 点的弧度
	   public double getRad(float px1, float py1, float px2, float py2) {
	     // Returns the angle from centre (px1, py1) to (px2, py2) in radians, within -π to π. The
	     // acos of dx over the distance gives 0 to π, and the sign is made negative when the point
	     // lies above the centre in screen coordinates. Example: centre (100, 100) and point (100,
	     // 40) give cos 0 and acos π/2, negated to about -1.5708 because 40 < 100. When both
	     // points coincide the division is 0/0 and the result is NaN.
	     float x = px2 - px1;  //三角形第一个边的長
	     float y = py1 - py2; //三角形第二个邊的長
	     float z = (float) Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2)); //三角形的斜边长
	     float cosAngle = x / z; //圆心进行旋转时，计算(x2，y2)的弧度角的余弦值
	     if (py2 < py1) {
	         return -((float) Math.acos(cosAngle));
	      } else {
	         return ((float) Math.acos(cosAngle));
	      }
	   }
	   /**
	    * 圆心（xO,yO）
	    * 半径长度 r
	    * 控键的角度 roker
	    */
	     public void setRokerXY(float xO, float yO, float r, double roker) {
	         // Places the knob centre at distance r from (xO, yO) along angle roker, truncated to
	         // int; with getRad's sign rule a negative angle puts it above the centre. Example:
	         // centre (100, 100), r 30 and angle -π/2 give (100, 70).
	         SmallRockerCircleX = (int) ((float) (r * Math.cos(roker)) + xO);
	         SmallRockerCircleY = (int) ((float) (r * Math.sin(roker)) + yO);
	     }
	     /*	摇杆按下
	      *  m 为摇杆所在扇区 (1-8)，按扇区置方向位；ROM 旋转时使用另一组方向位
	      *  0 表示不在任何扇区
	      *         */
	     void handleRockerHit(int m) {
	     	// Sets the direction bits for sector m without clearing any, so callers clear the four
	     	// direction bits first. Sectors run 1 up-left, 2 up, 3 up-right, 4 left, 5 right, 6
	     	// down-left, 7 down, 8 down-right. When bit 4 of GameConfig.romOrient is set, each
	     	// direction turns a quarter turn clockwise, the same mapping as rotate(): up, sector
	     	// 2, becomes right, 8. Any other m records 0 and sets nothing.
	     	switch(m) {
			case 1:
				if ((GameConfig.romOrient & 4) != 0) {
					AppConfig.mInputData[AppConfig.curPlayer] |= 9;
				}
				else {
					AppConfig.mInputData[AppConfig.curPlayer] |= 1;
					AppConfig.mInputData[AppConfig.curPlayer] |= 4;
				}
				mActionPrev = 1;
				break;
			case 2:
				if ((GameConfig.romOrient & 4) != 0) {
					AppConfig.mInputData[AppConfig.curPlayer] |= 8;
				}
				else{
					AppConfig.mInputData[AppConfig.curPlayer] |= 1;
				}
				mActionPrev = 2;
				break;
			case 3:
				if ((GameConfig.romOrient & 4) != 0) {
					AppConfig.mInputData[AppConfig.curPlayer] |= 0xa;
				}
				else {
					AppConfig.mInputData[AppConfig.curPlayer] |= 1;
					AppConfig.mInputData[AppConfig.curPlayer] |= 8;
				}
				mActionPrev = 3;
				break;
			case 4:
				if ((GameConfig.romOrient & 4) != 0) {
					AppConfig.mInputData[AppConfig.curPlayer] |= 1;
				}
				else {
					AppConfig.mInputData[AppConfig.curPlayer] |= 4;
				}
				mActionPrev = 4;
				break;
			case 5:
				if ((GameConfig.romOrient & 4) != 0) {
					AppConfig.mInputData[AppConfig.curPlayer] |= 2;
				}
				else {
					AppConfig.mInputData[AppConfig.curPlayer] |= 8;
				}
				mActionPrev = 5;
				break;
			case 6:
				if ((GameConfig.romOrient & 4) != 0) {
					AppConfig.mInputData[AppConfig.curPlayer] |= 5;
				}
				else {
					AppConfig.mInputData[AppConfig.curPlayer] |= 2;
					AppConfig.mInputData[AppConfig.curPlayer] |= 4;
				}
				mActionPrev = 6;
				break;
			case 7:
				if ((GameConfig.romOrient & 4) != 0) {
					AppConfig.mInputData[AppConfig.curPlayer] |= 4;
				}
				else {
					AppConfig.mInputData[AppConfig.curPlayer] |= 2;
				}
				mActionPrev = 7;
				break;
			case 8:
				if ((GameConfig.romOrient & 4) != 0) {
					AppConfig.mInputData[AppConfig.curPlayer] |= 6;
				}
				else {
					AppConfig.mInputData[AppConfig.curPlayer] |= 2;
					AppConfig.mInputData[AppConfig.curPlayer] |= 8;
				}
				mActionPrev = 8;
				break;
	     	default:
	     		mActionPrev = 0;
	     		break;
		}
	 }
	   /*摇杆事件 
	         *  xr 摇杆拖动时的x坐标
	         *   yr  摇杆拖动时的y坐标
	         */
	    boolean handleRocker(int p,int xr, int yr) {
	        // Reads the NEW_ROKER stick for action p at touch (xr, yr). It returns true, except in
	        // edit mode, where it returns false and a touch inside the base recentres the whole
	        // stick and copies its new geometry into the rocker fields and rectangles. Otherwise
	        // the four direction bits are cleared first, so any action other than down or move
	        // simply releases the direction.
	        double rad;//存放弧度
	        if (editMode) {
	        	if (mStick.stickBottom.getBounds().contains(xr, yr)) {
	        		mStick.setCenter(xr, yr);

	        		SmallRockerCircleX = mStick.stick.getCenter().x;
	        		SmallRockerCircleY = mStick.stick.getCenter().y;
	        		SmallRockerCircleR = mStick.stick.getWidth()/2;

	        		RockerCircleX = mStick.stickBottom.getCenter().x;
	        		RockerCircleY = mStick.stickBottom.getCenter().y;

	        		RockerCircleR = mStick.stickBottom.getWidth()/2;

	        		SmallRockerRect.left = SmallRockerCircleX - mStick.stick.getBounds().width()/ 2;
	        		SmallRockerRect.top = SmallRockerCircleY - mStick.stick.getBounds().height()/ 2;
	        		SmallRockerRect.right = SmallRockerRect.left + mStick.stick.getBounds().width();
	        		SmallRockerRect.bottom = SmallRockerRect.top + mStick.stick.getBounds().height();

	        		RockerRect.left = RockerCircleX - mStick.stickBottom.getBounds().width()/ 2;
	        		RockerRect.top = RockerCircleY - mStick.stickBottom.getBounds().height()/ 2;
	        		RockerRect.right = RockerRect.left + mStick.stickBottom.getBounds().width();
	        		RockerRect.bottom = RockerRect.top + mStick.stickBottom.getBounds().height();

	        		invalidate ();
	        	}

	        	return false;
	        }
	        else {
	        	int h;
	        	AppConfig.mInputData[AppConfig.curPlayer] &= (~1);
	        	AppConfig.mInputData[AppConfig.curPlayer] &= (~4);
	        	AppConfig.mInputData[AppConfig.curPlayer] &= (~2);
	        	AppConfig.mInputData[AppConfig.curPlayer] &= (~8);

	        	if (p == MotionEvent.ACTION_DOWN || p == MotionEvent.ACTION_MOVE) {
	        		rad = getRad(RockerCircleX, RockerCircleY, xr,yr);//获取触屏拖动的角度

	        		// The knob is clamped: beyond the base radius it sits at radius RockerCircleR
	        		// - SmallRockerCircleR along the touch angle. Example: R 60, r 30 and a finger
	        		// at (220, 100) around centre (100, 100) put the knob at (130, 100).
	        		if (Math.sqrt(Math.pow((RockerCircleX - xr),2) + Math.pow((RockerCircleY - yr), 2)) >= RockerCircleR) {//触点在摇杆背景外

	        			//计算摇杆顶端角度范围只能在这个圆形范围运动
	        			this.setRokerXY(RockerCircleX, RockerCircleY,RockerCircleR - SmallRockerCircleR, rad);
	        		} else {//触点在摇杆背景内，小球跟随触屏而动
	        			SmallRockerCircleX = xr;
	        			SmallRockerCircleY = yr;
	        		}
	        		// h and m are the knob's offsets from the centre; they decide the dead zone
	        		// and the half-plane, while rad, taken from the finger, picks the sector.
	        		h = SmallRockerCircleY - RockerCircleY;
	        		int m = SmallRockerCircleX - RockerCircleX;

	        		// One axis must be off by more than 5 px. A drag within 5 px of the center
	        		// on both axes lands in sector 0, and every direction is released.
	        		if (Math.abs(m) > 5 || Math.abs(h) > 5) {
	        			// Below the center (h > 0) the angle is positive and the sectors are the
	        			// downward ones; on the center line the angle is 0 or π.
	        			if (h >= 0) {
	        				// Boundaries are odd multiples of π/8 (22.5°, 67.5°, 112.5°, 157.5°),
	        				// giving eight 45° sectors. Example: a knob straight below the centre
	        				// has rad π/2 ≈ 1.5708, in the 1.1781 to 1.9635 band, which selects
	        				// sector 7, down.
	        				if (rad <= 0.39270f) {
	        					handleRockerHit(5);
	        				} else if (rad <= 1.17810f) {
	        					handleRockerHit(8);
	        				} else if (rad <= 1.96350f) {
	        					handleRockerHit(7);
	        				} else if (rad <= 2.74890f) {
	        					handleRockerHit(6);
	        				} else {
	        					handleRockerHit(4);
	        				}
	        			} else {
	        				// Above the centre rad is negative, so -rad is compared against the
	        				// same bounds; straight up gives -rad ≈ 1.5708 and sector 2.
	        				if (-rad <= 0.39270f) {
	        					handleRockerHit(5);
	        				} else if (-rad <= 1.17810f) {
	        					handleRockerHit(3);
	        				} else if (-rad <= 1.96350f) {
	        					handleRockerHit(2);
	        				} else if (-rad <= 2.74890f) {
	        					handleRockerHit(1);
	        				} else {
	        					handleRockerHit(4);
	        				}
	        			}
	        		} else {// 偏移过小
	        			handleRockerHit(0);
	        		}
	        		// The knob rectangle keeps the knob image's size and is recentred on the new
	        		// knob position, where onDraw draws it.
	        		SmallRockerRect.left = SmallRockerCircleX - mStick.stick.getBounds().width()/ 2;
	        		SmallRockerRect.top = SmallRockerCircleY - mStick.stick.getBounds().height()/ 2;
	        		SmallRockerRect.right = SmallRockerRect.left + mStick.stick.getBounds().width();
	        		SmallRockerRect.bottom = SmallRockerRect.top + mStick.stick.getBounds().height();

	        		bTouchDown = true;
	        		invalidate();
	        	}
	        	return true;
	        }
	     }

	// ROM 画面旋转时重新映射方向位
	private int rotate(int in) {
		// Turns each direction bit a quarter turn clockwise: up becomes right, right down, down
		// left, left up. Example: up-left, 1|4 = 5, becomes right|up = 9.
		int out = 0;
		if ((in & 1) > 0) out |= 8;
		if ((in & 8) > 0) out |= 2;
		if ((in & 2) > 0) out |= 4;
		if ((in & 4) > 0) out |= 1;
		return out;
	}
	/**
	 * Sector boundaries in radians, the same values handleRocker compares against as literals.
	 */
	final float rad_1 = 0.3927F; // 22.5度的弧度
	final float rad_3 = 1.1781F; // 67.5度的弧度
	final float rad_5 = 1.9634999F;// 112.5度的弧度
	final float rad_7 = 2.7489F; // 157.5度的弧度
	/**
	 * Reads the classic stick. In edit mode the touch point becomes the stick centre. Otherwise
	 * only touches inside a ring around the base centre count, and the base is treated as a circle
	 * whose radius is half its side. Outside the ring nothing changes, so the previous direction
	 * stays held.
	 */
	private void handleStickKeys(int eventkind, int x, int y) {
		if (editMode) {
			mStick.setCenter(x, y);
			invalidate();
		} else {
			Rect rectStick = mStick.stickBottom.getBounds();
			int h = x - rectStick.centerX();
			int k = y - rectStick.centerY();
			// n is the squared radius of a square base; the ring accepts squared distances above
			// n/9, that is, farther out than a third of the radius. Example: a 120×120 base gives
			// n 3600, so touches between 20 and 60 px from the centre are read.
			int n = (rectStick.height() * rectStick.width()) / 4;
			if (h * h + k * k <= n && h * h + k * k > n / 9) {
				boolean inRot180Flip = (GameConfig.romOrient & 4) != 0;
				int out = 0;
				// Touches exactly on an axis are handled here, so the ratios below never divide by
				// zero.
				if (h == 0) {
					if (k > 0) {
						out |= 2;
					} else {
						out |= 1;
					}
				} else if (k == 0) {
					if (h > 0) {
						out |= 8;
					} else {
						out |= 4;
					}
				} else {
					// A vertical bit is set when |k/h| exceeds tan 22.5° ≈ 0.414, a horizontal bit
					// when |h/k| does. Between 22.5° and 67.5° from the horizontal both hold, and
					// the direction is diagonal. Example: h 50, k 10 give 0.2 and 5, so right
					// only; h 30, k -30 give 1 and 1, so up-right.
					float tan1 = Math.abs(1 * k / (float) h);
					float tan2 = Math.abs(1 * h / (float) k);
					double op = (Math.tan(Math.toRadians(22.5)));
					if (k > 0 && tan1 > op) {
						out |= 2;
					}
					if (k < 0 && tan1 > op) {
						out |= 1;
					}
					if (h > 0 && tan2 > op) {
						out |= 8;
					}
					if (h < 0 && tan2 > op) {
						out |= 4;
					}
				}

				// The direction bits are replaced on every accepted move, before the change check
				// below, and rotated first when bit 4 of romOrient is set.
				AppConfig.mInputData[AppConfig.curPlayer] &= (~1);
				AppConfig.mInputData[AppConfig.curPlayer] &= (~4);
				AppConfig.mInputData[AppConfig.curPlayer] &= (~2);
				AppConfig.mInputData[AppConfig.curPlayer] &= (~8);

				AppConfig.mInputData[AppConfig.curPlayer] |= (inRot180Flip ? rotate(out) : out);
				int kx = 0, ky = 0;
				if ((out & 4) > 0) {
					kx = -1;
				} else if ((out & 8) > 0) {
					kx = 1;
				}
				if ((out & 1) > 0) {
					ky = -1;
				} else if ((out & 2) > 0) {
					ky = 1;
				}
				// Maps the (kx, ky) grid to a number that here serves to detect a change: the
				// index is (1 - ky) * 3 + (1 + kx), so up-left (-1, -1) is index 6, value 6, and
				// no direction is index 4, value 0.
				int[] key = { 1, 2, 3, 4, 0, 5, 6, 7, 8 };
				int keynum = key[(1 - ky)*3 + (1 + kx)]; // 1+X+3*(1-Y)

				if (mActionPrev != keynum) {
					float pcx = kx, pcy = ky;
					// Moves the knob to the rim along the direction. The offset length is half the
					// difference of the base and knob widths, split over both axes for a diagonal.
					// Example: base 120 and knob 60 give 30, so right puts the knob 30 px right,
					// and down-right puts it 21 px right and 21 px down (30/√2, truncated).
					int stickmaxwidth = (rectStick.width() - mStick.stick.getWidth())/2;
					double km = stickmaxwidth / Math.sqrt(pcx * pcx + pcy * pcy);
					mStick.setStickCenter(
							rectStick.centerX() + (int) (pcx * km), rectStick
									.centerY()
									+ (int) (pcy * km));
					if (AppConfig.enableVibrator)
						vibrator.vibrate(vibrateInterval);
					mActionPrev = keynum;
					invalidate(rectStick);
				}
			}
		}
	}

	/**
	 * Reports the scale of one button, ButtonA or the first one listed, as the buttons' scale; in
	 * the old layout the list must not be empty.
	 */
	@Override
	public float getButtonsScale() {
		if (NEW_BUTTON) {
			return btnFour.ButtonA.getScale();
		} else
			return buttons.getButtons().get(0).getScale();

	}

	/**
	 * Both alpha and stick scale are read from the knob drawable.
	 */
	@Override
	public int getPadAlpha() {
		return mStick.stick.getAlpha();
	}

	@Override
	public float getStickScale() {
		return mStick.stick.getScale();
	}

	/**
	 * Only the old layout has per-button visibility. This method and updateVisible test
	 * AppConfig.bOldPadStyle directly, so it must still match the value Initialise read, since
	 * buttons exists only in that layout.
	 */
	@Override
	public void setFireButtonVisible(int buttonid, boolean s) {
		if (AppConfig.bOldPadStyle) {
			if (this.buttons.getButton(buttonid) != null){
				this.buttons.getButton(buttonid).visible = s;
			}
		}
	}

	@Override
	public void updateVisible() {
		if (AppConfig.bOldPadStyle) {
			buttons.updatePos();
		} else {
			btnFour.updatePos();
			btnTwo.updatePos();
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Nothing is drawn while setActive(false) is in effect or the pad is disabled in
		// AppConfig. Every bitmap is scaled into its element's bounds and drawn with the shared
		// paint, whose alpha comes from setAlpha and onLayout.
		if (mActive && AppConfig.enablePad) {
			if (flag) {
				canvas.drawBitmap(mPause.getBitmap(), null, mPause.menu[0]
						.getBounds(), paint);
			}

			if (NEW_ROKER) {
				Bitmap bit1 = mStick.stickBottom.getBitmap();
				Bitmap bit2 = mStick.stick.getBitmap();
				// The base appears only while bTouchDown is set; the knob is drawn at
				// SmallRockerRect in every case.
				if(bTouchDown)canvas.drawBitmap(bit1,null,RockerRect,paint);
				canvas.drawBitmap(bit2, null, SmallRockerRect, paint);
			} else {
				canvas.drawBitmap(mStick.stickBottom.getBitmap(), null, mStick.stickBottom.getBounds(), paint);
				canvas.drawBitmap(mStick.stick.getBitmap(), null, mStick.stick.getBounds(), paint);
			}
			if (NEW_BUTTON) {
				for(CustomDrawable button : btnFour.getButtons()) {
					canvas.drawBitmap(button.getBitmap(), null, button.getBounds(), paint);
				}
				canvas.drawBitmap(btnTwo.ButtonE.getBitmap(), null, btnTwo.ButtonE.getBounds(), paint);
				canvas.drawBitmap(btnTwo.ButtonF.getBitmap(), null, btnTwo.ButtonF.getBounds(), paint);
			}
			else {
     		for(CustomDrawable button : buttons.getButtons()) {
					// With flag off, buttons 16 and 32 are skipped, matching getMappedKeyValue,
					// which then maps them to 0.
					if (!flag && (button.id == 32 || button.id == 16))
						continue;
				if(button.visible) canvas.drawBitmap(button.getBitmap(), null, button.getBounds(), paint);
     		}
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		AppConfig.log (changed+": "+parent.getWidth() +":"+ parent.getHeight());
		// Lays out over the parent's bounds instead of the ones given. When the pad is enabled it
		// then reloads every element's position for the orientation, 0 in landscape and 1 in
		// portrait, the same index that save uses.
		super.onLayout(changed, parent.getLeft(), parent.getTop(), parent.getRight(), parent.getBottom());

		AppConfig.log ("this view: "+getWidth()+":"+getHeight());

		if (AppConfig.enablePad) {
				int ori = (AppConfig.landscape) ? 0 : 1;

				mStick.load(ori);
				mPause.load(ori);
				if (NEW_BUTTON) {
					btnTwo.load(ori);
					btnFour.load(ori);
				} else {
					buttons.load(ori);
				}
				// Copies the loaded stick geometry into the rocker fields and builds both
				// rectangles around it, which handleRocker and onDraw need.
				if (NEW_ROKER) {
					SmallRockerCircleX = mStick.stick.getCenter().x;
					SmallRockerCircleY = mStick.stick.getCenter().y;
					SmallRockerCircleR = mStick.stick.getWidth()/2;

					RockerCircleX = mStick.stickBottom.getCenter().x;
					RockerCircleY = mStick.stickBottom.getCenter().y;

					RockerCircleR = mStick.stickBottom.getWidth()/2;

					SmallRockerRect = new Rect (SmallRockerCircleX - mStick.stick.getBounds().width()/ 2,SmallRockerCircleY - mStick.stick.getBounds().height()/ 2,
								SmallRockerCircleX - mStick.stick.getBounds().width()/ 2 + mStick.stick.getBounds().width(),SmallRockerCircleY - mStick.stick.getBounds().height()/ 2 + mStick.stick.getBounds().height());
					RockerRect = new Rect (RockerCircleX - mStick.stickBottom.getBounds().width()/ 2,RockerCircleY - mStick.stickBottom.getBounds().height()/ 2,
								RockerCircleX - mStick.stickBottom.getBounds().width()/ 2 + mStick.stickBottom.getBounds().width(),RockerCircleY - mStick.stickBottom.getBounds().height()/ 2 + mStick.stickBottom.getBounds().height());

				}
				// The drawing alpha follows the stick's alpha.
				paint.setAlpha(mStick.stick.getAlpha());
				invalidate();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Sizes the view to the whole Display given to Initialise.
		if (display != null) {
			AppConfig.log(display.getWidth()+"x"+display.getHeight());
			setMeasuredDimension(display.getWidth(), display.getHeight());
		}
	}

	int getMappedKeyValue (int nKey)
	{
		// Turns an old-layout button id into the bits written to the input word. 16 and 32 pass
		// through only while flag is set, and 64 to 2048 become AppConfig's aKeyValue to
		// fKeyValue. Any other id maps to 0, which sets and clears nothing.
		int mapped = 0;
		switch (nKey)
		{
			case 16:
				if (flag) 
						mapped = 16;
				break;
			case 32:
				if (flag)  
						mapped = 32;
				break;
			case 64:
				mapped = AppConfig.aKeyValue;
				break;
			case 128:
				mapped = AppConfig.bKeyValue;
				break;
			case 256:
				mapped = AppConfig.cKeyValue;
				break;
			case 512:
				mapped = AppConfig.dKeyValue;
				break;
			case 1024:
				mapped = AppConfig.eKeyValue;
				break;
			case 2048:
				mapped = AppConfig.fKeyValue;
				break;
		}

		return mapped;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Handles the pad only while it is enabled and then consumes every event by returning
		// true; otherwise it returns false. The index in the action bits names the pointer that
		// went down or up; during moves the stick finger is found by its stored ID instead.
		if (AppConfig.enablePad) {

			FbaActivity.self.showVirtualPad(true);

			int action = event.getAction();
			int maskedAction = (action & MotionEvent.ACTION_MASK);
			int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK)
					>> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
			int pointerId = event.getPointerId(pointerIndex);
			
			switch (maskedAction) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_POINTER_DOWN: {
					int x;
					int y;

					// A primary down carries no index bits, so the plain coordinates of pointer 0
					// are used.
					if ((action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
						x = (int) event.getX();
						y = (int) event.getY();
					} else {
						x = (int) event.getX(pointerIndex);
						y = (int) event.getY(pointerIndex);
					}

		        	// A finger landing on the stick base becomes the stick pointer; the point is
		        	// still tested against the menu and buttons below.
		        	if (NEW_ROKER) {
		        		if (mStick.stickBottom.getBounds().contains(x,y)) {
		        			bTouchDown = false;
		        			mStick.mStickPointerID = pointerId;
		        			handleRocker(MotionEvent.ACTION_DOWN,x,y);
		        		}
		        	}
		        	else {
		        		if (mStick.stickBottom.getBounds().contains(x,y)) {
		        			mStick.mStickPointerID = pointerId;
							handleStickKeys(MotionEvent.ACTION_DOWN,x,y);
		        		}
		        	}
		        	// A press on the menu button ends down handling even when flag is off. With
		        	// flag on, it changes mPause's state and makes that state the player slot, so
		        	// later bits go to another entry of mInputData.
		        	if (mPause.menu[0].getBounds().contains(x,y)) {
		        	    if (flag){
								mPause.switchPressed();
								AppConfig.curPlayer = mPause.getState();
								invalidate();
                        }
						break;
					}
						
					if (NEW_BUTTON) {
						boolean handledButtons = false;

						// The four-button group is tested first, and its ids are written as bits
						// directly, without getMappedKeyValue; the first button hit claims the
						// finger.
						for(CustomDrawable button : btnFour.getButtons()) {
							if(button.getBounds().contains(x, y)) {
								button.pointer = pointerId;
								AppConfig.mInputData[AppConfig.curPlayer] |= button.id;
								GameConfig.setTurboKeyClickIfEnabled(button.id);

								if (AppConfig.enableVibrator)
									vibrator.vibrate(vibrateInterval);
								
								handledButtons = true;
								break;
							}
						}
						// When no single button is hit but the point is inside the group, the five
						// cross regions are tried; a crossKey of 0 marks an empty slot, and a hit
						// sets that slot's crossKey bits.
						if (!handledButtons && btnFour.getBounds().contains(x, y)) {
							for(int i = 0; i < 5; i++) {
								if (btnFour.crossKey[i] != 0 && btnFour.crossRect[i].contains(x, y)) {
									btnFour.crossPointer[i] = pointerId;
									AppConfig.mInputData[AppConfig.curPlayer] |= btnFour.crossKey[i];
									if (AppConfig.enableVibrator)
										vibrator.vibrate(vibrateInterval);
									handledButtons = true;
									break;
								}
							}
						}

						// E and F flip their turbo toggle on every press and hold their key value
						// until release.
						if (!handledButtons && btnTwo.ButtonE.getBounds().contains(x, y)) {
							btnTwo.ButtonE.pointer = pointerId;

							GameConfig.eTurboClicked = !GameConfig.eTurboClicked;

							AppConfig.mInputData[AppConfig.curPlayer] |= AppConfig.eKeyValue;

							if (AppConfig.enableVibrator)
								vibrator.vibrate(vibrateInterval);

							handledButtons = true;
						}
							
						if (!handledButtons && btnTwo.ButtonF.getBounds().contains(x, y)) {
							btnTwo.ButtonF.pointer = pointerId;
							GameConfig.fTurboClicked = !GameConfig.fTurboClicked;
							AppConfig.mInputData[AppConfig.curPlayer] |= AppConfig.fKeyValue;
							if (AppConfig.enableVibrator)
								vibrator.vibrate(vibrateInterval);
						}

					}
					else {
			    		// Only the first visible button under the point takes it. E (1024) and F
			    		// (2048) flip their turbo toggles, other ids go through
			    		// GameConfig.setTurboKeyClickIfEnabled with the raw id, and the mapped
			    		// value is ORed in.
			    		for(CustomDrawable button : buttons.getButtons()) {
							if(button.visible && button.getBounds().contains(x, y)) {
								button.pointer = pointerId;
								if(button.id == 1024)
									GameConfig.eTurboClicked = !GameConfig.eTurboClicked;
								else if(button.id == 2048)
									GameConfig.fTurboClicked = !GameConfig.fTurboClicked;
								else
									GameConfig.setTurboKeyClickIfEnabled(button.id);
								AppConfig.mInputData[AppConfig.curPlayer] |= getMappedKeyValue(button.id);
								if (AppConfig.enableVibrator)
									vibrator.vibrate(vibrateInterval);
								break;
							}
			    		}
					}
				}
				break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_POINTER_UP:
				case MotionEvent.ACTION_CANCEL:
		        {
		        	// Only the finger holding the stick releases it. Outside edit mode it
		        	// recentres the knob; in every case it clears all four direction bits and
		        	// forgets the pointer, so later moves find no stick finger.
		        	if (pointerId == mStick.mStickPointerID) {
		        		if (!editMode) {
		        			if (NEW_ROKER) {
		        				SmallRockerCircleX = RockerCircleX;
		        				SmallRockerCircleY = RockerCircleY;

		        				SmallRockerRect.left = SmallRockerCircleX - mStick.stick.getBounds().width()/ 2;
		        				SmallRockerRect.top = SmallRockerCircleY - mStick.stick.getBounds().height()/ 2;
		        				SmallRockerRect.right = SmallRockerRect.left + mStick.stick.getBounds().width();
		        				SmallRockerRect.bottom = SmallRockerRect.top + mStick.stick.getBounds().height();
		        				bTouchDown = false;
		        			}
		        			else {
		        				mStick.setStickCenter(mStick.stickBottom.getCenter().x, mStick.stickBottom.getCenter().y);
		        			}

		        			invalidate();
		        		}

		        		AppConfig.mInputData[AppConfig.curPlayer] &= (~1);
		        		AppConfig.mInputData[AppConfig.curPlayer] &= (~4);
		        		AppConfig.mInputData[AppConfig.curPlayer] &= (~2);
		        		AppConfig.mInputData[AppConfig.curPlayer] &= (~8);

		        		mStick.mStickPointerID = INVALID_POINTER_ID;
		        		mActionPrev = 0;
					}
						
					// Button release is matched by the stored pointer ID, not by position, so a
					// finger that slid off a button still releases it; at most one button is
					// released per event.
					if (NEW_BUTTON) {
						boolean handledButtons = false;

						for(CustomDrawable button : btnFour.getButtons()) {
							if(pointerId == button.pointer) {
								button.pointer = INVALID_POINTER_ID;
								AppConfig.mInputData[AppConfig.curPlayer] &= (~button.id);
								// Turbo for a four-group button is switched off on release, while
								// the E and F toggles below keep their state.
								GameConfig.setTurboKeyOn(button.id, false);

								handledButtons = true;
								break;
							}
						}

						if (!handledButtons) {
							for(int i = 0; i < 5; i++) {
								if (btnFour.crossKey[i] != 0 && pointerId == btnFour.crossPointer[i]) {
									btnFour.crossPointer[i] = INVALID_POINTER_ID;
									AppConfig.mInputData[AppConfig.curPlayer] &= (~btnFour.crossKey[i]);
									handledButtons = true;
									break;
								}
							}
						}

						if (!handledButtons) {
							if (pointerId == btnTwo.ButtonE.pointer) {
								btnTwo.ButtonE.pointer = INVALID_POINTER_ID;
								AppConfig.mInputData[AppConfig.curPlayer] &= (~AppConfig.eKeyValue);
								handledButtons = true;
							}
							else if (pointerId == btnTwo.ButtonF.pointer) {
								btnTwo.ButtonF.pointer = INVALID_POINTER_ID;
								AppConfig.mInputData[AppConfig.curPlayer] &= (~AppConfig.fKeyValue);

							}
						}
					}
					else {
			    		for(CustomDrawable button : buttons.getButtons()) {
							if(button.visible && pointerId == button.pointer) {
								button.pointer = INVALID_POINTER_ID;
								AppConfig.mInputData[AppConfig.curPlayer] &= (~getMappedKeyValue(button.id));
								// E and F, ids 1024 and up, are left out so their turbo toggles
								// survive release; the others turn turbo off by their mapped
								// value.
								if (button.id < 1024)
									GameConfig.setTurboKeyOn(getMappedKeyValue(button.id), false);
								break;
							}
			    		}
					}
		        }
				break;

				case MotionEvent.ACTION_MOVE:
				case MotionEvent.ACTION_OUTSIDE: {
					// Outside edit mode only the stick follows moves; findPointerIndex returns -1
					// when the stick has no finger, and the stick is then skipped.
					int index = event.findPointerIndex(mStick.mStickPointerID);

					if (index != -1) {
						if (NEW_ROKER) {
							handleRocker(MotionEvent.ACTION_MOVE,
									(int) event.getX(index), (int) event.getY(index));
						}
						else {
							handleStickKeys(MotionEvent.ACTION_MOVE,
									(int) event.getX(index), (int) event.getY(index));
						}
					}
					// In edit mode the pointer's position drags whichever group or button lies
					// under it; for ACTION_MOVE the plain coordinates of pointer 0 are used.
					if (editMode) {
						int x;
						int y;

						if ((action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_MOVE) {
							x = (int) event.getX();
							y = (int) event.getY();
						} else {
							x = (int) event.getX(pointerIndex);
							y = (int) event.getY(pointerIndex);
						}

						if (NEW_BUTTON) {
							if (btnTwo.getBounds().contains(x, y)) {
								btnTwo.setCenter(x, y);
								invalidate();
							}
							else if (btnFour.getBounds().contains(x, y)) {
								btnFour.setCenter(x, y);
								invalidate();
							}
						}
						else {
				    		for(CustomDrawable pb : buttons.getButtons()) {
								invalidate();
				    			if(pb.visible) {
									if(pb.getBounds().contains(x, y)) {
										// Moves the first visible button under the finger,
										// identified by its id.
										buttons.setCenter(pb.id, x, y);
										break;
									}
								}
				    		}
						}
					}
				}
				break;
			}
			return true;
		}
		return false;


	}

	@Override
	public void save(int port) {
		AppConfig.log("saving new input configuration!");
		// Writes the current positions for the given port under orientation 0 in landscape or 1 in
		// portrait, the same index onLayout loads from.
		int orient = (AppConfig.landscape) ? 0 : 1;

		mStick.save(port, orient);
		if (NEW_BUTTON) {
			btnTwo.save(port, orient);
			btnFour.save(port, orient);
		}
		else
			buttons.save(port, orient);
		invalidate();
	}

	@Override
	public void reset(int port) {
		// Restores the defaults for the port: alpha 100, both scales 1, the stick's position
		// reset, then every element repositioned. In the NEW_ROKER style the rocker fields and
		// rectangles are rebuilt after updatePos, because setStickScale above built them from the
		// old centre.
		setAlpha(100);
		setStickScale(1f);
		setButtonsScale(1f);

		mStick.stick.reset(port);
		mStick.updatePos();
		if (NEW_ROKER) {
			SmallRockerCircleX = mStick.stick.getCenter().x;
			SmallRockerCircleY = mStick.stick.getCenter().y;
			SmallRockerCircleR = mStick.stick.getWidth()/2;

			RockerCircleX = mStick.stickBottom.getCenter().x;
			RockerCircleY = mStick.stickBottom.getCenter().y;

			RockerCircleR = mStick.stickBottom.getWidth()/2;

			SmallRockerRect = new Rect (SmallRockerCircleX - mStick.stick.getBounds().width()/ 2,SmallRockerCircleY - mStick.stick.getBounds().height()/ 2,
					SmallRockerCircleX - mStick.stick.getBounds().width()/ 2 + mStick.stick.getBounds().width(),SmallRockerCircleY - mStick.stick.getBounds().height()/ 2 + mStick.stick.getBounds().height());
			RockerRect = new Rect (RockerCircleX - mStick.stickBottom.getBounds().width()/ 2,RockerCircleY - mStick.stickBottom.getBounds().height()/ 2,
					RockerCircleX - mStick.stickBottom.getBounds().width()/ 2 + mStick.stickBottom.getBounds().width(),RockerCircleY - mStick.stickBottom.getBounds().height()/ 2 + mStick.stickBottom.getBounds().height());

			}

		if (NEW_BUTTON) {
			btnTwo.updatePos();
			btnFour.updatePos();
		}
		else {
			buttons.updatePos();
		}
		invalidate();
	}

	@Override
	public void postInvalidate(int alpha) {
	}

	@Override
	public void setActive(boolean b) {
        // Only onDraw reads mActive; while it is false nothing is drawn.
        mActive = b;
        invalidate();
	}

	@Override
	public void setAlpha(int alpha) {
        // Values outside 0 to 255 are ignored, though the view still redraws; the paint takes the
        // same alpha so all images fade together.
        if (alpha >= 0 && alpha <= 255) {
            mStick.setAlpha(alpha);

            if (NEW_BUTTON) {
                btnTwo.setAlpha(alpha);
                btnFour.setAlpha(alpha);
            }
            else
            	buttons.setAlpha(alpha);
            paint.setAlpha(alpha);
        }
        invalidate();
	}

	@Override
	public void setButtonsScale(float scale) {
        // Scales outside 0.2 to 2.0 are ignored, though the view still redraws.
        if (scale >= 0.2f && scale <= 2.0f) {
            if (NEW_BUTTON) {
                btnTwo.setScale(scale);
                btnFour.setScale(scale);
            }
            else
    	    	buttons.setScale(scale);
        }
        invalidate();
	}

	@Override
	public void setEditMode(boolean b) {
        editMode = b;
	}

	@Override
	public void setStickScale(float scale) {
        if (scale >= 0.2f && scale <= 2.0f) {
            mStick.setScale(scale);
			// After rescaling, the rocker rectangles are rebuilt around the current cached centres
			// so the images match the new size.
			if (NEW_ROKER) {
				SmallRockerRect = new Rect(SmallRockerCircleX - mStick.stick.getBounds().width() / 2, SmallRockerCircleY - mStick.stick.getBounds().height() / 2,
						SmallRockerCircleX - mStick.stick.getBounds().width() / 2 + mStick.stick.getBounds().width(), SmallRockerCircleY - mStick.stick.getBounds().height() / 2 + mStick.stick.getBounds().height());
				RockerRect = new Rect(RockerCircleX-mStick.stickBottom.getBounds().width()/2, RockerCircleY-mStick.stickBottom.getBounds().height()/2,
						RockerCircleX-mStick.stickBottom.getBounds().width()/2 + mStick.stickBottom.getBounds().width(), RockerCircleY-mStick.stickBottom.getBounds().height()/2+mStick.stickBottom.getBounds().height());

			}

        }
        invalidate();
	}

    public void setDrawType(boolean b) {
        // Redraws at once so the menu button and buttons 16 and 32 appear or vanish with the new
        // flag.
        flag = b;
        invalidate();
    }

	@Override
	public void setStyle(int skin) {		
	}

}
