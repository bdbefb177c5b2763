package com.hello.guoguo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * NOTE:  适用于解决listview嵌套ScrollView的ListView显示问题
 */
public class MatchScrollViewListView extends ListView {

    public MatchScrollViewListView(Context context, AttributeSet attrs,
                                   int defStyle) {
        super(context, attrs, defStyle);
    }

    public MatchScrollViewListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MatchScrollViewListView(Context context) {
        super(context);
    }

    /**
     * Sets the height of the MatchScrollViewListView based on the height of the
     * items contained within. This ends up making all items visible to the user
     * (like a typical ScrollView)
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // force the size of the list view to the maximum height
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE>>2, MeasureSpec.AT_MOST);

        // With AT_MOST and a bound of Integer.MAX_VALUE>>2, which keeps the size clear of the two
        // mode bits, ListView measures every row and takes their summed height. The parent
        // ScrollView then does the scrolling.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
