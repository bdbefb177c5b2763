/*
 * Hosts the main screen: four fragments in a ViewPager, kept in step with a RadioGroup of tab
 * buttons. At start it checks the "HasData" flag in the "config" preferences; without it the
 * loading tips show and CreateTableThread starts, otherwise setupContent runs at once.
 * setupContent starts ClearDataThread, selects the first tab and wires the pager and radio
 * listeners. updateChannelList and downloadChannelFile read and fetch the channel.xml version
 * file.
 */
package com.hello.guoguo.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.hello.guoguo.R;
import com.hello.guoguo.db.domain.ChannelInfo;
import com.hello.guoguo.fragment.ClassifyFragment;
import com.hello.guoguo.fragment.GameFragment;
import com.hello.guoguo.fragment.RecommendFragment;
import com.hello.guoguo.fragment.SettingFragment;
import com.hello.guoguo.utils.GameListDownloader;
import com.hello.guoguo.utils.GameXmlParser;
import com.hello.guoguo.utils.StatusBarHelper;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class MainContentActivity extends FragmentActivity implements
		ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {

	/**
	 * Page positions run 0 to 3; the later two tabs are written as these plus 2.
	 */
	private static final int FIRST_TAB_INDEX = 0;
	private static final int SECOND_TAB_INDEX = FIRST_TAB_INDEX + 1;
	private ViewPager viewPager;
	private RadioGroup radioGroup;
	private Fragment recommendFragment;
	private Fragment gameFragment;
	private Fragment classifyFragment;
	private Fragment settingFragment;
	private FragmentManager fragmentManager;
	private List<Fragment> fragments;
	SharedPreferences preferences;
	LinearLayout loadingTips;
	Context context;
	// 是否正在加载数据，如果没有数据的话就显示
	boolean showLoading = false;
	Handler updateHandler = new DataLoadHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_home);
		context = this;
		// 设置umeng只能在wifi下更新
		UmengUpdateAgent.setUpdateOnlyWifi(true);
		UmengUpdateAgent.update(this);
		StatusBarHelper.setupStatusBar(this);
		preferences = getSharedPreferences("config",
				Context.MODE_PRIVATE);
		initViews();
	}

	/**
	 * 初始化变量
	 */
	private void initViews() {
		viewPager = (ViewPager) findViewById(R.id.viewpager_content);
		radioGroup = (RadioGroup) findViewById(R.id.rGroup);
		loadingTips = (LinearLayout) findViewById(R.id.ll_loading_tips);

		checkDataAndLoad();

	}

	/**
	 * 载入整个内容并显示出来
	 */
	final void setupContent() {
		// ClearDataThread starts each time content is set up, running alongside the UI setup
		// below.
		new ClearDataThread(this).start();
		if (showLoading == true) {
			loadingTips.setVisibility(View.VISIBLE);
		}
		// The first tab is checked before the listener is attached, so this initial check does not
		// call onCheckedChanged.
		radioGroup.check(R.id.radio_btn_recommend);
		radioGroup.setOnCheckedChangeListener(this);
		setupFragments();
		viewPager.setOnPageChangeListener(this);
	};

	/**
	 * 检查是否数据创建表并加载数据，以显示正确的内容
	 */
	private void checkDataAndLoad() {
		// 检测是否已经创建表并存入了数据
		boolean hasData = preferences.getBoolean("HasData", false);
		// Without the flag this branch does not call setupContent; it only shows the tips and
		// starts the table-creating thread.
		if (hasData == false) {
			// 没有数据
			loadingTips.setVisibility(View.VISIBLE);
			new CreateTableThread(this).start();
		} else {
			setupContent();
		}
	}

	/**
	 * 检测是否更新列表，返回true表示列表版本有变化
	 */
	final boolean updateChannelList() {
		// Returns true only when a saved version exists and a channel's list_version differs from
		// it; the new version is then saved. Example: saved "3", file says "4": "4" is stored and
		// true returned, and a second call now returns false. With nothing saved, versions are
		// stored and false is returned.
		boolean changed = false;
		String updatePath = Environment.getExternalStorageDirectory() + "";
		File updateFile = new File(updatePath + "/dwgame/channel.xml");
		// 首先读取升级文件的版本号，和SharedPreferences记录的版本号对比
		String saveVersionCode = preferences.getString(
				"list_version", null);
		// A missing or zero-length file skips parsing and returns false.
		if (updateFile.exists() && updateFile.length() != 0l) {
			try (FileInputStream inputStream = new FileInputStream(updateFile)) {
				List<ChannelInfo> channels = GameXmlParser
						.parseChannels(inputStream);
				for (ChannelInfo channel : channels) {
					String version = channel.getList_version();
					if (saveVersionCode == null) {
						preferences.edit()
								.putString("list_version",
										version).commit();
					} else {
						// Each channel is compared with the value read before the loop, so with
						// several channels the last differing one is the version left saved.
						if (!version.equals(saveVersionCode)) {
							changed = true;
							preferences
									.edit()
									.putString("list_version",
											version).commit();
						}
					}
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return changed;
	}

	/**
	 * 更新下载channel.xml列表
	 */
	final void downloadChannelFile() {
		// The folder and file name match the dwgame/channel.xml path that updateChannelList reads.
		GameListDownloader.downloadFile("http://channels.example/files/channel.xml",
				"dwgame", "channel.xml");
	}

	private void setupFragments() {
		recommendFragment = new RecommendFragment();
		gameFragment = new GameFragment();
		classifyFragment = new ClassifyFragment();
		settingFragment = new SettingFragment();

		fragmentManager = getSupportFragmentManager();
		// List order sets page positions: 0 recommend, 1 classify, 2 game, 3 setting.
		fragments = new ArrayList<Fragment>();
		fragments.add(recommendFragment);
		fragments.add(classifyFragment);
		fragments.add(gameFragment);
		fragments.add(settingFragment);
		MainPagerAdapter pagerAdapter = new MainPagerAdapter(fragmentManager);
		viewPager.setAdapter(pagerAdapter);
		// A limit of 3 with four pages keeps every fragment alive while any page is shown.
		viewPager.setOffscreenPageLimit(3);
	}

	private class MainPagerAdapter extends FragmentPagerAdapter {

		public MainPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Maps each radio id to its page: recommend 0, classify 1, setting 2, about 3.
		int current = -1;
		switch (checkedId) {
		case R.id.radio_btn_recommend:
			current = FIRST_TAB_INDEX;
			break;
		case R.id.radio_btn_classify:
			current = SECOND_TAB_INDEX;
			break;
		case R.id.radio_btn_setting:
			current = FIRST_TAB_INDEX + 2;
			break;
		case R.id.radio_btn_about:
			current = SECOND_TAB_INDEX + 2;
			break;
		default:
			break;
		}
		if (checkedId != -1) {
			viewPager.setCurrentItem(current);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Reverse mapping: a swiped-to page checks its radio button so the tab bar follows the
		// pager.
		switch (position) {
		case FIRST_TAB_INDEX:
			radioGroup.check(R.id.radio_btn_recommend);
			break;
		case SECOND_TAB_INDEX:
			radioGroup.check(R.id.radio_btn_classify);
			break;
		case FIRST_TAB_INDEX + 2:
			radioGroup.check(R.id.radio_btn_setting);
			break;
		case SECOND_TAB_INDEX + 2:
			radioGroup.check(R.id.radio_btn_about);
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
