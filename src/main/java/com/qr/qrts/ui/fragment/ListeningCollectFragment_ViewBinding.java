/*
 * Looks up the list, refresh layout and manage-bar views of a ListeningCollectFragment by resource
 * id and writes them into its package-visible fields, then clears them again on unbind. The
 * constructor must run on the UI thread after the fragment's layout is inflated, and unbind may
 * run only once.
 */
package com.qr.qrts.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qr.qrts.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ListeningCollectFragment_ViewBinding implements Unbinder {
  private ListeningCollectFragment target;

  @UiThread
  public ListeningCollectFragment_ViewBinding(ListeningCollectFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // Kept as a plain View with no cast, so any widget type in the layout satisfies it.
    target.llManage = Utils.findRequiredView(source, R.id.collect_ll_manage, "field 'llManage'");
    target.tvAllSelect = Utils.findRequiredViewAsType(source, R.id.collect_tv_all_select, "field 'tvAllSelect'", TextView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.collect_tv_delete, "field 'tvDelete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListeningCollectFragment target = this.target;
    // A second unbind fails here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.llManage = null;
    target.tvAllSelect = null;
    target.tvDelete = null;
  }
}
