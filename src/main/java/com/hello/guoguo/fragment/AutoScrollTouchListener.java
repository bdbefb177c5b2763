package com.hello.guoguo.fragment;

import android.view.MotionEvent;
import android.view.View;

class AutoScrollTouchListener implements View.OnTouchListener
{
	final RecommendFragment	fragment;

	AutoScrollTouchListener(RecommendFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// A touch pauses auto-play by dropping every pending callback. Lifting the finger, or a
		// parent taking the gesture over (cancel), restarts it after 4 seconds.
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			fragment.autoPlayHandler.removeCallbacksAndMessages(null);
		}
		else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
		{
			fragment.autoPlayHandler.postDelayed(fragment.new AutoPlayTask(),
					4000L);
		}
		// Returns false so the view still handles the touch itself.
		return false;
	}
}
