/*
 * Lists the games of one category chosen by the caller and opens a detail page for a tapped game.
 * onCreate builds the views, registers a download-complete receiver and starts a loader thread
 * that is given this activity, a dao and the category. The list has a header view, so each list
 * position is one ahead of its index in gameInfos. Download states sent back by the detail page
 * are written into the matching GameInfo, and the adapter is told to redraw.
 */
package com.hello.guoguo.ui;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hello.guoguo.R;
import com.hello.guoguo.adapter.GameListAdapter;
import com.hello.guoguo.db.dao.GameInfoDao;
import com.hello.guoguo.db.domain.GameInfo;
import com.hello.guoguo.db.domain.ProgressBarInfo;
import com.hello.guoguo.utils.StatusBarHelper;

import java.util.ArrayList;
import java.util.List;

public class ClassifyDetailActivity extends Activity implements View.OnClickListener,
													AdapterView.OnItemClickListener {
	
	Context context;
	ListView gameListView;
	GameInfoDao gameInfoDao;
	ProgressBar loadingBar;
	List<GameInfo> gameInfos = new ArrayList<GameInfo>();	// 加载完成前为空列表，下载完成的广播可先到
	private String gameType;	// 游戏类型
	GameListAdapter gameListAdapter;
	TextView emptyView;
	SharedPreferences preferences;
    private ImageButton backButton;
    List<ProgressBarInfo> progressBarInfos = new ArrayList<ProgressBarInfo>();
    private ImageView headerImage;
    /**
     * Category names and header icons are parallel arrays: the name at index i selects the icon at
     * the same index.
     */
    private String[] gameTypeNames = {"动作冒险", "飞行射击", "角色扮演", "休闲益智", "格斗竞技", "激情体育"};
    private int[] gameTypeIcons = {R.drawable.icon_action_top,
    							   R.drawable.icon_fly_top,
    							   R.drawable.icon_cosplay_top,
    							   R.drawable.icon_smart_top, 
    							   R.drawable.icon_running_top, 
    							   R.drawable.icon_sports_top};

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_classify_detail);
		context = this;
		preferences = getSharedPreferences("config",Context.MODE_PRIVATE);
		StatusBarHelper.setupStatusBar(this);
		initViews();
		super.onCreate(savedInstanceState);
	}
    
    /**
     * Order matters here: setHeaderImage reads gameType from the intent, and loadGames is passed
     * that field afterwards; swapping the two calls would pass null to the loader.
     */
    private void initViews(){
    	gameInfoDao = new GameInfoDao(context);
    	// The receiver field is set by its initializer when the activity is constructed, so it
    	// already exists at this registration; onDestroy unregisters it.
    	registerDownloadReceiver();
    	gameListView = (ListView) findViewById(R.id.lv_classify_gamelist);
    	loadingBar = (ProgressBar) findViewById(R.id.pb_loading);
    	backButton = (ImageButton) findViewById(R.id.imb_classify_back);
    	emptyView = (TextView) findViewById(R.id.tv_listview_nothing);
    	
    	backButton.setOnClickListener(this);
    	
    	// 设置顶部图标
    	View headerView = View.inflate(context, R.layout.classify_detail_header, null);
    	headerImage = (ImageView) headerView.findViewById(R.id.iv_classify_detail_header);
    	setHeaderImage();
    	// Adding the header makes it row 0, which shifts every game row down by one.
    	gameListView.addHeaderView(headerView);
    	loadGames(gameType);	// 加载对应游戏分类的游戏
		gameListView.setOnItemClickListener(this);
    }
    
    // 根据选择的游戏的类型设置对应头图标
    private void setHeaderImage(){
    	// The category comes from the launching intent's "gameType" extra; a name not in
    	// gameTypeNames leaves the header image as inflated.
    	gameType = getIntent().getStringExtra("gameType");
    	for(int i=0; i<gameTypeNames.length; i++){
    		if(gameType.equals(gameTypeNames[i])){
    			headerImage.setImageResource(gameTypeIcons[i]);
    		}
    	}
    }
    
    // 加载对应类型的游戏
    private void loadGames(String gameType){
    	GameInfoDao gameInfoDao = new GameInfoDao(context);
    	new ClassifyDetailLoadThread(this, gameInfoDao, gameType).start();
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Row 0 is the header and is ignored; row 3, for example, maps to gameInfos index 2, and
		// that index is sent on as clickPosition.
		if (position != 0) {
			GameInfo gameInfo = gameInfos.get(position-1);
			// 进入游戏详情界面
			Intent detailIntent = new Intent(context,GameDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("gameInfo", gameInfo);
			detailIntent.putExtra("clickPosition", position -1);
			detailIntent.putExtras(bundle);
			// Request code 2 is not checked in onActivityResult, which handles any returned
			// result.
			startActivityForResult(detailIntent, 2);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 详情页未返回结果时(如直接启动游戏)没有数据
		if (data == null) {
			return;
		}
		int clickPosition = data.getIntExtra("clickPosition", -1);
		int downLoadState = data.getIntExtra("downLoadState", -1);
		// The index makes a round trip: tapping row 3 sends clickPosition 2, the detail page
		// returns 2 - 1 = 1, and 1 + 1 = 2 picks the same GameInfo here.
		GameInfo gameInfo = gameInfos.get(clickPosition + 1);
		// -1 means the detail page did not change the download state; codes 0, 1 and 2 become the
		// matching string states, and any other code leaves the item as it is but still triggers a
		// redraw.
		if (downLoadState != -1) {
			switch (downLoadState) {
			case 0:
				gameInfo.setDownLoadState("0");
				break;
			case 1:
				gameInfo.setDownLoadState("1");
				break;
			case 2:
				gameInfo.setDownLoadState("2");
				break;

			default:
				break;
			}
			gameListAdapter.notifyDataSetChanged();
		}
	}
	
	private void registerDownloadReceiver(){
		IntentFilter intentFilter = new IntentFilter(
				DownloadManager.ACTION_DOWNLOAD_COMPLETE);
		context.registerReceiver(downloadReceiver, intentFilter);
	}
	
	private BroadcastReceiver downloadReceiver = new ClassifyDetailReceiver(this);
	Handler handler = new ClassifyDetailHandler(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imb_classify_back:
			finish();
			break;

		default:
			break;
		}
	}
	
    // 和activity绑定的BroadcastReceiver被activity销毁后，要解除绑定，否则将导致找不到activity
    @Override
    protected void onDestroy() {
	    context.unregisterReceiver(downloadReceiver);
        super.onDestroy();
    }
	
}
