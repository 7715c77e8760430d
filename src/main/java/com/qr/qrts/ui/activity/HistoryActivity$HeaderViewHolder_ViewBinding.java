/*
 * Fills the count and manage TextViews of a HistoryActivity.HeaderViewHolder from the header view
 * passed as source, and nulls them on unbind. There is no single-argument constructor because the
 * holder binds to its own inflated view rather than a window.
 */
package com.qr.qrts.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qr.qrts.R;

public class HistoryActivity$HeaderViewHolder_ViewBinding implements Unbinder {
  private HistoryActivity.HeaderViewHolder target;

  @UiThread
  public HistoryActivity$HeaderViewHolder_ViewBinding(HistoryActivity.HeaderViewHolder target,
      View source) {
    this.target = target;

    target.itemTvCount = Utils.findRequiredViewAsType(source, R.id.item_tv_count, "field 'itemTvCount'", TextView.class);
    target.itemTvManage = Utils.findRequiredViewAsType(source, R.id.item_tv_manage, "field 'itemTvManage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryActivity.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared first so a second unbind throws instead of running twice.
    this.target = null;

    target.itemTvCount = null;
    target.itemTvManage = null;
  }
}
