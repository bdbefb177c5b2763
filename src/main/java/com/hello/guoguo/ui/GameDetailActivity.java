/*
 * Shows one game's details passed in by the list screen and drives its download. initViews reads
 * the GameInfo and list position from the intent, fills the views, decides from an external
 * channel file whether downloading is offered, and registers a download-complete receiver. The
 * status text is the state the buttons act on: "下载游戏" starts a DownloadManager job, "游戏下载中" asks
 * whether to cancel, and "玩一玩" launches the game. The download id is kept in the "config"
 * preferences under the game's name, where startDownload writes it and cancelDownload reads it. On
 * leaving, the list position and any changed state are returned to the caller.
 */
package com.hello.guoguo.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.hello.guoguo.R;
import com.hello.guoguo.adapter.GameDetailPreviewGalleryAdapter;
import com.hello.guoguo.db.dao.GameInfoDao;
import com.hello.guoguo.db.domain.ChannelInfo;
import com.hello.guoguo.db.domain.GameInfo;
import com.hello.guoguo.service.DownLoadUtils;
import com.hello.guoguo.utils.GameXmlParser;
import com.hello.guoguo.utils.StatusBarHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.List;

public class GameDetailActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener {

    boolean enabled = true;
    private final String logTag = "GameDetailActivity";
	GameInfo gameInfo;
	GameInfoDao gameInfoDao;
	 Context context;
	TextView allIntroductionView,partIntroductionView,downloadStateView;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions displayOptions;
    private String[] previewUrls = null;
    private Gallery previewGallery;
    private TextView capacityView;
    private ImageView iconView;
    private TextView nameView;
    SharedPreferences preferences;
    private TextView typeView;
    private ImageButton backButton;
    private ImageButton downloadButton;
    private Button cancelButton;
    /**
     * This stays -1 unless a download is started (1), cancelled (0) or completed (2) on this page.
     */
    int downloadState = -1;	// 返回时传递的下载状态，默认为-1
    /**
     * One intent is reused for every state broadcast, so its gameName and state extras are
     * overwritten on each send.
     */
    Intent actionIntent = new Intent();	// 发送广播的Intent
    private ImageView topView;
    private DownloadManager downloadManager;
    // 返回时传递给列表的点击位置，方便列表更新状态
    private int clickPosition;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_game_detail);
		super.onCreate(savedInstanceState);
		context = this;
        StatusBarHelper.setupStatusBar(this);
        initViews();
	}
	
    private void initViews(){
    	preferences = context.getSharedPreferences("config",Context.MODE_PRIVATE);
    	downloadManager = (DownloadManager) context.getSystemService(DOWNLOAD_SERVICE);
    	gameInfoDao = new GameInfoDao(context);
    	// 获得对应游戏的信息
    	gameInfo = (GameInfo) getIntent().getSerializableExtra("gameInfo");
    	// This is -1 if the launcher gave no position; both back paths return this value minus
    	// one.
    	clickPosition = getIntent().getIntExtra("clickPosition", -1);
    	allIntroductionView = (TextView) findViewById(R.id.tv_detail_all_introduction);
		partIntroductionView = (TextView) findViewById(R.id.tv_detail_part_introduction);
		previewGallery = (Gallery) findViewById(R.id.gallery_introduction_preview);
		capacityView = (TextView) findViewById(R.id.tv_game_capacity);
    	nameView = (TextView) findViewById(R.id.tv_detail_game_name);
    	typeView = (TextView) findViewById(R.id.tv_game_type);
    	downloadStateView = (TextView) findViewById(R.id.tv_download_state);
    	downloadButton = (ImageButton) findViewById(R.id.imb_detail_download_game);
    	backButton = (ImageButton) findViewById(R.id.imb_detail_back);
    	cancelButton = (Button) findViewById(R.id.btn_cancel_download);
    	iconView = (ImageView) findViewById(R.id.iv_game_detail_icon);
    	topView = (ImageView) findViewById(R.id.iv_game_detail_top);
    	// 设置是否允许下载
    	if (!isDownloadOpen()) {
			downloadButton.setVisibility(View.INVISIBLE);
			downloadStateView.setVisibility(View.INVISIBLE);
		}
    	// 设置点击监听
    	backButton.setOnClickListener(this);
    	downloadButton.setOnClickListener(this);
    	cancelButton.setOnClickListener(this);
    	// 设置显示的内容
    	initImageLoader();	// before the first image: this screen may be the process's first (restored); the previews use it too
    	imageLoader.displayImage(gameInfo.getTopPath(), topView, displayOptions);
    	imageLoader.displayImage(gameInfo.getIconPath(), iconView, displayOptions);
    	nameView.setText(gameInfo.getName());
    	typeView.setText(gameInfo.getClassifyType());
    	// 需要将KB转换为MB
    	double gameRomCapacity = Double.parseDouble(gameInfo.getGameRomCapacity()) / 1024;
        String gameRomSize = gameRomCapacity + "MB";
    	capacityView.setText(gameRomSize);
    	showLongIntroduction();
    	updateDownloadState();	// 根据数据库更新下载状态
    	// This must run before the gallery adapter below is built, because the adapter receives
    	// this array.
    	loadPreviewUrls();
    	registerDownloadReceiver();
    	setupIntroductionClick();
		previewGallery.setAdapter(new GameDetailPreviewGalleryAdapter(context,
				previewUrls, imageLoader, displayOptions));
		// Starts the gallery on the second of the four previews.
		previewGallery.setSelection(1);
		previewGallery.setOnItemClickListener(this);
    }

	// 是否允许下载
	private boolean isDownloadOpen() {
		boolean isDownloadOpen = false;
		// The channel id is looked up by GameXmlParser under the key shown.
		String channelId = GameXmlParser.getMetaDataString(context, "UMENG_CHANNEL");
		// The file is dwgame/channel.xml on external storage; any read or parse error is printed
		// and leaves the result false.
		String sdDir = Environment.getExternalStorageDirectory()+"";
		File file = new File(sdDir + "/dwgame/channel.xml");
		if (file.exists() && file.length() != 0) {
			try (FileInputStream inputStream = new FileInputStream(file)) {
				List<ChannelInfo> channelInfos = GameXmlParser
						.parseChannels(inputStream);
				for (ChannelInfo channelInfo : channelInfos) {
					if (channelInfo.getId().equals(channelId)) {
						String isOpen = channelInfo.getOpen();
						if (isOpen.equals("1")) {
							isDownloadOpen = true;
						}else {
							isDownloadOpen = false;
						}
					}
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		return isDownloadOpen;
	}
	
	// 显示完整的详细介绍
	private void showLongIntroduction(){
		// Every row with this name writes the same view, so the last match wins; with no match the
		// view keeps its layout text. The text goes into partIntroductionView.
		List<GameInfo> gameInfos = gameInfoDao.findByName(gameInfo.getName());
		for (GameInfo gameInfo : gameInfos) {
			String longIntroduction = gameInfo.getLong_introduction();
			partIntroductionView.setText(longIntroduction);
		}
	}
	
	/**
	 * The four preview URLs, in this order, feed the gallery here and are rebuilt from the same
	 * GameInfo by the full-screen viewer.
	 */
	private void loadPreviewUrls(){
    	previewUrls = new String[]{
    			gameInfo.getPreview1(),
    			gameInfo.getPreview2(),
    			gameInfo.getPreview3(),
    			gameInfo.getPreview4()
    	};
	}
	
    private void initImageLoader(){
    	// Uses memory and disk caching with RGB_565 bitmaps; the full-screen viewer builds the
    	// same options.
    	displayOptions = new DisplayImageOptions.Builder()
    	.cacheInMemory(true)
		.cacheOnDisc(true)
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
    	
    	imageLoader.init(ImageLoaderConfiguration.createDefault(context));
    }
    
	// 更新下载状态
	private void updateDownloadState(){
    	// The state comes from the database row, not from the passed-in GameInfo; codes other than
    	// 0, 1 and 2 leave the status text as the layout set it.
    	List<GameInfo> infos = gameInfoDao.findByName(gameInfo.getName());
    	for(GameInfo info : infos){
    		if (info.getDownLoadState().equals("0")) {
				downloadStateView.setText("下载游戏");
			}else if (info.getDownLoadState().equals("1")) {
				downloadStateView.setText("游戏下载中");
			}else if (info.getDownLoadState().equals("2")) {
				downloadStateView.setText("玩一玩");
			}
    	}
    }
	
	// 文字点击监听
	private void setupIntroductionClick() {
		allIntroductionView.setOnClickListener(new GameDetailExpandListener(this));
	}
	
	 @Override
	 public void onItemClick(AdapterView<?> parent, View view, int position, long id){
		 Intent previewIntent = new Intent(context,GameDetialOriginalViewAcvitiy.class);
		 previewIntent.putExtra("previewId", position);
		 Bundle bundle = new Bundle();
		 bundle.putSerializable("info", gameInfo);
		 previewIntent.putExtras(bundle);
		 startActivity(previewIntent);
	 }

	@Override
	public void onClick(View v) {
		// The action is set on every click, even back, though only the start and cancel branches
		// send the broadcast.
		actionIntent.setAction("ACTION_DOWNLOAD_STATE");
		switch (v.getId()) {
		case R.id.imb_detail_back:
			Intent intent = new Intent();
			// Returns the position minus one and the list adds one back: a tap on list row 3
			// arrives here as 2, goes back as 1 and lands on index 2.
			intent.putExtra("clickPosition", clickPosition-1);
			intent.putExtra("downLoadState", downloadState);
			// Result code 1 is used by both back paths, this button and the back key.
			setResult(1, intent);
			finish();
			break;
		case R.id.imb_detail_download_game:
			// The displayed text is the state: each branch compares it with the exact strings that
			// updateDownloadState and this method write.
			String state = downloadStateView.getText().toString().trim();
			if (state.equals("下载游戏")) {
				actionIntent.putExtra("gameName", gameInfo.getName());
				actionIntent.putExtra("state", "1");
				// The order is: broadcast, record 1 for the result, update the label, then the
				// object and the database row, and finally enqueue the download.
				sendBroadcast(actionIntent);
				downloadState = 1;
				// 设置显示的文字
				downloadStateView.setText("游戏下载中");
				Toast.makeText(context, gameInfo.getName()+"开始下载", Toast.LENGTH_LONG).show();
				gameInfo.setDownLoadState("1");
				gameInfoDao.updateDownLoadStateByName(gameInfo.getName(), "1");
				startDownload(gameInfo);
				Log.d(logTag, "开始下载游戏");
			} else if (state.equals("游戏下载中")) {
				// 显示询问是否取消下载的对话框
				showCancelDialog();
			} else if (state.equals("玩一玩")) {
				Log.d(logTag, "启动游戏");
				Intent startIntent = new Intent();
				startIntent.putExtra("name", gameInfo.getName());
				startIntent.setClass(context, RunTheGameActivity.class);
				// Launching the game ends this page through finish() without setResult, so the
				// list gets no data and returns early.
				startActivity(startIntent);
				finish();
			}
			break;
		case R.id.btn_cancel_download:
			Log.d(logTag, "取消下载");
			downloadStateView.setText("下载游戏");	// 设置为下载游戏
			Toast.makeText(context, gameInfo.getName()+"取消下载", Toast.LENGTH_LONG).show();
			// Both the in-memory object and the database row go back to "0"; as the dialog's cancel,
			// the task and its file go, the lists hear of it and the result carries 0.
			gameInfo.setDownLoadState("0");		// 修改下载状态为0，0表示未开始下载
			gameInfoDao.updateDownLoadStateByName(gameInfo.getName(), "0");
			downloadState = 0;
			cancelDownload();
			actionIntent.putExtra("gameName", gameInfo.getName());
			actionIntent.putExtra("state", "0");
			sendBroadcast(actionIntent);
			Log.d(logTag, "取消下载");
			break;

		}
	}
	
	final void cancelDownload(){
		// -1 means no id was stored for this name, so there is no DownloadManager task to remove.
		long downloadId = preferences.getLong(gameInfo.getName(), -1);	// 获得下载id
		if (downloadId != -1) {
			downloadManager.remove(downloadId);	// 删除下载
			preferences.edit().remove(gameInfo.getName()).commit();
		}
		// 若已部分下载，删除该文件
		String gameRomName = DownLoadUtils.getFileName(gameInfo.getGameRomPath());
		// The path is external storage plus dwgame/roms/ plus the name DownLoadUtils derives from
		// the ROM URL; only a non-empty file is deleted.
		String romsPath = Environment.getExternalStorageDirectory().toString() + "/dwgame/roms/" + gameRomName;
		File file = new File(romsPath);
		if(file.exists() && file.length() > 0){
			file.delete();
		}
		Log.d(logTag, "取消下载任务");
	}
	
	private void startDownload(GameInfo gameInfo){
		// 游戏包的下载
		String urlPath = gameInfo.getGameRomPath();
		Uri uri = Uri.parse(urlPath);
		DownloadManager.Request request = new DownloadManager.Request(uri);
		File file = new File("/dwgame/roms/");
		if(!file.exists()){
			file.mkdir();
		}
		String name = DownLoadUtils.getFileName(urlPath);
		String romsPath = Environment.getExternalStorageDirectory().toString() + "/dwgame/roms/" + name;
		File romFile = new File(romsPath);
		// Any earlier non-empty file with the same name is deleted before the new request, so the
		// download starts from scratch.
		if(romFile.exists() && romFile.length() > 0){
			// 删除已存在的文件后重新下载
			romFile.delete();
		}
		request.setDestinationUri(Uri.fromFile(new File(DownLoadUtils.getRomDirectory(""), name)));
		request.setTitle(gameInfo.getName());
		request.allowScanningByMediaScanner();
		// enqueue returns the id that cancelDownload later looks up by game name; because it is
		// keyed by name, starting again for the same game replaces the stored id.
		long downloadId = downloadManager.enqueue(request);
		preferences.edit().putLong(gameInfo.getName(), downloadId).commit();
	}
	
	// 点击下载中的按钮，显示取消提示的Dialog
	private void showCancelDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View dialogView = View.inflate(context,R.layout.cancel_download_dialog,null);
		builder.setView(dialogView);
		AlertDialog dialog = builder.create();
	    dialog.show();
	    // The size is applied after show(); 600 by 400 is in pixels.
	    WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
	    lp.width = 600;
	    lp.height = 400;
		dialog.getWindow().setAttributes(lp); // 这个就是Dialog的大小
	    Button button1 = (Button) dialogView.findViewById(R.id.bt_cancel_download);
	    Button button2 = (Button) dialogView.findViewById(R.id.bt_continue_download);
	    button1.setOnClickListener(new GameDetailCancelListener(this,dialog));
	    button2.setOnClickListener(new GameDetailDismissListener(this,dialog));
	}
	
	private void registerDownloadReceiver(){
		IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
		context.registerReceiver(downloadReceiver, intentFilter);
	}
	
	private BroadcastReceiver downloadReceiver = new GameDetailDownloadReceiver(this);
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			// Gives the same result as the back button; super.onKeyDown still runs after finish().
			intent.putExtra("clickPosition", clickPosition - 1);
			intent.putExtra("downLoadState", downloadState);
			setResult(1, intent);
			finish();
		}
	    return super.onKeyDown(keyCode, event);
    }
	
    // 和activity绑定的BroadcastReceiver被activity销毁后，要解除绑定，否则将导致找不到activity
    @Override
    protected void onDestroy() {
    	unregisterReceiver(downloadReceiver);
        super.onDestroy();
    }

}
