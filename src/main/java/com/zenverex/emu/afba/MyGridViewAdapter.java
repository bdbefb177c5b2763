/*
 * Fills a grid with one cell per path in the list, showing a thumbnail, the title at the same
 * index and, in mode 1, a check mark taken from the same-index boolean. getView reuses cells
 * through a holder stored in the view's tag and loads the thumbnail synchronously through
 * getBitmapFromUrl. getBitmapFromUrl first looks in the static GameDetail.gridviewBitmapCaches,
 * otherwise decodes a PNG whose path depends on the mode, and scales the result to 192x112. A
 * background path links an ImageView to its AsyncLoadImageTask through a transparent
 * LoadedDrawable, so that a stale or duplicate load can be detected and dropped.
 */
package com.zenverex.emu.afba;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenverex.emu.common.BitmapUtilities;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;

public class MyGridViewAdapter extends BaseAdapter
{
	
	private GameDetail mContext = null;
	private LayoutInflater mLayoutInflater = null;
	private List<String> mPathList = null;
	String[] strTitles;
	boolean[] bChecks;
	int iMode;
	
	/**
	 * Thumbnail size in pixels, passed to BitmapUtilities.getBitmapThumbnail for every loaded
	 * image.
	 */
	final private int width = 192;
	final private int height = 112;

	public MyGridViewAdapter(GameDetail context, List<String> list, String[] titles, boolean[] checks, int mode)
	{
		mContext = context;
		mPathList = list;
		strTitles = titles;
		bChecks = checks;
		iMode = mode;
		mLayoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount()
	{
		return mPathList.size();
	}

	@Override
	public Object getItem(int arg0)
	{
		return null;
	}

	@Override
	public long getItemId(int arg0)
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		MyGridViewHolder holder;
		if(convertView == null)
		{
			holder = new MyGridViewHolder();
			convertView = mLayoutInflater.inflate(R.layout.item_grid_check, null);
			holder.imageview_thumbnail = (ImageView)convertView.findViewById(R.id.item_image);
			holder.textview_title = (TextView)convertView.findViewById(R.id.item_text);
			holder.textview_check = (TextView)convertView.findViewById(R.id.item_check);
			convertView.setTag(holder);
		}
		else
		{
			holder = (MyGridViewHolder)convertView.getTag();
		}

		final String url = mPathList.get(position);
		
		// Loads on the calling thread. A cache hit returns at once; a miss reads the file from
		// storage.
		Bitmap bmp = getBitmapFromUrl(url, position);
		holder.imageview_thumbnail.setImageBitmap(bmp);
		if (iMode == 1)
		{
			// Only mode 1 stores the result in the shared cache from here, so later getView calls
			// for the same url skip the file read.
			GameDetail.gridviewBitmapCaches.put(url, bmp);
		}
		
		holder.textview_title.setText(strTitles[position]);
		if (iMode == 1)
		{
			if (bChecks[position])
			{
				holder.textview_check.setCompoundDrawablesWithIntrinsicBounds(mContext.drawableCheck, null, null, null);
			}
			else
			{
				holder.textview_check.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			}
		}
		return convertView;
	}
	
	/**
	 * Builds the image path from the mode. In mode 1 it is IPS_PATH, then the rom's name without
	 * extension, "/", the item's name without extension and ".png". In any other mode it is url +
	 * ".png", so "/roms/abc" becomes "/roms/abc.png". If the file is absent, the no_pic drawable
	 * is used instead.
	 */
	private Bitmap getBitmapFromUrl(String url, int pos)
	{
		Bitmap bmp = null;
		bmp = GameDetail.gridviewBitmapCaches.get(url);
		if (null != bmp)
		{
			System.out.println(url);
			return bmp;
		}
		
		FileInputStream fis = null;
		FileDescriptor fd = null;
		
		String bmpPath = "";
		if (iMode == 1)
		{
			String skinName = AppConfig.getNameNoExt(mContext.romPath);
			String skinPicName = AppConfig.getNameNoExt(url);
			bmpPath = AppConfig.IPS_PATH + skinName + "/" + skinPicName + ".png";
		}
		else
		{
			bmpPath = url + ".png";
		}
		
		File file = new File(bmpPath);
		if(file.exists())
		{
			try
			{
				fis = new FileInputStream(bmpPath);
				fd = fis.getFD();
				bmp = BitmapFactory.decodeFileDescriptor(fd);
				fis.close();
			}
			catch(FileNotFoundException fne)
			{
				fne.printStackTrace();
			}
			catch(IOException ioe)
			{
				ioe.printStackTrace();
			}
		}
		else
		{
			bmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.no_pic);
		}

		bmp = BitmapUtilities.getBitmapThumbnail(bmp, width, height);
		
		return bmp;
	}
	
	/**
	 * Transparent placeholder that an ImageView shows while loading. It holds its task through a
	 * weak reference, so the drawable does not keep the task alive.
	 */
	public static class LoadedDrawable extends ColorDrawable
	{
		private final WeakReference<AsyncLoadImageTask> loadImageTaskReference;
		
		public LoadedDrawable(AsyncLoadImageTask loadImageTask)
		{
			super(Color.TRANSPARENT);
			loadImageTaskReference = new WeakReference<AsyncLoadImageTask>(loadImageTask);
		}
		
		public AsyncLoadImageTask getLoadImageTask()
		{
			return loadImageTaskReference.get();
		}
	}
	
	/**
	 * Returns true when the view has no task or its task targets another url, cancelling that task
	 * in the second case. Returns false when a task for the same url is already running, so no
	 * second load is started.
	 */
	private boolean cancelPotentialLoad(String url, ImageView imageView)
	{
		boolean result = true;
		AsyncLoadImageTask loadImageTask = getAsyncLoadImageTask(imageView);
		
		if (null != loadImageTask)
		{
			String bitmapUrl = loadImageTask.url;
			if ((bitmapUrl == null) || (!bitmapUrl.equals(url)))
			{
				loadImageTask.cancel(true);
			}
			else
			{
				result = false;
			}
		}
		
		return result;
	}
	
	private AsyncLoadImageTask getAsyncLoadImageTask(ImageView imageView)
	{
		if (null != imageView)
		{
			Drawable drawable = imageView.getDrawable();
			if (drawable instanceof LoadedDrawable)
			{
				LoadedDrawable loadedDrawable = (LoadedDrawable)drawable;
				return loadedDrawable.getLoadImageTask();
			}
		}
		return null;
	}
	
	private class AsyncLoadImageTask extends AsyncTask<Integer, Void, Bitmap>
	{


		private String url = null;
		private final WeakReference<ImageView> imageViewReference;

		public AsyncLoadImageTask(ImageView imageView)
		{
			imageViewReference = new WeakReference<ImageView>(imageView);
		}


		@Override
		protected Bitmap doInBackground(Integer... params)
		{
			// The url is recorded on the task so that cancelPotentialLoad can compare it against a
			// new request for the same view.
			url = mPathList.get(params[0]);
			Bitmap bitmap = getBitmapFromUrl(url, params[0]);

			GameDetail.gridviewBitmapCaches.put(mPathList.get(params[0]), bitmap);

			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap result)
		{

			if (isCancelled())
			{
				result = null;
			}
			if (null != imageViewReference)
			{
				ImageView imageView = imageViewReference.get();
				AsyncLoadImageTask bitmapLoadTask = getAsyncLoadImageTask(imageView);

				// The result is applied only if the view's current placeholder still points to
				// this task. A recycled view that has since been given another load is left alone.
				if (this == bitmapLoadTask)
				{
					imageView.setImageBitmap(result);
					imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				}
			}
			super.onPostExecute(result);
		}

	}
}
