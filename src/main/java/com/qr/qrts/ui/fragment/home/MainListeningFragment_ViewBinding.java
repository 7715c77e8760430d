/*
 * Binds a MainListeningFragment's title, segmented tab bar and ViewPager from its root view by
 * resource id, and releases all three on unbind. The fragment can use these fields only between
 * the creation of this binding and unbind, since unbind sets them back to null.
 */
package com.qr.qrts.ui.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qr.qrts.R;
import com.flyco.tablayout.SegmentTabLayout;

public class MainListeningFragment_ViewBinding implements Unbinder {
  private MainListeningFragment target;

  @UiThread
  public MainListeningFragment_ViewBinding(MainListeningFragment target, View source) {
    this.target = target;

    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", SegmentTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainListeningFragment target = this.target;
    // Throws on a second unbind, since the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleName = null;
    target.tablayout = null;
    target.viewpager = null;
  }
}
