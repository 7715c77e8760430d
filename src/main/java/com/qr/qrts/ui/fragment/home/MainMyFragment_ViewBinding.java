/*
 * Connects MainMyFragment to its layout. The constructor looks up each required view in source by
 * ID, casts it to the field's type and assigns it directly into the fragment's fields. Each of the
 * thirteen clickable IDs also gets a debouncing listener that forwards to target.onClick, and that
 * view is kept in a field of its own so unbind can detach the listener later. unbind clears every
 * field and listener the constructor set, and a second call throws.
 */
package com.qr.qrts.ui.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qr.qrts.R;
import com.qr.qrts.ui.view.SwitchView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class MainMyFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind. A null value marks the binding as already
   * released.
   */
  private MainMyFragment target;

  /**
   * Views holding click listeners, kept only so unbind can remove those listeners. Display-only
   * views need no such field.
   */
  private View myImgHeadView;
  private View mySignView;
  private View myLlBindPhoneView;
  private View myFlIdNameView;
  private View myLlCoinView;
  private View myLlTicketView;
  private View myLlConsumeView;
  private View myLlRechargeView;
  private View myLlUsehelpView;
  private View myLlOnlineServiceView;
  private View myLlFeedbackView;
  private View myLlSupportHotlineView;
  private View myLlSettingView;

  @UiThread
  public MainMyFragment_ViewBinding(final MainMyFragment target, View source) {
    this.target = target;

    View view;
    // A missing ID or a wrong view type throws at bind time, and the quoted text names the field
    // in that error.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    // A view used both as a field and as a click target is looked up once, cast for the field, and
    // then given the listener.
    view = Utils.findRequiredView(source, R.id.my_img_head, "field 'circleImageView' and method 'onClick'");
    target.circleImageView = Utils.castView(view, R.id.my_img_head, "field 'circleImageView'", CircleImageView.class);
    myImgHeadView = view;
    // The debouncing listener drops a further click that arrives before clicks are re-enabled on
    // the main thread, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener routes to the single onClick, which branches on the view's ID.
        target.onClick(p0);
      }
    });
    // llTop and bindPhoneLine are declared as plain View in the fragment, so no cast is needed.
    target.llTop = Utils.findRequiredView(source, R.id.my_ll_top, "field 'llTop'");
    target.tvNoLogin = Utils.findRequiredViewAsType(source, R.id.my_tv_no_login, "field 'tvNoLogin'", TextView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.my_tv_nickname, "field 'tvNickName'", TextView.class);
    target.tvID = Utils.findRequiredViewAsType(source, R.id.my_tv_id, "field 'tvID'", TextView.class);
    view = Utils.findRequiredView(source, R.id.my_tv_sign, "field 'tvSign' and method 'onClick'");
    target.tvSign = Utils.castView(view, R.id.my_tv_sign, "field 'tvSign'", TextView.class);
    mySignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCoin = Utils.findRequiredViewAsType(source, R.id.my_tv_coin, "field 'tvCoin'", TextView.class);
    target.tvTicket = Utils.findRequiredViewAsType(source, R.id.my_tv_ticket, "field 'tvTicket'", TextView.class);
    target.switchview = Utils.findRequiredViewAsType(source, R.id.switchview, "field 'switchview'", SwitchView.class);
    view = Utils.findRequiredView(source, R.id.my_ll_bind_phone, "field 'llBindPhone' and method 'onClick'");
    target.llBindPhone = Utils.castView(view, R.id.my_ll_bind_phone, "field 'llBindPhone'", LinearLayout.class);
    myLlBindPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bindPhoneLine = Utils.findRequiredView(source, R.id.my_bind_phone_line, "field 'bindPhoneLine'");
    target.bindPhoneText = Utils.findRequiredViewAsType(source, R.id.my_ll_bind_phone_tv_right, "field 'bindPhoneText'", TextView.class);
    // my_fl_id_name has no field in the fragment. It is only a click target, and it is kept here
    // so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.my_fl_id_name, "method 'onClick'");
    myFlIdNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_ll_coin, "method 'onClick'");
    myLlCoinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_ll_ticket, "method 'onClick'");
    myLlTicketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_ll_consume, "method 'onClick'");
    myLlConsumeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_ll_recharge, "method 'onClick'");
    myLlRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_ll_usehelp, "method 'onClick'");
    myLlUsehelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_ll_online_service, "method 'onClick'");
    myLlOnlineServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_ll_feedback, "method 'onClick'");
    myLlFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_ll_support_hotline, "method 'onClick'");
    myLlSupportHotlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_ll_setting, "method 'onClick'");
    myLlSettingView = view;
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
    MainMyFragment target = this.target;
    // Reading target and then nulling it makes release one-shot, because the next call sees null
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields stops it from holding views of a layout that is no longer in
    // use.
    target.refreshLayout = null;
    target.titleName = null;
    target.circleImageView = null;
    target.llTop = null;
    target.tvNoLogin = null;
    target.tvNickName = null;
    target.tvID = null;
    target.tvSign = null;
    target.tvCoin = null;
    target.tvTicket = null;
    target.switchview = null;
    target.llBindPhone = null;
    target.bindPhoneLine = null;
    target.bindPhoneText = null;

    // Each listener captures target, so it is removed before the view reference is dropped.
    // Otherwise a surviving view would keep the fragment reachable through its listener.
    myImgHeadView.setOnClickListener(null);
    myImgHeadView = null;
    mySignView.setOnClickListener(null);
    mySignView = null;
    myLlBindPhoneView.setOnClickListener(null);
    myLlBindPhoneView = null;
    myFlIdNameView.setOnClickListener(null);
    myFlIdNameView = null;
    myLlCoinView.setOnClickListener(null);
    myLlCoinView = null;
    myLlTicketView.setOnClickListener(null);
    myLlTicketView = null;
    myLlConsumeView.setOnClickListener(null);
    myLlConsumeView = null;
    myLlRechargeView.setOnClickListener(null);
    myLlRechargeView = null;
    myLlUsehelpView.setOnClickListener(null);
    myLlUsehelpView = null;
    myLlOnlineServiceView.setOnClickListener(null);
    myLlOnlineServiceView = null;
    myLlFeedbackView.setOnClickListener(null);
    myLlFeedbackView = null;
    myLlSupportHotlineView.setOnClickListener(null);
    myLlSupportHotlineView = null;
    myLlSettingView.setOnClickListener(null);
    myLlSettingView = null;
  }
}
