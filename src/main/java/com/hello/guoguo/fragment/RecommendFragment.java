/*
 * The home page: a carousel of top games as the list header, then a list of games loaded in pages,
 * with a footer shown while more pages can load. The game list loads on LoadHomePartThread and
 * LoadAllGamesThread, and two broadcast receivers follow download progress; both are registered in
 * initViews and unregistered in onDestroyView. AutoPlayTask and AutoPlayHandler advance the
 * carousel every 4 seconds until their messages are removed. Tapping a game opens
 * GameDetailActivity for a result, and onActivityResult writes the returned download state back.
 * GameFragment calls resetDownloadStates after deleting games.
 */
package com.hello.guoguo.fragment;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.hello.guoguo.R;
import com.hello.guoguo.adapter.AutoPlayViewPagerAdapter;
import com.hello.guoguo.adapter.GameListAdapter;
import com.hello.guoguo.db.dao.GameInfoDao;
import com.hello.guoguo.db.domain.GameInfo;
import com.hello.guoguo.db.domain.ProgressBarInfo;
import com.hello.guoguo.ui.GameDetailActivity;
import com.hello.guoguo.ui.SearchActivity;
import com.hello.guoguo.view.ViewPagerScroller;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

/**
 * “推荐” 首页
 * 
 * @className RecommendFragment
 *
 */
public class RecommendFragment extends Fragment implements
		ViewPager.OnPageChangeListener, View.OnClickListener,
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

	private View rootView;
	Context context;
	/**
	 * The shared singleton; initAutoPlayDisplayImageProperties initializes it before setupCarousel
	 * gives it to the carousel adapter.
	 */
	ImageLoader imageLoader = ImageLoader.getInstance();
	private View headerView;
	View footerView;
	/**
	 * Index of the enabled dot, which onPageSelected disables before enabling the new one.
	 */
	private int currentPoint;
	private LinearLayout pointGroup;
	private ViewPager autoPlayPager;
	private ImageButton searchButton;
	ListView gameListView;
	DisplayImageOptions imageOptions;
	List<GameInfo> recommendGames;
	List<GameInfo> homeGames;
	List<GameInfo> nextPageGames;
	/**
	 * Parallel to recommendGames: resetDownloadStates uses a game's index in recommendGames to
	 * find its progress entry here.
	 */
	List<ProgressBarInfo> progressInfos;
	GameListAdapter adapter;
	/**
	 * Grows by pageSize each time the list comes to rest with the footer as its last visible row;
	 * once it reaches totalCount, no more pages are loaded.
	 */
	int loadedCount = 0;
	int pageSize = 12;
	/**
	 * Re-read from the database by loadGamesPage before each page load.
	 */
	private int totalCount;
	private static final int STATE_IDLE = 0;
	@SuppressWarnings("unused")
	private static final int STATE_ACTIVE = 1;
	GameInfoDao gameInfoDao;
	private List<GameInfo> topGames;
	Handler autoPlayHandler;
	private BroadcastReceiver downloadStateReceiver;
	SharedPreferences preferences;
	LinearLayout loadingLayout;
	/**
	 * Created at field initialization so it exists before registration. It is unregistered in onDestroyView()
	 * together with downloadStateReceiver.
	 */
	private BroadcastReceiver completeReceiver = new DownloadCompleteReceiver(
			this);
	Handler listUpdateHandler = new ListUpdateHandler(this);
	boolean isLoading = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_recommend, container,
				false);
		context = this.getActivity();
		preferences = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		gameInfoDao = new GameInfoDao(context);
		initViews();
		return rootView;
	}

	private void initViews() {
		searchButton = (ImageButton) rootView.findViewById(R.id.imb_search);
		gameListView = (ListView) rootView.findViewById(R.id.lv_gamelist);
		// Runs before setupCarousel, because the carousel adapter gets imageOptions and the
		// initialized imageLoader.
		initAutoPlayDisplayImageProperties();
		headerView = View.inflate(context,
				R.layout.recommend_listview_headerview, null);
		// The header takes list position 0 and the footer follows the last game, so game i sits at
		// list position i + 1; onItemClick and onScrollStateChanged both depend on this.
		gameListView.addHeaderView(headerView);
		footerView = View.inflate(context,
				R.layout.recommend_listview_footerrview, null);
		gameListView.addFooterView(footerView);

		autoPlayPager = (ViewPager) headerView
				.findViewById(R.id.viewpager_autoplay_recommend);
		pointGroup = (LinearLayout) headerView
				.findViewById(R.id.ll_recommend_point_group);
		loadingLayout = (LinearLayout) rootView.findViewById(R.id.ll_loading);
		searchButton.setOnClickListener(this);
		recommendGames = new ArrayList<GameInfo>();
		homeGames = new ArrayList<GameInfo>();
		progressInfos = new ArrayList<ProgressBarInfo>();
		loadGamesPage();
		gameListView.setOnScrollListener(this);
		gameListView.setOnItemClickListener(this);
		autoPlayPager.setOnClickListener(this);
		startLoadingHome();
		setupCarousel();
		// Both receivers are registered on the activity context, the same one onDestroyView
		// unregisters them from.
		registerCompleteReceiver();
		registerDownloadStateReceiver();
	}

	private void startLoadingHome() {
		new LoadAllGamesThread(this).start();
	}

	private void registerCompleteReceiver() {
		// The system DownloadManager broadcasts this action when a download it manages ends.
		context.registerReceiver(completeReceiver, new IntentFilter(
				DownloadManager.ACTION_DOWNLOAD_COMPLETE));
	}

	private void registerDownloadStateReceiver() {
		downloadStateReceiver = new DownloadStateReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		// Only broadcasts whose action is exactly this string reach downloadStateReceiver.
		intentFilter.addAction("ACTION_DOWNLOAD_STATE");
		context.registerReceiver(downloadStateReceiver, intentFilter);
	}

	private void initAutoPlayDisplayImageProperties() {
		imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
	}

	private void loadGamesPage() {
		// The count is read on the calling thread; only the page itself is loaded on
		// LoadHomePartThread.
		totalCount = gameInfoDao.getTotalHomeCount();
		new LoadHomePartThread(this).start();
	}

	/**
	 * For each deleted game, every recommended game with the same name gets state "0", and the
	 * progress entry at the index indexOf returns for it is cleared. Duplicate names are all
	 * reset. adapter must already exist, since the method ends by notifying it.
	 */
	public void resetDownloadStates(List<GameInfo> selectedGames) {
		int size = selectedGames.size();
		for (int i = 0; i < size; i++) {
			GameInfo gameInfo = selectedGames.get(i);
			String name = gameInfo.getName();
			for (GameInfo recommendGame : recommendGames) {
				if (recommendGame.getName().equals(name)) {
					recommendGame.setDownLoadState("0");
					int indexOf = recommendGames.indexOf(recommendGame);
					ProgressBarInfo progressBarInfo = progressInfos
							.get(indexOf);
					progressBarInfo.setClicked(false);
					progressBarInfo.setFinish(false);
				}
			}
		}
		adapter.notifyDataSetChanged();
	}

	private void setupCarousel() {
		autoPlayPager.setOnPageChangeListener(this);
		// 初始化点
		topGames = new ArrayList<GameInfo>();
		// Builds one dot per top game: 10 by 10 pixels, with a left margin of 12 on all but the
		// first, and disabled so each shows its default background.
		topGames = gameInfoDao.findBydisPlayTop("true");
		pointGroup.removeAllViews();
		for (int i = 0; i < topGames.size(); i++) {
			View view = new View(context);
			view.setBackgroundResource(R.drawable.selector_focus_viewpager_item);// 选择器
			// 设定布局参数
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(10, 10);// 设定原点位置固定大小
			if (i != 0)// 第一个不用设置左边距
				params.leftMargin = 12;// 设定原点左边距
			view.setLayoutParams(params);
			view.setEnabled(false); // 若为false, 则显示默认背景
			pointGroup.addView(view); // 添加原点
		}
		currentPoint = 0;// 当前默认选中第一个
		ViewPagerScroller scroller = new ViewPagerScroller(context);
		// 2000 ms per page change, so each automatic slide is slow enough to see.
		scroller.setDuration(2000);
		scroller.attachToPager(autoPlayPager);
		autoPlayPager.setAdapter(new AutoPlayViewPagerAdapter(context,
				topGames, imageLoader, imageOptions));
		autoPlayPager.setOnTouchListener(new AutoScrollTouchListener(this));// 设置触摸事件监听
		// 定义一个轮播-handler and task
		if (autoPlayHandler == null) {
			autoPlayHandler = new AutoPlayHandler();
		}
		autoPlayHandler.removeCallbacksAndMessages(null);
		autoPlayHandler.postDelayed(new AutoPlayTask(), 1000 * 4);
	}

	/**
	 * Only posts an empty message; the paging happens in AutoPlayHandler on the handler's thread.
	 */
	class AutoPlayTask implements Runnable {
		@Override
		public void run() {
			autoPlayHandler.obtainMessage().sendToTarget();// 发送消息到Handler
		}
	}

	class AutoPlayHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			int currentItem = autoPlayPager.getCurrentItem();
			// Always moves forward one page. onPageSelected maps the growing page number back onto the dots by
			// modulo.
			autoPlayPager.setCurrentItem(++currentItem);
			// 定义循环任务
			autoPlayHandler.postDelayed(new AutoPlayTask(), 1000 * 4); // 4s后再执行
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		// 取消当前默认原点, 由于是viewPager循环滚动,所当前position会很大,要使其在上面创建的列表范围类
		pointGroup.getChildAt(currentPoint).setEnabled(false);
		// Needs at least one top game, because modulo by zero throws ArithmeticException. Example:
		// with 5 top games, page 12 maps to dot 2.
		position = position % topGames.size();
		pointGroup.getChildAt(position).setEnabled(true);
		currentPoint = position;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imb_search:
			Intent intent = new Intent(context, SearchActivity.class);
			context.startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The header (0) and the footer (after the games) open no game.
		if (position < 1 || position > recommendGames.size()) {
			return;
		}
		// Subtracting 1 skips the header: list position 3 is recommendGames.get(2). The raw list
		// position travels as "clickPosition", and request code 1 marks the result.
		GameInfo gameInfo = recommendGames.get(position - 1);
		Intent intent = new Intent(context, GameDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("gameInfo", gameInfo);
		intent.putExtra("clickPosition", position);
		intent.putExtras(bundle);
		this.startActivityForResult(intent, 1);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			int clickPosition = data.getIntExtra("clickPosition", -1);
			int downLoadState = data.getIntExtra("downLoadState", -1);
			GameInfo gameInfo = recommendGames.get(clickPosition);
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
			}
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			int lastPos = gameListView.getLastVisiblePosition();
			// lastPos - 1 equals the game count only when the footer is the last visible row.
			// Example: totalCount 30 and pageSize 12 give loadedCount 12 and 24, each starting a
			// page load, then 36, which shows the toast and removes the footer.
			if (lastPos - 1 == recommendGames.size()) {
				footerView.setVisibility(View.VISIBLE);
				loadedCount += pageSize;
				if (loadedCount < totalCount) {
					loadGamesPage();
				} else if (loadedCount >= totalCount) {
					Toast.makeText(context, "没有更多数据了", Toast.LENGTH_SHORT).show();
					gameListView.removeFooterView(footerView);
				}
			} else if (lastPos == totalCount - 1) {
				Toast.makeText(context, "没有更多数据了", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroyView() {
		// Both receivers registered in initViews are unregistered on the same context before the
		// superclass call, and the carousel stops; a new view starts it again in setupCarousel.
		context.unregisterReceiver(downloadStateReceiver);
		context.unregisterReceiver(completeReceiver);
		autoPlayHandler.removeCallbacksAndMessages(null);
		super.onDestroyView();
	}

}
