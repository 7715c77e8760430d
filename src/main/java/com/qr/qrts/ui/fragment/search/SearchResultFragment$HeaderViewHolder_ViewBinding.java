/*
 * Binds the single TextView of SearchResultFragment.HeaderViewHolder from a header view and clears
 * it on unbind. The lookup is required, so a layout without that id fails at bind time. unbind
 * nulls the field and the stored target, and a second call throws.
 */
package com.qr.qrts.ui.fragment.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qr.qrts.R;

public class SearchResultFragment$HeaderViewHolder_ViewBinding implements Unbinder {
  private SearchResultFragment.HeaderViewHolder target;

  @UiThread
  public SearchResultFragment$HeaderViewHolder_ViewBinding(SearchResultFragment.HeaderViewHolder target, View source) {
    this.target = target;

    target.itemTv = Utils.findRequiredViewAsType(source, R.id.item_tv, "field 'itemTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultFragment.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemTv = null;
  }
}
