/*
 * A full-screen landscape lobby for finding or joining a game room. It does its networking through
 * the business center from Common and gets results back as messages on mUiHandler, keyed by
 * msg.what. At creation it shows a loading dialog and calls readZoneList. A code 0 message with
 * positive arg2 leads to a login-server connect, and a code 1 message closes the loading dialog. A
 * search shows a full-screen wait popup that closes when RoomActivity is started, on timeout or on
 * cancel. GameHall.searchPlayerStopTimerFlag is shared state: it is set to 0 when a search starts
 * and to 1 once a player is found or the user cancels.
 */
package com.CG.WlanGame.Activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.CG.WlanGame.R;
import com.CG.WlanGame.business.GameHall;
import com.CG.WlanGame.common.Common;

/**
 * The lint check is silenced because mUiHandler is an anonymous inner Handler, which holds a
 * reference to this activity.
 */
@SuppressLint({"HandlerLeak"})
public class GameHallActivity extends ActivityBase {
    // Holds the typed room number, which onEnterRoom parses as an int.
    private EditText editEnterRoom;
    // Text inside the wait popup; onResume resets it to the search string each time the activity
    // returns.
    private TextView waitOtherTextView;
    // Full-screen popup over viewGiftPop, shown by Search and dismissed on search success,
    // cancelSearch, returnClick and onDestroy.
    PopupWindow mWaitPopup = null;
    // Loading dialog shown from onCreate; a code 1 message or onDestroy dismisses it, so it stays
    // null until onCreate runs.
    AlertDialog connectdialog = null;
    LinearLayout ll_go = null;
    // Inflated wg_requesting layout; its load_title background and CancelLoginbutton visibility
    // switch between the searching state and the plain loading state.
    private View viewGiftPop;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The feature must be requested before setContentView or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Hides the status bar so the lobby fills the screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.wg_gamehall);
        this.editEnterRoom = (EditText) findViewById(R.id.EditEnterRoom);
        this.viewGiftPop = View.inflate(this, R.layout.wg_requesting, null);
        // The popup is focusable (last argument true), so it takes touch and key input while
        // shown, and it covers the full window in both dimensions.
        this.mWaitPopup = new PopupWindow(this.viewGiftPop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        this.waitOtherTextView = (TextView) this.viewGiftPop.findViewById(R.id.CancelLoginTextView);
        // Registering with MyApplication lets exitAll close this activity when Back is pressed.
        MyApplication.getInstance().addActivity(this);
        this.ll_go = (LinearLayout) findViewById(R.id.go_room);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.loading);
        // builder.show() both creates and displays the dialog and returns it, and the reference is
        // kept so it can be dismissed later.
        this.connectdialog = builder.show();
        // Starts the business center's first request, with the loading dialog already on screen.
        Common.getBusinessCenter().readZoneList();
    }

    // Puts the popup into its searching look, with the loading_bg3 title and a visible cancel
    // button, then starts the search.
    public void onSearchPlayButton(View v) {
        // The flag goes to 0 before the search starts. The success case in mUiHandler or
        // onCancelLoginButton sets it back to 1.
        GameHall.searchPlayerStopTimerFlag = 0;
        this.viewGiftPop.findViewById(R.id.load_title).setBackgroundResource(R.drawable.loading_bg3);
        // Shows the cancel button for the search.
        this.viewGiftPop.findViewById(R.id.CancelLoginbutton).setVisibility(View.VISIBLE);
        Search();
    }

    public void onCreateRoomButton(View v) {
        // Room-creation failures are shown by the 1001 case in mUiHandler.
        Common.getBusinessCenter().CreateRoom();
    }

    // Any exception thrown while parsing or entering shows the illegal-room warning. For example,
    // "", "12a" and "3000000000" (outside the int range) all make parseInt throw, so EnterRoomByID
    // is never called for them.
    public void onEnterRoom(View v) {
        int roomID;
        try {
            String roomString = this.editEnterRoom.getText().toString();
            roomID = Integer.parseInt(roomString);
            Common.getBusinessCenter().EnterRoomByID(roomID);
        } catch (Exception e) {
            e.printStackTrace();
            PublicHandle.getInstance().showWarning(R.string.wg_string_roomidillegal, this, 4);
        }
    }

    private void Search() {
        // The wait popup covers the whole hall while a search runs.
        this.mWaitPopup.showAtLocation((View)findViewById(R.id.GameHall), Gravity.FILL, 0, 0);
        // The handler is registered under key 3 before search() runs, so a search result can reach
        // the case 3 branch of mUiHandler.
        Common.getBusinessCenter().setHandle(this.mUiHandler, 3);
        Common.getBusinessCenter().search();
    }

    @Override
    public void onResume() {
        // Landscape is set only when different, to avoid an extra request.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        super.onResume();
        // onResume registers this activity again as a context and re-registers the public handler
        // and keys 0 and 3. This restores them after another activity, such as RoomActivity, may
        // have replaced them.
        PublicHandle.getInstance().addContext(this);
        Common.getBusinessCenter().setPubHandle(PublicHandle.getInstance().getPubHandler());
        Common.getBusinessCenter().setHandle(this.mUiHandler, 0);
        Common.getBusinessCenter().setHandle(this.mUiHandler, 3);
        this.waitOtherTextView.setText(R.string.wg_string_search);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            // The flag is read and cleared before Search, so each time isQuickEnter is set at most
            // one search starts, and later focus changes don't repeat it.
            boolean isQuickEnter = Common.getBusinessCenter().isQuickEnter;
            Common.getBusinessCenter().isQuickEnter = false;
            if (isQuickEnter) {
                Search();
            }
        }
    }

    @Override
    public void onDestroy() {
        // The popup and the loading dialog are dismissed before the window goes away so they are
        // not left attached to a destroyed activity.
        this.mWaitPopup.dismiss();
        this.connectdialog.dismiss();
        // Cancelling login after the windows are closed stops business-center work that would
        // otherwise still post to this activity's handler.
        Common.getBusinessCenter().cancelLogin();
        super.onDestroy();
    }

    // Called only from the success branch of case 3, after the popup has been dismissed. This
    // activity is not finished, so it stays under RoomActivity.
    final void searchSucc() {
        Intent intent = new Intent(getApplication(), RoomActivity.class);
        startActivity(intent);
    }

    // Finishes only this activity, while Back calls exitAll on every registered activity.
    public void onExitSDKButton(View v) {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Home falls through to default and is not consumed; only Back is handled here.
            case KeyEvent.KEYCODE_HOME:
            default:
                return false;
            case KeyEvent.KEYCODE_BACK:
                // Back cancels login first, then closes all activities, and returns true so the
                // key is consumed.
                onCancelLoginButton1(null);
                MyApplication.getInstance().exitAll();
                return true;
        }
    }

    // Called for a user cancel and for a search timeout (case 3 with arg1 10).
    public void cancelSearch() {
        // Restores the plain loading background and hides the cancel button, undoing what
        // onSearchPlayButton set.
        this.viewGiftPop.findViewById(R.id.load_title).setBackgroundResource(R.drawable.loading_bg);
        this.viewGiftPop.findViewById(R.id.CancelLoginbutton).setVisibility(View.INVISIBLE);
        Common.getBusinessCenter().cancelSearch();
        this.mWaitPopup.dismiss();
    }

    public void onCancelLoginButton(View v) {
        cancelSearch();
        // Sets the flag to 1 after cancelling, which matches the value the success branch sets.
        GameHall.searchPlayerStopTimerFlag = 1;
    }

    @Override
    public void onDisconnected() {
        // On disconnect the activity cancels login and then closes.
        Common.getBusinessCenter().cancelLogin();
        finish();
    }

    private void enterGameHall() {
    }

    // Cancels the search and closes the popup. Unlike cancelSearch, it leaves the popup's
    // background and cancel-button state as they are, and it does not change the stop-timer flag.
    public void returnClick(View v) {
        Common.getBusinessCenter().cancelSearch();
        this.mWaitPopup.dismiss();
    }

    // Highlights one of the three lobby panels by the id of v and resets the other two. The chosen
    // panel gets its accent color (#FF7E00 for appinfo_status, #0CBC11 for room_create, #00CCFF
    // for room_add) and the title1 drawable. With v null, all three are reset; with any other id,
    // colors stay as they were.
    private void setBackground(View v) {
        Button appinfo_status_button = (Button) findViewById(R.id.appinfo_status);
        Button room_create = (Button) findViewById(R.id.room_create);
        Button room_add = (Button) findViewById(R.id.room_add);
        LinearLayout go_room_ll = (LinearLayout) findViewById(R.id.go_room);
        LinearLayout create_room_ll = (LinearLayout) findViewById(R.id.create_room);
        LinearLayout add_room_ll = (LinearLayout) findViewById(R.id.add_room);
        TextView text_go_room = (TextView) findViewById(R.id.text_go_room);
        TextView text_create_room = (TextView) findViewById(R.id.text_create_room);
        TextView text_add_room = (TextView) findViewById(R.id.text_add_room);
        TextView text_title_go = (TextView) findViewById(R.id.text_title_go);
        TextView text_title_create = (TextView) findViewById(R.id.text_title_create);
        TextView text_title_add = (TextView) findViewById(R.id.text_title_add);
        // Null means no panel is selected: every panel gets its base drawable and its pale
        // background.
        if (v == null) {
            appinfo_status_button.setBackgroundResource(R.drawable.corners_bg3);
            room_create.setBackgroundResource(R.drawable.corners_bg4);
            room_add.setBackgroundResource(R.drawable.corners_bg5);
            appinfo_status_button.setTextColor(Color.parseColor("#FDFDFD"));
            room_create.setTextColor(Color.parseColor("#FDFDFD"));
            room_add.setTextColor(Color.parseColor("#FDFDFD"));
            go_room_ll.setBackgroundColor(Color.parseColor("#FFFAF4"));
            create_room_ll.setBackgroundColor(Color.parseColor("#F1FEEC"));
            add_room_ll.setBackgroundColor(Color.parseColor("#E6FFFB"));
            text_go_room.setBackgroundResource(R.drawable.title);
            text_create_room.setBackgroundResource(R.drawable.title);
            text_add_room.setBackgroundResource(R.drawable.title);
            text_go_room.setTextColor(Color.parseColor("#FDFDFD"));
            text_create_room.setTextColor(Color.parseColor("#FDFDFD"));
            text_add_room.setTextColor(Color.parseColor("#FDFDFD"));
            text_title_go.setTextColor(Color.parseColor("#050606"));
            text_title_create.setTextColor(Color.parseColor("#050606"));
            text_title_add.setTextColor(Color.parseColor("#050606"));
        } else if (v.getId() == R.id.appinfo_status) {
            appinfo_status_button.setBackgroundResource(R.drawable.corners_bg6);
            room_create.setBackgroundResource(R.drawable.corners_bg4);
            room_add.setBackgroundResource(R.drawable.corners_bg5);
            appinfo_status_button.setTextColor(Color.parseColor("#FF7E00"));
            room_create.setTextColor(Color.parseColor("#FDFDFD"));
            room_add.setTextColor(Color.parseColor("#FDFDFD"));
            go_room_ll.setBackgroundColor(Color.parseColor("#FF7E00"));
            create_room_ll.setBackgroundColor(Color.parseColor("#F1FEEC"));
            add_room_ll.setBackgroundColor(Color.parseColor("#E6FFFB"));
            text_go_room.setBackgroundResource(R.drawable.title1);
            text_create_room.setBackgroundResource(R.drawable.title);
            text_add_room.setBackgroundResource(R.drawable.title);
            text_go_room.setTextColor(Color.parseColor("#FF7E00"));
            text_create_room.setTextColor(Color.parseColor("#FDFDFD"));
            text_add_room.setTextColor(Color.parseColor("#FDFDFD"));
            text_title_go.setTextColor(Color.parseColor("#FEDFC2"));
            text_title_create.setTextColor(Color.parseColor("#050606"));
            text_title_add.setTextColor(Color.parseColor("#050606"));
        } else if (v.getId() == R.id.room_create) {
            appinfo_status_button.setBackgroundResource(R.drawable.corners_bg3);
            room_create.setBackgroundResource(R.drawable.corners_bg7);
            room_add.setBackgroundResource(R.drawable.corners_bg5);
            appinfo_status_button.setTextColor(Color.parseColor("#FDFDFD"));
            room_create.setTextColor(Color.parseColor("#0CBC11"));
            room_add.setTextColor(Color.parseColor("#FDFDFD"));
            go_room_ll.setBackgroundColor(Color.parseColor("#FFFAF4"));
            create_room_ll.setBackgroundColor(Color.parseColor("#0CBC11"));
            add_room_ll.setBackgroundColor(Color.parseColor("#E6FFFB"));
            text_go_room.setBackgroundResource(R.drawable.title);
            text_create_room.setBackgroundResource(R.drawable.title1);
            text_add_room.setBackgroundResource(R.drawable.title);
            text_go_room.setTextColor(Color.parseColor("#FDFDFD"));
            text_create_room.setTextColor(Color.parseColor("#0CBC11"));
            text_add_room.setTextColor(Color.parseColor("#FDFDFD"));
            text_title_go.setTextColor(Color.parseColor("#050606"));
            text_title_create.setTextColor(Color.parseColor("#D6FFD7"));
            text_title_add.setTextColor(Color.parseColor("#050606"));
        } else if (v.getId() == R.id.room_add) {
            appinfo_status_button.setBackgroundResource(R.drawable.corners_bg3);
            room_create.setBackgroundResource(R.drawable.corners_bg4);
            room_add.setBackgroundResource(R.drawable.corners_bg8);
            appinfo_status_button.setTextColor(Color.parseColor("#FDFDFD"));
            room_create.setTextColor(Color.parseColor("#FDFDFD"));
            room_add.setTextColor(Color.parseColor("#00CCFF"));
            go_room_ll.setBackgroundColor(Color.parseColor("#FFFAF4"));
            create_room_ll.setBackgroundColor(Color.parseColor("#F1FEEC"));
            add_room_ll.setBackgroundColor(Color.parseColor("#00CCFF"));
            text_go_room.setBackgroundResource(R.drawable.title);
            text_create_room.setBackgroundResource(R.drawable.title);
            text_add_room.setBackgroundResource(R.drawable.title1);
            text_go_room.setTextColor(Color.parseColor("#FDFDFD"));
            text_create_room.setTextColor(Color.parseColor("#FDFDFD"));
            text_add_room.setTextColor(Color.parseColor("#00CCFF"));
            text_title_go.setTextColor(Color.parseColor("#050606"));
            text_title_create.setTextColor(Color.parseColor("#050606"));
            text_title_add.setTextColor(Color.parseColor("#D8F6FE"));
        }
        // Padding is set after the backgrounds, because a new background drawable can replace a
        // view's padding.
        text_go_room.setPadding(10, 10, 25, 10);
        text_create_room.setPadding(10, 10, 25, 10);
        text_add_room.setPadding(10, 10, 25, 10);
    }

    // Also called with null from the Back key, so v must not be used here.
    public void onCancelLoginButton1(View v) {
        Common.getBusinessCenter().cancelLogin();
    }

    final void getServerIP(int ok) {
        // ok is msg.arg2 from case 0. For example, arg2 3 connects, while arg2 0 or a negative
        // value shows the no-server warning and closes the activity.
        if (ok > 0) {
            // Key 1 is registered before the connect, so the login result reaches case 1.
            Common.getBusinessCenter().setHandle(this.mUiHandler, 1);
            Common.getBusinessCenter().connectLoginServer();
            return;
        }
        PublicHandle.getInstance().showWarning(R.string.wg_string_noserver, this, 0);
        finish();
    }

    // Receives server-IP, login, search, create-room, room-id and enter-room results from the business center
    private Handler mUiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Only arg2 carries the result for this code; arg1 is not read.
                    getServerIP(msg.arg2);
                    return;
                case 1:
                    // arg1 0 means success and only closes the dialog. Any other value closes it
                    // as well and shows the login-failure warning.
                    if (msg.arg1 == 0) {
                        connectdialog.dismiss();
                        return;
                    }
                    connectdialog.dismiss();
                    PublicHandle.getInstance().showWarning(R.string.wg_string_loginfail, GameHallActivity.this, 1);
                    return;
                case 3:
                    // arg1 0 means a player was found, and 10 means a timeout that undoes the
                    // search state and shows a toast. Any other value is ignored, so the popup
                    // stays open.
                    if (msg.arg1 == 0) {
                        // The popup is dismissed before RoomActivity starts, so it is not left
                        // over this window when the user comes back.
                        mWaitPopup.dismiss();
                        searchSucc();
                        GameHall.searchPlayerStopTimerFlag = 1;
                        return;
                    } else if (msg.arg1 != 10) {
                        return;
                    } else {
                        cancelSearch();
                        Toast.makeText(GameHallActivity.this, getString(R.string.wg_string_searchplayertimeout), Toast.LENGTH_SHORT).show();
                        return;
                    }
                case 1001:
                    // Only a positive arg1 shows the warning; 0 and negative values pass without a
                    // message.
                    if (msg.arg1 > 0) {
                        PublicHandle.getInstance().showWarning(R.string.wg_string_createroomfail_1, GameHallActivity.this, 4);
                        return;
                    }
                    return;
                case 1002:
                    // arg2 carries the room id, with 0 meaning failure. For example, arg2 42 shows
                    // the roomid string followed by "42".
                    if (msg.arg2 == 0) {
                        PublicHandle.getInstance().showWarning(R.string.wg_string_getroomfail, GameHallActivity.this, 4);
                        return;
                    } else {
                        PublicHandle.getInstance().showWarning(getString(R.string.roomid) + Integer.toString(msg.arg2), GameHallActivity.this, 4);
                        return;
                    }
                case 1003:
                    // arg1 1 and 2 each show their own enter-failure warning, and any other value
                    // is ignored.
                    if (msg.arg1 == 1) {
                        PublicHandle.getInstance().showWarning(R.string.wg_string_enterroomfail_1, GameHallActivity.this, 4);
                        return;
                    } else if (msg.arg1 == 2) {
                        PublicHandle.getInstance().showWarning(R.string.wg_string_enterroomfail_2, GameHallActivity.this, 4);
                        return;
                    } else {
                        return;
                    }
                default:
                    return;
            }
        }
    };
}
