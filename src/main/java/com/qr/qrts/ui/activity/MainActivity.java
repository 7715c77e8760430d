/*
 * Hosts the three main tabs as fragments swapped by a bottom RadioGroup, plus a small playback bar
 * that follows MusicPlayer. initView builds or recovers the fragments and then checks a tab. That
 * check reaches onCheckedChanged, which maps the button id to a fragment index and calls
 * switchFragment to hide the old fragment, show or add the new one, and update currentId and the
 * playback bar. Broadcasts, EventBus events and presenter callbacks do the rest: saving play
 * state, showing or hiding the bottom bar, refreshing the playback bar, and passing scheme and
 * push intents to the presenter.
 */
package com.qr.qrts.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.orhanobut.logger.Logger;
import com.qr.qrts.R;
import com.qr.qrts.data.entity.Chapter;
import com.qr.qrts.data.event.ExitEvent;
import com.qr.qrts.data.event.LoginEvent;
import com.qr.qrts.data.event.ManageCollectEvent;
import com.qr.qrts.data.event.PayEvent;
import com.qr.qrts.mvp.contract.MainContract;
import com.qr.qrts.mvp.presenter.MainPresenter;
import com.qr.qrts.service.MusicPlayer;
import com.qr.qrts.ui.activity.base.BaseActivity;
import com.qr.qrts.ui.custom.MediaSmallControl;
import com.qr.qrts.ui.fragment.home.MainHomeFragment;
import com.qr.qrts.ui.fragment.home.MainListeningFragment;
import com.qr.qrts.ui.fragment.home.MainMyFragment;
import com.qr.qrts.update.Update;
import com.qr.qrts.util.AppManager;
import com.qr.qrts.util.AppUtils;
import com.qr.qrts.util.MusicUtils;
import com.qr.qrts.util.SystemUtils;
import com.qr.qrts.util.ToastUtils;
import com.qr.qrts.util.user.AccountHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity<MainContract.View, MainContract.Presenter> implements
        MainContract.View, RadioGroup.OnCheckedChangeListener {
    /**
     * Fragment indexes are 0 listening, 1 home and 2 my. currentId, onCheckedChanged and the saved
     * state all use these indexes, and each class's simple name is its fragment tag.
     */
    private static final Class[] FRAGMENT_CLASSES = {MainListeningFragment.class, MainHomeFragment.class, MainMyFragment.class};
    private static final String SAVED_CURRENT_ID = "currentId";
    @BindView(R.id.smallControl)
    MediaSmallControl smallControl;
    @BindView(R.id.rg_tab_bar)
    RadioGroup tabBottom;
    @BindView(R.id.bottom_bar)
    View bottombar;
    private Fragment[] fragments = new Fragment[FRAGMENT_CLASSES.length];
    /**
     * Index in fragments of the shown tab; starts at home (1) and may be restored from saved state
     * in initFragment.
     */
    private int currentId = 1;
    /**
     * Time in ms of the last back press that showed the exit toast; 0 until the first press.
     */
    private long firstTime;
    private Animation inAnim, outAnim;
    /**
     * Hands each of the two save broadcasts registered in initView to the presenter; it is
     * unregistered in onDestroy.
     */
    private final BroadcastReceiver savaPlayReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("com.qr.qrts.save.foot".equals(action)) {
				presenter.savePlayFoot();
			} else if ("com.qr.qrts.save.progress".equals(action)) {
				presenter.savePlayProgrees();
			}
        }
    };
    /**
     * Listening sub-page taken from a new intent; -1 means none, and handleListening sets it back
     * to -1 after every call.
     */
    private int listeningIndex = -1;

	@NonNull
    @Override
    public MainContract.Presenter createPresenter() {
        return new MainPresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        inAnim = AnimationUtils.loadAnimation(mActivity, R.anim.in_from_right);
        inAnim.setInterpolator(new LinearInterpolator());
        outAnim = AnimationUtils.loadAnimation(mActivity, R.anim.out_from_right);
        outAnim.setInterpolator(new LinearInterpolator());
        // The listener and the fragments must exist before switchTab, because checking a tab runs
        // onCheckedChanged and then switchFragment, which reads fragments.
        tabBottom.setOnCheckedChangeListener(this);
        initFragment(savedInstanceState);
        presenter.checkVersion();
        AccountHelper.refreshUser();
        initSmallPaly();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.qr.qrts.save.foot");
        filter.addAction("com.qr.qrts.save.progress");
        registerReceiver(savaPlayReceiver, filter);
        switchTab(currentId);
		//绑定jpush和用户
		if (AccountHelper.isLogin()) {
			// The alias is the user id when logged in and the device IMEI otherwise; 1 is the
			// sequence number.
			JPushInterface.setAlias(AppUtils.getContext(), 1, String.valueOf(AccountHelper.getUserId()));
		} else {
			JPushInterface.setAlias(AppUtils.getContext(),1, SystemUtils.getIMEI(this));
		}
		// The launch intent may carry a scheme link or push data; onNewIntent repeats these two
		// calls for later intents.
		presenter.handleScheme(getIntent());
		presenter.handleJpush(getIntent());
    }

    /**
     * Fills the playback bar only when MusicPlayer has a current chapter name. The length comes
     * from the player when it is above 0, else from the stored chapter's seconds times 1000 (300 s
     * gives 300000 ms); with no stored chapter the text is "10:00".
     */
    private void initSmallPaly() {
        Logger.d("---duration:" + MusicPlayer.duration());
        if (!TextUtils.isEmpty(MusicPlayer.getCurChapterName())) {
            String progress;
            if (MusicPlayer.duration() > 0) {
                progress = MusicUtils.makeTimeString(MusicPlayer.duration());
            } else {
                Chapter chapter = presenter.getChapterByCid(MusicPlayer.getTrackCid());
                progress = chapter != null ? MusicUtils.makeTimeString(chapter.getSeconds() * 1000) : "10:00";
            }
            smallControl.refresh(MusicPlayer.getCurChapterName(), progress, MusicPlayer.isPlaying());
            smallControl.setImgPlayStatu(MusicPlayer.isPlaying());
            smallControl.updatePlayProgress();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(savaPlayReceiver);
        Update.giveUp();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventManageCollect(ManageCollectEvent event) {
        // The event data must be a Boolean: true hides the bottom bar and false shows it.
        boolean enable = (boolean) event.getData();
        setBottombarEnable(enable);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLogin(LoginEvent event) {
        switchSmallControl();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventExit(ExitEvent event) {
        presenter.dealWithExit();
    }

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventPay(PayEvent event) {
		AccountHelper.refreshUser();
	}

    /**
     * Looks up each fragment by its class-name tag first, so fragments the FragmentManager
     * restored after recreation are reused rather than added a second time. If reflection fails, a
     * plain Fragment takes the slot so the array holds no nulls. Each fragment that is already
     * added is hidden, leaving switchFragment to show one.
     */
    private void initFragment(Bundle savedInstanceState) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        for (int i = 0; i < FRAGMENT_CLASSES.length; i++) {
            fragments[i] = fragmentManager.findFragmentByTag(FRAGMENT_CLASSES[i].getSimpleName());
            if (fragments[i] == null) {
                try {
                    fragments[i] = (Fragment) FRAGMENT_CLASSES[i].newInstance();
                } catch (Exception e) {
                    e.printStackTrace();
                    fragments[i] = new Fragment();
                }
            }
            if (fragments[i].isAdded()) {
                fragmentManager.beginTransaction().hide(fragments[i]).commitAllowingStateLoss();
            }
        }
        // A saved index outside 0..2 falls back to home (1).
        if (savedInstanceState != null) {
            currentId = savedInstanceState.getInt(SAVED_CURRENT_ID, 1);
            if (currentId < 0 || currentId >= fragments.length) {
                currentId = 1;
            }
        }
    }

    private void switchTab(int currentId) {
        // The index is a child position in the RadioGroup; an out-of-range one, such as 5 from an
        // intent, falls back to the current tab.
        if (currentId < 0 || currentId >= tabBottom.getChildCount()) {
            currentId = this.currentId;
        }
        RadioButton tab = (RadioButton) tabBottom.getChildAt(currentId);
        tab.setChecked(true);
    }

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(SAVED_CURRENT_ID, currentId);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// An unknown button id opens home.
		switch (checkedId) {
			case R.id.rb_tab_home:
				switchFragment(1);
				break;
			case R.id.rb_tab_listening:
				switchFragment(0);
				break;
			case R.id.rb_tab_my:
				switchFragment(2);
				break;
			default:
				switchFragment(1);
				break;
		}
	}

    public void switchFragment(int newPos) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment currentFragment = fragments[currentId];
        // The current fragment may not be added yet on the first switch, and only added fragments
        // can be hidden.
        if (currentFragment != null && currentFragment.isAdded()) {
            transaction.hide(currentFragment);
        }
        Fragment futureFragment = fragments[newPos];
        // Runs before the add, so a listening fragment that is not yet added gets its sub-page
        // argument before it is attached.
        handleListening(futureFragment.isAdded(), newPos, futureFragment);
        if (futureFragment.isAdded()) {
            transaction.show(futureFragment);
        } else {
            transaction.add(R.id.fl_content, futureFragment, FRAGMENT_CLASSES[newPos].getSimpleName());
        }
        // Allowing state loss lets a switch that runs after onSaveInstanceState still commit.
        transaction.commitAllowingStateLoss();
        currentId = newPos;
        switchSmallControl();
    }

    /**
     * Acts only for position 0 with a pending listeningIndex. An added listening fragment jumps to
     * that page, and a new one receives it as the arg_index_listening argument. The pending index
     * is cleared in every case, so it is used at most once.
     */
    private void handleListening(boolean isAdded, int newPos, Fragment futureFragment) {
        if (newPos == 0 && listeningIndex != -1) {
            if (isAdded) {
                if (futureFragment instanceof MainListeningFragment) {
                    ((MainListeningFragment) futureFragment).setCurrentItem(listeningIndex);
                }
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt("arg_index_listening", listeningIndex);
                futureFragment.setArguments(bundle);
            }
        }
        listeningIndex = -1;
    }

    @Override
    protected void onStart() {
        super.onStart();
        smallControl.startUpdate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.checkPermission();
    }

    @Override
    protected void onStop() {
        super.onStop();
        smallControl.stopUpdate();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Later getIntent calls now return this intent instead of the launch one.
        setIntent(intent);
        // arg_index picks the tab and arg_index_listening the listening sub-page. If the listening
        // tab is already shown, the sub-page is applied here, because switchTab then checks the
        // tab that is already checked.
        if (intent.hasExtra("arg_index")) {
            int index = intent.getIntExtra("arg_index", 0);
            listeningIndex = intent.getIntExtra("arg_index_listening", -1);
            if (currentId == 0) {
                handleListening(true, currentId,fragments[currentId]);
            }
            switchTab(index);
        }
		//sheme
		presenter.handleScheme(intent);
		presenter.handleJpush(intent);
    }

    private void setBottombarEnable(boolean enable) {
        // enable true hides the bar (GONE) and false shows it; each branch only sets visibility
        // when it would change.
        if (!enable) {
            if (bottombar.getVisibility() != View.VISIBLE) {
                bottombar.setVisibility(View.VISIBLE);
            }
        } else {
            if (bottombar.getVisibility() != View.GONE) {
                bottombar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        // A press more than 2000 ms after the last toast shows the toast again, and a press within
        // 2000 ms exits. For presses at 10000 and 11500 ms, the first shows the toast and the
        // second, 1500 ms later, exits.
        if (currentTime - firstTime > 2000) {
            ToastUtils.showToast("再按一次退出");
            firstTime = currentTime;
        } else {
            AppManager.getInstance().exit();
        }
    }

    @Override
    public void loadingMusic(boolean needShow) {
        super.loadingMusic(needShow);
    }

    @Override
    public void updateTrackInfo() {
        switchSmallControl();
        smallControl.setImgPlayStatu(MusicPlayer.isPlaying());
    }

    @Override
    public void updateTrack() {
        // Uses the same length rule as initSmallPaly, but with no stored chapter the text is
        // "00:00".
        String progress;
        if (MusicPlayer.duration() > 0) {
            progress = MusicUtils.makeTimeString(MusicPlayer.duration());
        } else {
            Chapter chapter = presenter.getChapterByCid(MusicPlayer.getTrackCid());
            progress = chapter != null ? MusicUtils.makeTimeString(chapter.getSeconds() * 1000) : "00:00";
        }
        smallControl.refresh(MusicPlayer.getCurChapterName(), progress, MusicPlayer.isPlaying());
    }

    @Override
    public void needUnlocke() {
        presenter.dealWithAutoLock();
    }

    @Override
    public void statuChange() {
        // Only the stopped state resets the bar's time and progress; other states leave them as
        // they are.
        if (MusicPlayer.isStop()) {
            smallControl.setPlayingTime("00:00");
            smallControl.setProgress(0);
        }
    }

    @Override
    public void showSmallControl() {
        // Checking visibility first keeps the animation from replaying when the bar is already
        // shown; hideSmallControl does the same for hiding.
        if (smallControl.getVisibility() != View.VISIBLE) {
            smallControl.startAnimation(inAnim);
            smallControl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideSmallControl() {
        if (smallControl.getVisibility() != View.GONE) {
            smallControl.startAnimation(outAnim);
            smallControl.setVisibility(View.GONE);
        }
    }

    private void switchSmallControl() {
        // The bar is hidden on the my tab (2) and whenever there is no chapter name; on tabs 0 and
        // 1 with a chapter it is shown.
        if (currentId == 2 || TextUtils.isEmpty(MusicPlayer.getCurChapterName())) {
            hideSmallControl();
        } else {
            showSmallControl();
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_main;
    }

}
