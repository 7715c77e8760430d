/*
 * Binds the classify screen's header holder fields to their views: the constructor finds seven
 * views by id under the header's root view and stores each in the matching field, and unbind sets
 * those fields back to null. Each required lookup throws IllegalStateException naming the field
 * when the id is absent or the view has another type, so the header layout must contain all seven
 * ids.
 */
package com.qr.qrts.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qr.qrts.R;
import com.qr.qrts.ui.custom.GridViewForScrollView;

public class ClassifyActivity$HeaderViewHolder_ViewBinding implements Unbinder {
  private ClassifyActivity.HeaderViewHolder target;

  @UiThread
  public ClassifyActivity$HeaderViewHolder_ViewBinding(ClassifyActivity.HeaderViewHolder target,
      View source) {
    this.target = target;

    target.classGrid = Utils.findRequiredViewAsType(source, R.id.class_grid, "field 'classGrid'", GridViewForScrollView.class);
    target.classExpand = Utils.findRequiredViewAsType(source, R.id.class_expand, "field 'classExpand'", LinearLayout.class);
    target.classCollapse = Utils.findRequiredViewAsType(source, R.id.class_collapse, "field 'classCollapse'", LinearLayout.class);
    target.classSwitcher = Utils.findRequiredViewAsType(source, R.id.class_switcher, "field 'classSwitcher'", ViewSwitcher.class);
    target.rgStatus = Utils.findRequiredViewAsType(source, R.id.rg_status, "field 'rgStatus'", RadioGroup.class);
    target.rgProperty = Utils.findRequiredViewAsType(source, R.id.rg_property, "field 'rgProperty'", RadioGroup.class);
    target.rgSex = Utils.findRequiredViewAsType(source, R.id.rg_sex, "field 'rgSex'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassifyActivity.HeaderViewHolder target = this.target;
    // The first unbind nulls target before clearing the fields, so a second call finds it null and
    // throws; the bindings can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.classGrid = null;
    target.classExpand = null;
    target.classCollapse = null;
    target.classSwitcher = null;
    target.rgStatus = null;
    target.rgProperty = null;
    target.rgSex = null;
  }
}
