/*
 * Each screen's setup in onCreate runs in a fixed order. It joins the activity stack, inflates
 * getLayout, binds ButterKnife, optionally registers with the event bus, binds the player service
 * and registers the play-state receiver, and only then calls initView. onDestroy undoes each of
 * these steps. Player broadcasts are dispatched by action to empty hooks that subclasses override.
 */
package com.qr.qrts.ui.activity.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.hannesdorfmann.mosby3.mvp.MvpActivity;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.qr.qrts.service.MediaAction;
import com.qr.qrts.service.MusicPlayer;
import com.qr.qrts.util.AppManager;
import com.qr.qrts.util.EventBusUtil;
import com.qr.qrts.util.IntentUtil;
import com.qr.qrts.util.user.AccountHelper;

/**
 * Base activity for Mosby MVP screens: sets the layout, binds ButterKnife views, optionally registers
 * with the event bus, keeps the activity stack, binds the player service and turns its broadcasts into
 * the player callbacks below.
 */
public abstract class BaseActivity<V extends MvpView, P extends MvpPresenter<V>> extends MvpActivity<V, P> {

    /**
     * The same object as this, set in onCreate and null before then.
     */
    protected Activity mActivity;

    private Unbinder mUnbinder;
    /**
     * Token returned when binding the player service, kept so onDestroy can unbind.
     */
    private MusicPlayer.ServiceToken mToken;

    private final BroadcastReceiver mPlayReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A play-state change calls two hooks in order: updateTrackInfo, then statuChange.
            if (MediaAction.PLAYSTATE_CHANGED.equals(action)) {
                updateTrackInfo();
                statuChange();
            } else if (MediaAction.META_CHANGED.equals(action) || MediaAction.MUSIC_CHANGED.equals(action)) {
                updateTrack();
            } else if (MediaAction.BUFFER_UP.equals(action)) {
                // Percent from the progress extra, or 0 when the extra is missing.
                updateBuffer(intent.getIntExtra("progress", 0));
            } else if (MediaAction.MUSIC_LOADING.equals(action)) {
                // The isloading extra, or false when it is missing.
                loadingMusic(intent.getBooleanExtra("isloading", false));
            } else if (MediaAction.NEED_UNLOCKE.equals(action)) {
                needUnlocke();
            }
        }
    };

    public Activity context() {
        return mActivity;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        AppManager.getInstance().addActivity(this);
        // The layout must be set before ButterKnife binds, because binding looks up views by id in
        // it.
        setContentView(getLayout());
        mUnbinder = ButterKnife.bind(this);
        if (isRegisterEventBus()) {
            EventBusUtil.register(this);
        }
        // Bound for every screen, whether or not the screen plays anything.
        mToken = MusicPlayer.bindToService(this, null);
        IntentFilter filter = new IntentFilter();
        filter.addAction(MediaAction.PLAYSTATE_CHANGED);
        filter.addAction(MediaAction.META_CHANGED);
        filter.addAction(MediaAction.MUSIC_CHANGED);
        filter.addAction(MediaAction.BUFFER_UP);
        filter.addAction(MediaAction.MUSIC_LOADING);
        filter.addAction(MediaAction.NEED_UNLOCKE);
        registerReceiver(mPlayReceiver, filter);
        // Runs last, so initView can already use bound views, the event bus and the receiver.
        initView(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is registered on every onCreate, so it is unregistered here on every
        // onDestroy.
        unregisterReceiver(mPlayReceiver);
        MusicPlayer.unbindFromService(mToken);
        // Checked again here, so an override must return the same value it returned in onCreate.
        if (isRegisterEventBus()) {
            EventBusUtil.unregister(this);
        }
        mUnbinder.unbind();
        AppManager.getInstance().removeActivity(this);
    }

    /**
     * Returns true when logged in; otherwise it opens the login screen and returns false, so
     * callers can return early.
     */
    protected boolean ifNotLoginToLogin() {
        if (AccountHelper.isLogin()) {
            return true;
        } else {
            IntentUtil.toLoginActivity(mActivity);
            return false;
        }
    }

    /**
     * Subclasses return true to receive event bus events.
     */
    protected boolean isRegisterEventBus() {
        return false;
    }

    /** Play state changed (playing, paused, stopped). */
    public void updateTrackInfo() {
    }

    /** The track or its data changed. */
    public void updateTrack() {
    }

    /**
     * Receives the progress extra of a buffer broadcast, 0 when absent.
     */
    public void updateBuffer(int percent) {
    }

    /** The chapter to play must be unlocked first. */
    public void needUnlocke() {
    }

    /**
     * Called right after updateTrackInfo on each play-state broadcast.
     */
    public void statuChange() {
    }

    /**
     * Receives the isloading extra of a loading broadcast.
     */
    public void loadingMusic(boolean isLoading) {
    }

    protected abstract int getLayout();

    protected abstract void initView(Bundle savedInstanceState);
}
