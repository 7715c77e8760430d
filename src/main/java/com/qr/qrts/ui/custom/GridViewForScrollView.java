/*
 * A GridView that measures its full content height instead of scrolling by itself, so all of its
 * rows appear when it is placed inside a scrolling parent.
 */
package com.qr.qrts.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class GridViewForScrollView extends GridView {
    public GridViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewForScrollView(Context context) {
        super(context);
    }

    public GridViewForScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The MeasureSpec size field holds 30 bits, and Integer.MAX_VALUE >> 2 is the largest
        // value that fits without spilling into the mode bits. Paired with AT_MOST, it lets the
        // grid grow to the total height of its rows.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);

        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
