/*
 * Binds MainActivity's three view fields to views found by id under a root view, and nulls them in
 * unbind. The required lookups throw if a view is missing or has the wrong type. After the first
 * unbind, target is null, so a second unbind throws.
 */
package com.qr.qrts.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qr.qrts.R;
import com.qr.qrts.ui.custom.MediaSmallControl;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // With no root given, the lookup searches the activity window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.smallControl = Utils.findRequiredViewAsType(source, R.id.smallControl, "field 'smallControl'", MediaSmallControl.class);
    target.tabBottom = Utils.findRequiredViewAsType(source, R.id.rg_tab_bar, "field 'tabBottom'", RadioGroup.class);
    target.bottombar = Utils.findRequiredView(source, R.id.bottom_bar, "field 'bottombar'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smallControl = null;
    target.tabBottom = null;
    target.bottombar = null;
  }
}
