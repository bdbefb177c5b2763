/*
 * Supplies the preview images of one game's detail screen, one cell per URL in urls. Each cell
 * inflates a layout and hands its ImageView to the shared ImageLoader with the given display
 * options. A GalleryViewHolder in the view's tag keeps that ImageView for when the cell is reused.
 */
package com.hello.guoguo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.hello.guoguo.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class GameDetailPreviewGalleryAdapter extends BaseAdapter{
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	private Context context;
	private String[] urls;
	
	
	public GameDetailPreviewGalleryAdapter(Context context){
		this.context = context;
	}
	
	/**
	 * getCount and getView read urls and imageLoader, and only this constructor sets them.
	 */
	public GameDetailPreviewGalleryAdapter(Context context,String[] urls,ImageLoader imageLoader,DisplayImageOptions displayOptions){
		this.context = context;
		this.urls = urls;
		this.imageLoader = imageLoader;
		this.displayOptions = displayOptions;
	}
	
	public GameDetailPreviewGalleryAdapter(Context context,List<ImageView> imageList){
		this.context = context;
	}
	
	@Override
	public int getCount() {
		
		return urls.length;//长度由预览图地址数组的长度决定
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GalleryViewHolder holder;
		if (convertView == null) {
			holder = new GalleryViewHolder();
			
			convertView = View.inflate(context, R.layout.item_preview_gallery, null);
			holder.image = (ImageView) convertView.findViewById(R.id.iv_game_detail_preview);
			// The load starts inside the inflation branch, so it runs once for each cell that is
			// created.
			imageLoader.displayImage(urls[position], holder.image, displayOptions);

			convertView.setTag(holder);
		}else{
			holder = (GalleryViewHolder) convertView.getTag();
		}
		
		return convertView;
	}

	public class GalleryViewHolder{
		ImageView image;
	}
}
