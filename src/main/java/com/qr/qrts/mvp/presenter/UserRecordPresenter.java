package com.qr.qrts.mvp.presenter;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.qr.qrts.mvp.contract.UserRecordContract;

/**
 * <p>
 * 事件操作的实际完成者
 */
public class UserRecordPresenter extends MvpBasePresenter<UserRecordContract.View>
        implements UserRecordContract.Presenter, UserRecordContract.CallBack {
}
