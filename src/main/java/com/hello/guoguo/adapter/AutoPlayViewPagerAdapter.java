/*
 * Feeds an endlessly scrolling banner pager. It reports Integer.MAX_VALUE pages and maps each page
 * position onto the game list by its remainder, so the pages cycle through the games. Each page is
 * an ImageView that shows the game's top image through the shared ImageLoader. A click on the page
 * opens that game's details through AutoPlayClickListener.
 */
package com.hello.guoguo.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.hello.guoguo.db.domain.GameInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class AutoPlayViewPagerAdapter extends PagerAdapter{
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	Context context;
	List<GameInfo> gameList;
	/**
	 * Leaves gameList and imageLoader null, so instantiateItem needs the four-argument
	 * constructor.
	 */
	public AutoPlayViewPagerAdapter(Context context){
		this.context = context;
	}
	
	public AutoPlayViewPagerAdapter(Context context,List<GameInfo> gameList,ImageLoader imageLoader,DisplayImageOptions displayOptions){
		this.context = context;
		this.gameList = gameList;
		this.imageLoader = imageLoader;
		this.displayOptions = displayOptions;
	}
	
	@Override
	public int getCount() {
		return Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		// instantiateItem returns the page view itself as the key, so comparing by identity is
		// enough.
		return view == obj;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		ImageView image;
		// A page's view is found by its position tag; child indexes shift as pages are destroyed.
		if(container.findViewWithTag(position) == null){
			String topPath = gameList.get(position % gameList.size()).getTopPath();
			image = new ImageView(context);
			image.setTag(position);
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			imageLoader.displayImage(topPath, image, displayOptions);
			container.addView(image);
		}else{
			image = (ImageView)container.findViewWithTag(position);
		}
		// With 3 games, page 7 maps to 7 % 3 = 1, the second game. gameList must not be empty,
		// since its size is the divisor.
		int pos = position % gameList.size();
		image.setOnClickListener(new AutoPlayClickListener(this,pos));
		return image;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
