/*
 * Wires a UserTicketFragment's progress bar, RecyclerView and SmartRefreshLayout from the inflated
 * view by id, and drops them again in unbind. The lookups are independent, so their order has no
 * effect; what matters is that every id exists, since a missing one throws during construction.
 */
package com.qr.qrts.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qr.qrts.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class UserTicketFragment_ViewBinding implements Unbinder {
  private UserTicketFragment target;

  @UiThread
  public UserTicketFragment_ViewBinding(UserTicketFragment target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserTicketFragment target = this.target;
    // Unbind is one-shot: once target is null, every further call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
