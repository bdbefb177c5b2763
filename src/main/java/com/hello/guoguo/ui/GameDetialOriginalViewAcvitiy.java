/*
 * Shows a game's four preview images full screen in a pager, starting at the one tapped in the
 * detail gallery. onCreate builds the image options first, then reads previewId and the GameInfo
 * from the intent and sets up the inner adapter, which creates one ImageView per page and loads
 * its URL with those options.
 */
package com.hello.guoguo.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.hello.guoguo.R;
import com.hello.guoguo.db.domain.GameInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class GameDetialOriginalViewAcvitiy extends Activity {
	
	private ViewPager viewPager;
	private Context context;
	private String[] previewUrls;
	private DisplayImageOptions displayOptions;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_original_viewpager);
		context = this;
		// This must come before initViewPager, because pages created by the adapter read
		// displayOptions.
		initImageLoader();
		initViewPager();
		super.onCreate(savedInstanceState);
	}
	
    private void initImageLoader(){
    	displayOptions = new DisplayImageOptions.Builder()
    	.cacheInMemory(true).cacheOnDisc(true)
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();

    	imageLoader.init(ImageLoaderConfiguration.createDefault(context));
    }
    
	private void initViewPager(){
		Intent intent = getIntent();
		// This is -1 when no id was passed; the detail gallery sends 0 to 3.
		int previewId = intent.getIntExtra("previewId", -1);
		GameInfo gameInfo = (GameInfo) intent.getExtras().get("info");
		previewUrls = new String[]{
			gameInfo.getPreview1(),
			gameInfo.getPreview2(),
			gameInfo.getPreview3(),
			gameInfo.getPreview4()
};
		viewPager = (ViewPager) findViewById(R.id.viewpager_original_view);
		viewPager.setAdapter(new GameDetailOriginalViewPagerAdapter(context));
		viewPager.setCurrentItem(previewId);
	}
	
	public class GameDetailOriginalViewPagerAdapter extends PagerAdapter {

		private Context context;
		final Activity activity = GameDetialOriginalViewAcvitiy.this;

		public GameDetailOriginalViewPagerAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			// Always four, the size of the array built in initViewPager.
			return previewUrls.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as its key, so identity is the test.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			String previewUrl = previewUrls[position];
			ImageView imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			// The background placeholder shows until the loader draws the image; FIT_XY stretches
			// the image to fill the page.
			imageView.setBackgroundResource(R.drawable.loading_preview_default);
			imageLoader.displayImage(previewUrl, imageView, displayOptions);
			container.addView(imageView);
			// The listener is given this adapter, which holds the hosting activity in its activity
			// field.
			imageView.setOnClickListener(new GameDetailOriginalCloseListener(this));
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the view that instantiateItem added for this position.
			container.removeView((View) object);
		}
	}

}
