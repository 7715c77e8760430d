/*
 * Connects HomeRecommendFragment's three view lists to views inside its inflated layout, and
 * disconnects them again. The constructor looks up three containers, three thumbnails and three
 * text views by id, each of which must exist with the given type, and stores them as ordered lists
 * so that index i in every list belongs to the same slot. unbind nulls those fields and forgets
 * the target, so a second call throws.
 */
package com.qr.qrts.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qr.qrts.R;

public class HomeRecommendFragment_ViewBinding implements Unbinder {
    private HomeRecommendFragment target;

    @UiThread
    public HomeRecommendFragment_ViewBinding(HomeRecommendFragment target, View source) {
        this.target = target;

        // The ids ending in 0, 1 and 2 fill positions 0, 1 and 2 in each list, matching the slot
        // order the fragment loops over.
        target.lls = Utils.listOf(Utils.findRequiredViewAsType(source, R.id.item_ll_0, "field 'lls'", LinearLayout.class),
                Utils.findRequiredViewAsType(source, R.id.item_ll_1, "field 'lls'", LinearLayout.class),
                Utils.findRequiredViewAsType(source, R.id.item_ll_2, "field 'lls'", LinearLayout.class));
        target.thumbs = Utils.listOf(Utils.findRequiredViewAsType(source, R.id.item_img_thumb_0, "field 'thumbs'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.item_img_thumb_1, "field 'thumbs'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.item_img_thumb_2, "field 'thumbs'", ImageView.class));
        target.tvs = Utils.listOf(Utils.findRequiredViewAsType(source, R.id.item_tv_0, "field 'tvs'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.item_tv_1, "field 'tvs'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.item_tv_2, "field 'tvs'", TextView.class));
    }

    @CallSuper
    @Override
    public void unbind() {
        HomeRecommendFragment target = this.target;
        // A second unbind is reported as an error rather than ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lls = null;
        target.thumbs = null;
        target.tvs = null;
    }
}
