/*
 * Base for Mosby MVP fragments that builds each view in a fixed order: inflate the subclass layout
 * from getLayout, bind ButterKnife fields, register on the event bus when isRegisterEventBus
 * allows, set isFirstInto, then hand the root view to initView. onDestroyView undoes the binding
 * and the registration. The attached activity is kept for subclasses, and hidden-state changes are
 * turned into onShow and onHide calls.
 */
package com.qr.qrts.ui.fragment.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.hannesdorfmann.mosby3.mvp.MvpFragment;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.qr.qrts.util.EventBusUtil;
import com.qr.qrts.util.IntentUtil;
import com.qr.qrts.util.user.AccountHelper;

/**
 * Base fragment for Mosby MVP screens: binds ButterKnife views in onCreateView and optionally
 * registers with the event bus for the view's lifetime.
 */
public abstract class BaseFragment<V extends MvpView, P extends MvpPresenter<V>> extends MvpFragment<V, P> {

    public String TAG = this.getClass().getName();
    /**
     * Set in onAttach and used as the context by subclasses and by the login redirect; it stays
     * null until the fragment is attached.
     */
    protected Activity mActivity;

    private Unbinder mUnbinder;
    /**
     * Set to true on every view creation, just before initView runs; nothing in this class clears
     * it.
     */
    protected boolean isFirstInto;

    public Activity context() {
        return mActivity;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(this.getLayout(), container, false);

        // The Unbinder is kept so onDestroyView can drop the bound view references for this view.
        mUnbinder = ButterKnife.bind(this, rootView);

        // Registered with each new view and unregistered in onDestroyView, so a fragment whose
        // view is recreated from the back stack receives events again.
        if (isRegisterEventBus()) {
            EventBusUtil.register(this);
        }

        isFirstInto = true;
        initView(rootView, savedInstanceState);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
        if (isRegisterEventBus()) {
            EventBusUtil.unregister(this);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden){
            onHide();
        }else {
            onShow();
        }
    }

    /**
     * Returns true when the user is logged in; otherwise starts the login screen from mActivity
     * and returns false, so the caller can stop its action.
     */
    protected boolean ifNotLoginToLogin() {
        if(AccountHelper.isLogin()){
            return true;
        }else {
            IntentUtil.toLoginActivity(mActivity);
            return false;
        }
    }

    protected boolean isRegisterEventBus() {
        return false;
    }

    protected void onShow(){

    }

    protected void onHide(){

    }

    protected abstract int getLayout();

    protected abstract void initView(View view, Bundle savedInstanceState);
}
