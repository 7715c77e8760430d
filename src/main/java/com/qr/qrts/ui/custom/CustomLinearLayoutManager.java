/*
 * Vertical scrolling is allowed only when the flag is on and the base manager also allows it, and
 * the flag starts on.
 */
package com.qr.qrts.ui.custom;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 可关闭纵向滚动的 LinearLayoutManager（列表嵌在可滚动的页面中时）
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {

    private boolean isScrollEnabled = true;

    public CustomLinearLayoutManager(Context context) {
        super(context);
    }

    public void setScrollEnabled(boolean flag) {
        this.isScrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        // In horizontal orientation the base already returns false, whatever the flag says.
        return isScrollEnabled && super.canScrollVertically();
    }
}
