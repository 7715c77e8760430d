/*
 * Binds FreeActivity's title text, back view, refresh layout and list from the given source view,
 * and nulls those four fields on unbind. No listeners are attached here; FreeActivity sets its own
 * in initView. A second unbind throws IllegalStateException.
 */
package com.qr.qrts.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qr.qrts.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FreeActivity_ViewBinding implements Unbinder {
  private FreeActivity target;

  @UiThread
  public FreeActivity_ViewBinding(FreeActivity target) {
    // Uses the window's decor view as the source, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FreeActivity_ViewBinding(FreeActivity target, View source) {
    this.target = target;

    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    // titleReturn is declared as a plain View, so it is looked up without a type check.
    target.titleReturn = Utils.findRequiredView(source, R.id.title_return, "field 'titleReturn'");
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FreeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleName = null;
    target.titleReturn = null;
    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
