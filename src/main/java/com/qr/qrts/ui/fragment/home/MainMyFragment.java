/*
 * Shows the signed-in user's profile block (avatar, nickname, ID, book coin and voucher values,
 * phone binding row and sign-in button) or a logged-out placeholder, and sends taps on its rows to
 * other screens. Every redraw goes through refreshUI, which reads the current account from
 * AccountHelper. It runs once from initView, again on the login, exit and user-update bus events,
 * and whenever the presenter calls it through the view contract. Pull-to-refresh only asks
 * AccountHelper to refresh the user, and the sex switch and sign button hand their work to
 * MyPresenter, which reports back through changeSignView and showSignDialog.
 */
package com.qr.qrts.ui.fragment.home;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;
import com.qr.qrts.R;
import com.qr.qrts.data.common.Url;
import com.qr.qrts.data.entity.Sign;
import com.qr.qrts.data.entity.UserInfo;
import com.qr.qrts.data.event.ExitEvent;
import com.qr.qrts.data.event.LoginEvent;
import com.qr.qrts.data.event.UserUpdateEvent;
import com.qr.qrts.mvp.contract.MyContract;
import com.qr.qrts.mvp.presenter.MyPresenter;
import com.qr.qrts.pay.PayHelper;
import com.qr.qrts.ui.custom.SignDialog;
import com.qr.qrts.ui.fragment.base.BaseFragment;
import com.qr.qrts.ui.view.SwitchView;
import com.qr.qrts.util.AppConfig;
import com.qr.qrts.util.BookStringUtil;
import com.qr.qrts.util.IntentUtil;
import com.qr.qrts.util.SystemUtils;
import com.qr.qrts.util.user.AccountHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainMyFragment extends BaseFragment<MyContract.View, MyContract.Presenter> implements MyContract.View, View.OnClickListener, OnRefreshListener {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.my_img_head)
    CircleImageView circleImageView;
    @BindView(R.id.my_ll_top)
    View llTop;
    @BindView(R.id.my_tv_no_login)
    TextView tvNoLogin;
    @BindView(R.id.my_tv_nickname)
    TextView tvNickName;
    @BindView(R.id.my_tv_id)
    TextView tvID;
    @BindView(R.id.my_tv_sign)
    TextView tvSign;
    @BindView(R.id.my_tv_coin)
    TextView tvCoin;
    @BindView(R.id.my_tv_ticket)
    TextView tvTicket;

    @BindView(R.id.switchview)
    SwitchView switchview;
    @BindView(R.id.my_ll_bind_phone)
    LinearLayout llBindPhone;
    @BindView(R.id.my_bind_phone_line)
    View bindPhoneLine;
    @BindView(R.id.my_ll_bind_phone_tv_right)
    TextView bindPhoneText;

    @NonNull
    @Override
    public MyContract.Presenter createPresenter() {
        return new MyPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_main_my;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        titleName.setText("我的");

        // The switch starts checked when the stored sex value is 2. Each user click sends the new
        // checked state to the presenter, not a sex number.
        switchview.setChecked(SystemUtils.getSex() == 2);

        switchview.setOnClickCheckedListener(() -> {
            Logger.d("--" + switchview.isChecked());
            presenter.selectSex(switchview.isChecked());
        });

        refreshLayout.setOnRefreshListener(this);

        refreshUI();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @OnClick({R.id.my_img_head, R.id.my_fl_id_name, R.id.my_tv_sign, R.id.my_ll_coin, R.id.my_ll_bind_phone, R.id.my_ll_ticket,
            R.id.my_ll_consume, R.id.my_ll_recharge,
            R.id.my_ll_usehelp, R.id.my_ll_online_service,
            R.id.my_ll_feedback, R.id.my_ll_support_hotline,
            R.id.my_ll_setting})
    public void onClick(View view) {
        // The head image and the ID area share one branch. The coin and ticket rows open the same
        // record screen with index 0 or 1.
        switch (view.getId()) {
            case R.id.my_img_head:
            case R.id.my_fl_id_name:
                ifNotLoginToLogin();
                break;

            case R.id.my_tv_sign:
                presenter.sign();
                break;
            case R.id.my_ll_coin:
                IntentUtil.toUserRecordActivity(mActivity, 0);
                break;

            case R.id.my_ll_bind_phone:
                IntentUtil.toBindMobileActivity(mActivity);
                break;

            case R.id.my_ll_ticket:
                IntentUtil.toUserRecordActivity(mActivity, 1);
                break;

            case R.id.my_ll_consume:
                // The consume page opens only when ifNotLoginToLogin returns true, while the other
                // rows open without that check.
                if (ifNotLoginToLogin()) {
                    IntentUtil.toWebActivity(mActivity, Url.BUY_BOOK_LIST);
                }
                break;

            case R.id.my_ll_recharge:
                PayHelper.recharge(mActivity);
                break;

            case R.id.my_ll_usehelp:
                IntentUtil.toWebActivity(mActivity, Url.URL_MY_KEFU);
                break;

            case R.id.my_ll_online_service:
                // The QQ number and the hotline are read from the shared AppConfig system config
                // at click time, so the value current at that moment is used.
                SystemUtils.openQQ(mActivity, AppConfig.getInstance().systemConfig.getQq());
                break;

            case R.id.my_ll_feedback:
                IntentUtil.toFeedBackActivity(mActivity);
                break;

            case R.id.my_ll_support_hotline:
                SystemUtils.diallPhone(mActivity, AppConfig.getInstance().systemConfig.getTel());
                break;

            case R.id.my_ll_setting:
                IntentUtil.toSettingActivity(mActivity);
                break;
        }
    }

    /**
     * 登录事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLogin(LoginEvent bean) {
        refreshUI();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventExit(ExitEvent bean) {
        refreshUI();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnEventUserUpdate(UserUpdateEvent bean) {
        refreshUI();
    }

    @Override
    public void refreshUI() {
        // Called first so that a running pull-to-refresh stops on every redraw, whether the redraw
        // came after onRefresh or from an event.
        refreshLayout.finishRefresh();

        if (AccountHelper.isLogin()) {
            UserInfo userInfo = AccountHelper.getUser();
            // A logged-in user fills every profile field. The ID is formatted with the device
            // locale, so for example id 42 shows as "ID: 42".
            Glide.with(mActivity).load(userInfo.getAvatar()).into(circleImageView);
            tvNickName.setText(userInfo.getNickname());
            tvID.setText(String.format(Locale.getDefault(), "ID: %d", userInfo.getId()));
            tvCoin.setText(userInfo.getBookcoin());
            tvTicket.setText(userInfo.getBookvoucher());

            // 是否显示绑定手机
            if (userInfo.getType() == 1 || userInfo.getType() == 2) {
                isShowBindMobileView(true);
                if (AccountHelper.isBindMobile()) {
                    bindPhoneText.setTextColor(Color.parseColor("#999999"));
                    bindPhoneText.setText(BookStringUtil.mobileFormat(userInfo.getMobile()));
                } else {
                    bindPhoneText.setTextColor(Color.parseColor("#f43530"));
                    bindPhoneText.setText(R.string.bind_give_ticket);
                }

            } else {
                isShowBindMobileView(false);
            }

        } else {
            // When logged out, the default avatar and placeholder texts replace the user's values
            // and the phone row is hidden. The nickname text is not reset here.
            Glide.with(mActivity).load(R.mipmap.head_img_normal).into(circleImageView);
            tvID.setText("");
            tvCoin.setText(R.string.my_tv_coin_text);
            tvTicket.setText(R.string.my_tv_ticket_text);
            isShowBindMobileView(false);
            bindPhoneText.setText(R.string.bind_give_ticket);
        }

        // Login state is read again after the branch above, to swap the profile block and the
        // logged-out label.
        changeTopView(AccountHelper.isLogin());

        changeSignView(AccountHelper.isSign());
    }

    /**
     * Keeps llTop and tvNoLogin opposite: one is VISIBLE and the other GONE. Each view is written
     * only when its visibility differs from the target value.
     */
    private void changeTopView(boolean isShow) {
        if (isShow) {
            if (llTop.getVisibility() != View.VISIBLE) {
                llTop.setVisibility(View.VISIBLE);
            }

            if (tvNoLogin.getVisibility() != View.GONE) {
                tvNoLogin.setVisibility(View.GONE);
            }
        } else {
            if (llTop.getVisibility() != View.GONE) {
                llTop.setVisibility(View.GONE);
            }

            if (tvNoLogin.getVisibility() != View.VISIBLE) {
                tvNoLogin.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Shows or hides the phone row and its divider together, so the divider never appears without
     * the row.
     */
    private void isShowBindMobileView(boolean isShow) {
        if (isShow) {
            if (llBindPhone.getVisibility() != View.VISIBLE) {
                llBindPhone.setVisibility(View.VISIBLE);
            }

            if (bindPhoneLine.getVisibility() != View.VISIBLE) {
                bindPhoneLine.setVisibility(View.VISIBLE);
            }
        } else {
            if (llBindPhone.getVisibility() != View.GONE) {
                llBindPhone.setVisibility(View.GONE);
            }

            if (bindPhoneLine.getVisibility() != View.GONE) {
                bindPhoneLine.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void changeSignView(boolean isSign) {
        // Once the user has signed, the button is disabled, so the sign action cannot be sent
        // again from it until this is called with false.
        if (isSign) {
            tvSign.setEnabled(false);
            tvSign.setText(R.string.sign_ok);

        } else {
            tvSign.setEnabled(true);
            tvSign.setText(R.string.sign_no);
        }
    }

    @Override
    public void showSignDialog(Sign sign) {

        // Returns without showing a dialog when the result is null or has no seven-day reward
        // list.
        if (sign == null || sign.signReward7 == null) {
            return;
        }
        // The array is sized to the list, so toArray fills it in place. An empty list gives an
        // empty node array.
        String[] nodes = new String[sign.signReward7.size()];
        sign.signReward7.toArray(nodes);

        // todaySignDay is passed both as the shown day and as the selected node.
        SignDialog signDialog = new SignDialog.Builder(mActivity)
                .setSignReward(sign.todaySignReward)
                .setSignRewardTomorrow(sign.tomorrowSignReward)
                .setSignDay(sign.todaySignDay)
                .setNodeS(nodes)
                .setSelect(sign.todaySignDay).create();
        signDialog.show();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Only starts the user refresh. The spinner keeps running until refreshUI is next called.
        AccountHelper.refreshUser();
    }
}
