/*
 * Wires a footer view holder to its views: it looks up the horizontal list and the three rank tab
 * views, gives each tab a debouncing click listener that forwards to the holder's onClick, and
 * collects the same three tabs into rankItems. unbind must run once per binding; it nulls the
 * holder fields and detaches the listeners.
 */
package com.qr.qrts.ui.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qr.qrts.R;

public class MainHomeFragment$FooterViewHolder_ViewBinding implements Unbinder {
  private MainHomeFragment.FooterViewHolder target;

  private View view2131296662;

  private View view2131296663;

  private View view2131296664;

  @UiThread
  public MainHomeFragment$FooterViewHolder_ViewBinding(final MainHomeFragment.FooterViewHolder target,
      View source) {
    this.target = target;

    View view;
    // Each findRequired lookup fails right away when an id is absent from source, so a layout
    // missing any of these views cannot be bound.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rank_item_1_tv, "method 'onClick'");
    view2131296662 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rank_item_2_tv, "method 'onClick'");
    view2131296663 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rank_item_3_tv, "method 'onClick'");
    view2131296664 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rankItems holds the same three TextViews that got click listeners, in tab order, so index 0
    // to 2 matches the holder's position numbering.
    target.rankItems = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.rank_item_1_tv, "field 'rankItems'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.rank_item_2_tv, "field 'rankItems'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.rank_item_3_tv, "field 'rankItems'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    MainHomeFragment.FooterViewHolder target = this.target;
    // A second unbind throws instead of running twice, because target is cleared on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.rankItems = null;

    view2131296662.setOnClickListener(null);
    view2131296662 = null;
    view2131296663.setOnClickListener(null);
    view2131296663 = null;
    view2131296664.setOnClickListener(null);
    view2131296664 = null;
  }
}
