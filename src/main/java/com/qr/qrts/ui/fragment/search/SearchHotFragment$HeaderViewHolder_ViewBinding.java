/*
 * Binds a SearchHotFragment.HeaderViewHolder to the views of a header layout and later releases
 * them. The constructor looks up three required views by id and type and stores them on the
 * target, failing if any is absent. unbind clears those fields and the stored target, so each
 * binding can be released only once.
 */
package com.qr.qrts.ui.fragment.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qr.qrts.R;

public class SearchHotFragment$HeaderViewHolder_ViewBinding implements Unbinder {
  private SearchHotFragment.HeaderViewHolder target;

  @UiThread
  public SearchHotFragment$HeaderViewHolder_ViewBinding(SearchHotFragment.HeaderViewHolder target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.searchHistoryClean = Utils.findRequiredViewAsType(source, R.id.search_history_clean, "field 'searchHistoryClean'", LinearLayout.class);
    target.searchHistoryLl = Utils.findRequiredViewAsType(source, R.id.search_history_ll, "field 'searchHistoryLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchHotFragment.HeaderViewHolder target = this.target;
    // A second unbind finds no target left and throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.searchHistoryClean = null;
    target.searchHistoryLl = null;
  }
}
