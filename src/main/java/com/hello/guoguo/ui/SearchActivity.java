/*
 * Game search screen. It first lists one fixed category's games; each text change trims the input,
 * drops apostrophes and, if anything is left, refills the results with the DAO's matches. The
 * results and progressInfos lists passed to the GameListAdapter are refilled in place rather than
 * reassigned, kept the same length, and then the adapter is notified. Tapping a row opens
 * GameDetailActivity with that GameInfo passed as a serializable extra.
 */
package com.hello.guoguo.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import com.hello.guoguo.R;
import com.hello.guoguo.adapter.GameListAdapter;
import com.hello.guoguo.db.dao.GameInfoDao;
import com.hello.guoguo.db.domain.GameInfo;
import com.hello.guoguo.db.domain.ProgressBarInfo;
import com.hello.guoguo.utils.StatusBarHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends Activity implements TextWatcher, View.OnClickListener, AdapterView.OnItemClickListener {

	private ListView resultList;
	private EditText searchInput;
	private ImageButton backButton;
	private String searchKeyword;
	private GameInfoDao gameDao;
	private Context context;
	private GameListAdapter adapter;
	private List<GameInfo> results;
	private List<ProgressBarInfo> progressInfos;

	/* 载入图片loader */
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions displayOptions;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_search);
		// context must be set before initViews, since initImageLoader builds its configuration
		// from it.
		context = this;
		StatusBarHelper.setupStatusBar(this);
		initViews();
		super.onCreate(savedInstanceState);
	}

	private void initViews() {
		initImageLoader();
		resultList = (ListView) findViewById(R.id.listview_search);
		searchInput = (EditText) findViewById(R.id.et_search);
		backButton = (ImageButton) findViewById(R.id.imb_detail_back);
		backButton.setOnClickListener(this);
		searchInput.addTextChangedListener(this);
		gameDao = new GameInfoDao(this);
		results = gameDao.findByClassifyType("休闲益智");
		
		// 初始化进度信息，为GameListAdapter准备的
		initProgressInfos();
		adapter = new GameListAdapter(context, results, progressInfos,
				imageLoader, displayOptions);
		resultList.setAdapter(adapter);
		resultList.setOnItemClickListener(this);
	}

	private void initImageLoader() {
		displayOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		// Initialises the shared ImageLoader singleton with the default configuration for this
		// context.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
	}
	
	/**
	 * Reuses one list object and rebuilds one entry per result, e.g. 5 results give 5 entries;
	 * call it after every change to results.
	 */
	private void initProgressInfos() {
		if (progressInfos == null) {
			progressInfos = new ArrayList<ProgressBarInfo>();
		}
		progressInfos.clear();
		for (int i = 0; i < results.size(); i++) {
			ProgressBarInfo pInfo = new ProgressBarInfo();
			progressInfos.add(pInfo);
		}
	}

	/* TextWatcher的三个方法 */
	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	/**
	 * 输入文字改变的时候调用的方法
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		searchKeyword = searchInput.getText().toString().trim();
		// Apostrophes are removed before searching, e.g. "King's" becomes "Kings".
		if(searchKeyword.contains("'")) {
			String value = searchKeyword.replaceAll("'", "");
			searchKeyword = value; 
		}
		// 字符串不为空时才搜索
		if (!TextUtils.isEmpty(searchKeyword)) {
			List<GameInfo> result = gameDao.findBySearch(searchKeyword);
			// Cleared and refilled rather than replaced, so the list given to the adapter stays
			// the one shown.
			results.clear();
			results.addAll(result);
			initProgressInfos();
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// 根据游戏点击其相对应的详情页面，传递游戏的GameInfo
		GameInfo gameInfo = results.get(position);
		Intent i = new Intent(context, GameDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("gameInfo", gameInfo);
		i.putExtras(bundle);
		context.startActivity(i);
	}
	
	@Override
	public void onClick(View v) {
		// Only the back button is registered with this listener.
		switch(v.getId()){
		case R.id.imb_detail_back:
			finish();
			break;
		}
	}

}
