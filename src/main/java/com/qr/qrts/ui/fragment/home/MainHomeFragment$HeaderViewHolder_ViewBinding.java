/*
 * Connects a header view holder to its layout: the banner, the recommend ViewPager and the
 * indicator are stored into the holder, and five views (the search bar and four type entries) each
 * get a debouncing click listener that calls the holder's onClick with the clicked view. Each
 * clickable view is kept in a field so unbind can remove its listener later. unbind runs once per
 * binding; it nulls the holder's three fields and detaches all five listeners.
 */
package com.qr.qrts.ui.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qr.qrts.R;
import com.qr.qrts.ui.custom.KaiIndicator;
import com.youth.banner.Banner;

public class MainHomeFragment$HeaderViewHolder_ViewBinding implements Unbinder {
  private MainHomeFragment.HeaderViewHolder target;

  private View view2131296462;

  private View view2131296468;

  private View view2131296465;

  private View view2131296466;

  private View view2131296467;

  @UiThread
  public MainHomeFragment$HeaderViewHolder_ViewBinding(final MainHomeFragment.HeaderViewHolder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType both locates and casts, so a view of the wrong class under one of
    // these ids fails at bind time rather than on first use.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.recommendViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'recommendViewPager'", ViewPager.class);
    target.indicatorView = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicatorView'", KaiIndicator.class);
    view = Utils.findRequiredView(source, R.id.home_search_bar, "method 'onClick'");
    view2131296462 = view;
    // The debouncing listener ignores repeat clicks until it re-enables itself on the main thread,
    // so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_type_rank, "method 'onClick'");
    view2131296468 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_type_classify, "method 'onClick'");
    view2131296465 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_type_free, "method 'onClick'");
    view2131296466 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_type_ghost, "method 'onClick'");
    view2131296467 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainHomeFragment.HeaderViewHolder target = this.target;
    // Clearing target first makes any later unbind call throw instead of touching the holder's
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.recommendViewPager = null;
    target.indicatorView = null;

    view2131296462.setOnClickListener(null);
    view2131296462 = null;
    view2131296468.setOnClickListener(null);
    view2131296468 = null;
    view2131296465.setOnClickListener(null);
    view2131296465 = null;
    view2131296466.setOnClickListener(null);
    view2131296466 = null;
    view2131296467.setOnClickListener(null);
    view2131296467 = null;
  }
}
