package com.hello.guoguo.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * Scroller that runs every scroll for one fixed duration, 2000 ms unless setDuration changes it,
 * whatever duration the caller passes.
 */
public class ViewPagerScroller extends Scroller {
    private int duration = 2000;

    public ViewPagerScroller(Context context) {
        super(context);
    }

    public ViewPagerScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    /**
     * Sets the duration used for every scroll, ignoring the requested one
     */
    public void setDuration(int d) {
        this.duration = d;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy,
                            int duration) {
        // The duration argument is ignored and this.duration is used instead.
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }

    /**
     * Puts this scroller into the pager's field named "mScroller" by reflection. If the lookup or
     * assignment throws, the exception is printed and the pager keeps its own scroller.
     */
    public void attachToPager(ViewPager viewPager) {
        try {
        	//反射获取一个变量
            Field field = ViewPager.class.getDeclaredField("mScroller");
            
            //把这个变量改成可见的
            field.setAccessible(true);
            
            //把ViewPager的变量赋值成自己
            field.set(viewPager, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
