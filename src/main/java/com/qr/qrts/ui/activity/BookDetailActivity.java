/*
 * Shows one audiobook's details, its comments and a playback bar, plus a dialog listing its
 * chapters. The book id comes from the launching intent, and loading is handed to the presenter.
 * The presenter calls back into refreshUI and refreshUIAfterLoadChapter, which redraw the screen
 * from the presenter's book, chapter and comment state. Playback callbacks change nothing unless
 * the player's current track belongs to this book. The seek bar runs from 0 to 1000, a per-mille
 * scale of the track's duration. The presenter's periodic progress updates are paused while the
 * activity is stopped and while the user drags the bar.
 */
package com.qr.qrts.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.logger.Logger;
import com.qr.qrts.R;
import com.qr.qrts.data.entity.Book;
import com.qr.qrts.data.entity.Chapter;
import com.qr.qrts.data.entity.Comment;
import com.qr.qrts.data.event.LoginEvent;
import com.qr.qrts.data.viewholder.LoadingViewHolder;
import com.qr.qrts.data.viewholder.NetErrorViewHolder;
import com.qr.qrts.listener.IDialogListenerImpl;
import com.qr.qrts.mvp.contract.BookDetailContract;
import com.qr.qrts.mvp.presenter.BookDetailPresenter;
import com.qr.qrts.service.MusicPlayer;
import com.qr.qrts.ui.activity.base.BaseActivity;
import com.qr.qrts.ui.adapter.CatalogQuickAdapter;
import com.qr.qrts.ui.adapter.CommentQuickAdapter;
import com.qr.qrts.ui.custom.CatalogDialog;
import com.qr.qrts.ui.custom.CommentRuleDialog;
import com.qr.qrts.ui.custom.CustomLinearLayoutManager;
import com.qr.qrts.util.BookStringUtil;
import com.qr.qrts.util.IntentUtil;
import com.qr.qrts.util.MusicUtils;
import com.qr.qrts.util.ShareUitl;
import com.qr.qrts.util.SystemUtils;
import com.qr.qrts.util.ToastUtils;
import com.qr.qrts.util.user.AccountHelper;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BookDetailActivity extends BaseActivity<BookDetailContract.View, BookDetailContract.Presenter> implements
        BookDetailContract.View, View.OnClickListener, BaseQuickAdapter.OnItemClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Id of the shown book, read from the intent extra "arg_bid". Zero means the extra was
     * missing, and the screen closes. It is compared with MusicPlayer.getTrackBid() to tell
     * whether the player is on this book.
     */
    private long bid;


    @BindView(R.id.title_return) LinearLayout titleReturn;
    @BindView(R.id.title_name) TextView titleName;
    @BindView(R.id.progressBar) ProgressBar progressBar;
    @BindView(R.id.book_back_rl) View bookBackRl;
    @BindView(R.id.error_fl) FrameLayout errorFl;
    @BindView(R.id.top_img_thumb) CircleImageView topImgThumb;
    @BindView(R.id.top_tv_name) TextView topTvName;
    @BindView(R.id.book_play_num) TextView bookPlayNum;
    @BindView(R.id.top_ll_share) LinearLayout topLlShare;
    @BindView(R.id.top_img_collect) ImageView topImgCollect;
    @BindView(R.id.top_tv_collect) TextView topTvCollect;
    @BindView(R.id.top_ll_collect) LinearLayout topLlCollect;
    @BindView(R.id.book_author) TextView bookAuthor;
    @BindView(R.id.book_speaker) TextView bookSpeaker;
    @BindView(R.id.book_statu) TextView bookStatu;
    @BindView(R.id.book_price) TextView bookPrice;
    @BindView(R.id.book_summary) TextView bookSummary;
    @BindView(R.id.book_tv_declare) TextView bookTvDeclare;
    @BindView(R.id.book_comment_number) TextView bookCommentNumber;
    @BindView(R.id.book_ll_comment) LinearLayout bookLlComment;
    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.book_back_record) TextView bookBackRecord;
    @BindView(R.id.book_back_ll_record) View bookBackLlRecord;
    @BindView(R.id.book_img_record) ImageView bookImgRecord;
    @BindView(R.id.book_chapter_name) TextView bookChapterName;
    @BindView(R.id.book_seekbar_palying) SeekBar bookSeekbarPalying;
    @BindView(R.id.book_tv_palying_time) TextView bookTvPalyingTime;
    @BindView(R.id.book_tv_playing_time_count) TextView bookTvPlayingTimeCount;
    @BindView(R.id.book_img_play_previous) ImageView bookImgPlayPrevious;
    @BindView(R.id.book_img_play) ImageView bookImgPlay;
    @BindView(R.id.book_img_play_next) ImageView bookImgPlayNext;
    @BindView(R.id.book_img_catalog) ImageView bookImgCatalog;
    @BindView(R.id.image_thumb_big)
    ImageView imageThumbBig;

    /**
     * Adapter for the comments list on the main page. It is kept apart from the catalog adapter
     * held by catalogViewHolder.
     */
    private CommentQuickAdapter adapter;

    /**
     * Views of the catalog dialog, bound once in initCatalogDialog and reused each time the dialog
     * is shown.
     */
    private CatalogViewHolder catalogViewHolder;
    private Animation circleAnim;

    private CatalogDialog catalogDialog;
    private CommentRuleDialog commentRuleDialog;
    private LoadingViewHolder loadingViewHolder;
    private NetErrorViewHolder netErrorViewHolder;

    private boolean isHitRecord = true;

    @NonNull
    @Override
    public BookDetailContract.Presenter createPresenter() {
        return new BookDetailPresenter();
    }


    /**
     * Runs on the main thread when a login event arrives, reloading the book so that any data that
     * depends on the account is fetched again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLogin(LoginEvent event) {

        presenter.refresh(bid);
    }

    public long getBid() {
        return bid;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_book_detail;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // getLongExtra returns 0 when the extra is absent, so an intent without "arg_bid" reaches
        // the bid == 0 branch below.
        if (getIntent() != null) {
            bid = getIntent().getLongExtra("arg_bid", 0);
        }
        // Returns before any adapter, dialog or seek bar is set up, so nothing below may assume
        // those fields exist when bid is 0.
        if (bid == 0) {
            ToastUtils.showToast("数据异常");
            finish();
            return;
        }


        // Starts with no data; refreshUI fills it once the presenter has loaded the comments.
        adapter = new CommentQuickAdapter(null);
        adapter.setOnItemClickListener(this);
        recyclerView.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(mActivity)
                        .colorResId(R.color.split_color)
                        .sizeResId(R.dimen.split_size).build());
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(this);
        // Scrolling is switched off for the comments list, so it does not scroll on its own inside
        // the page.
        layoutManager.setScrollEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // The catalog dialog and the loading and error views must exist before refresh, because
        // the presenter's callbacks use them.
        initCatalogDialog();
        initLoadingErrorView();

        initSeekbar();

        // Starts the load whose results come back through showLoading, refreshUI,
        // refreshUIAfterLoadChapter or showErrorView.
        presenter.refresh(bid);
    }

    @Override
    protected void onStart() {

        Logger.d("---onStart");
        super.onStart();

        // Progress polling is tied to the visible lifecycle: it starts here and stops in onStop.
        presenter.startUpdateProgress();
    }

    @Override
    protected void onResume() {
        Logger.d("---onResume");
        super.onResume();

    }

    @Override
    protected void onStop() {
        Logger.d("---onStop");
        super.onStop();

        presenter.stopUpdateProgress();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancels any pending work on the shared share helper, which outlives this activity.
        ShareUitl.getInstance().cancle();
    }

    private void initSeekbar() {
        // Max 1000 makes progress a per-mille of the track. For example, 500 is the middle of the
        // track, whatever its length.
        bookSeekbarPalying.setIndeterminate(false);
        bookSeekbarPalying.setProgress(1);
        bookSeekbarPalying.setMax(1000);
        bookSeekbarPalying.setOnSeekBarChangeListener(this);
    }

    private void initLoadingErrorView() {

        loadingViewHolder = new LoadingViewHolder(mActivity, errorFl);
        netErrorViewHolder = new NetErrorViewHolder(mActivity, errorFl);
        // The error view's retry button repeats the same load as initView.
        netErrorViewHolder.refreshBtn.setOnClickListener(v -> presenter.refresh(bid));

        commentRuleDialog = new CommentRuleDialog(mActivity);
        // The dialog is shown when the user has not yet agreed to the comment rules. Confirming it
        // opens the comment screen for the loaded book.
        commentRuleDialog.setListener(new IDialogListenerImpl() {
            @Override
            public void ok() {
                IntentUtil.toCommentActivity(mActivity, presenter.getBook());
            }
        });
    }

    private void initCatalogDialog() {
        circleAnim = AnimationUtils.loadAnimation(mActivity, R.anim.rotate_refresh);
        // A linear interpolator keeps the refresh icon spinning at a constant speed instead of
        // easing in and out at each turn.
        circleAnim.setInterpolator(new LinearInterpolator());

        // The view is inflated without a parent because the dialog owns it, and the view holder
        // binds to the same view.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_catalog, null);
        catalogDialog = new CatalogDialog(mActivity, view, true, true);
        catalogViewHolder = new CatalogViewHolder(view);

        catalogViewHolder.adapter = new CatalogQuickAdapter(null);
        catalogViewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        catalogViewHolder.recyclerView.setAdapter(catalogViewHolder.adapter);
        catalogViewHolder.recyclerView.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(mActivity)
                        .colorResId(R.color.split_color)
                        .sizeResId(R.dimen.split_size)
                        .marginResId(R.dimen.split_margin_13dp, R.dimen.split_margin_13dp).build());

        // Reloads the chapter list. The spinner and the list redraw follow through
        // changeCatalogRefreshView.
        catalogViewHolder.itemImgRefresh.setOnClickListener(v -> presenter.requestCatalog(bid));

        // The presenter reorders its chapters, and notifyDataSetChanged redraws the list that the
        // adapter was given.
        catalogViewHolder.itemRgSort.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.item_rb_sort_asc:
                    presenter.sortAsc();
                    catalogViewHolder.adapter.notifyDataSetChanged();
                    break;

                case R.id.item_rb_sort_desc:
                    presenter.sortDesc();
                    catalogViewHolder.adapter.notifyDataSetChanged();
                    break;
            }
        });

        // Chapter clicks are handed whole to the presenter, which decides what to play or unlock.
        catalogViewHolder.adapter.setOnItemClickListener((adapter, view1, position) -> presenter.dealWithCatalogItemClick(adapter, view1, position));

        catalogViewHolder.itemTvClose.setOnClickListener(v -> catalogDialog.dismiss());


    }

    @OnClick({R.id.title_return, R.id.book_img_play_previous, R.id.book_img_play,
            R.id.book_img_play_next, R.id.book_img_catalog, R.id.book_img_record, R.id.book_ll_comment,
            R.id.top_ll_collect, R.id.top_ll_share})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.title_return:

                finish();
                break;

            case R.id.book_img_catalog:
                showChapterDialog();
                break;

            case R.id.top_ll_collect: {
                // Passes the book the presenter currently holds. The button is disabled once the
                // book is collected, see changeCollectBtn.
                presenter.collect(presenter.getBook());
            }
            break;

            case R.id.top_ll_share:
                ShareUitl.getInstance().shareBook(mActivity, bid);
                break;
            case R.id.book_img_play_previous:
                presenter.playPrevious();
                break;

            case R.id.book_img_play:
                presenter.playOrPause();
                break;

            case R.id.book_img_play_next:
                presenter.playNext();
                break;

            case R.id.book_img_record:
                if (ifNotLoginToLogin()) {
                    IntentUtil.toMainActivity(mActivity, 0, 1);
                }


                break;

            // There are three outcomes. A logged-in user who has agreed to the rules goes straight
            // to the comment screen. A logged-in user who has not agreed sees the rule dialog
            // first. Anyone not logged in is sent to login.
            case R.id.book_ll_comment: {
                if (AccountHelper.isLogin()) {
                    if (SystemUtils.isAgreeCommentRule()) {
                        IntentUtil.toCommentActivity(mActivity, presenter.getBook());
                    } else {
                        commentRuleDialog.show();
                    }
                } else {
                    IntentUtil.toLoginActivity(mActivity);

                }
            }
            break;

        }
    }

    @Override
    public void updateTrackInfo() {
        // The player may be playing another book. Its state must not change this screen's play
        // button or progress.
        if (MusicPlayer.getTrackBid() != bid) {
            return;
        }
        // Shows the pause icon while playing and the play icon otherwise.
        changePlayView(MusicPlayer.isPlaying());

        // Polling runs only while audio plays, so a paused track does not keep refreshing the bar.
        if (MusicPlayer.isPlaying()) {

            presenter.startUpdateProgress();
        } else {

            presenter.stopUpdateProgress();
        }
    }

    @Override
    public void updateTrack() {
        Logger.d("---updateTrack:" + MusicPlayer.duration());
        if (MusicPlayer.getTrackBid() != bid) {
            return;
        }

        // The player's position is formatted with makeTimeString, the same formatter used for the
        // durations below.
        setPlayTimeStr(MusicUtils.makeTimeString(MusicPlayer.position()));

        // The playing cid has no chapter while no catalog is loaded; the name and the stored
        // length are then left as they are.
        Chapter chapter = presenter.getChapterByCid(MusicPlayer.getTrackCid());
        if (chapter != null)
            bookChapterName.setText(chapter.getTitle());
        // The player's own duration is preferred. A stored length of 95 seconds is shown as
        // makeTimeString(95000).
        if (MusicPlayer.duration() > 0) {
            bookTvPlayingTimeCount.setText(MusicUtils.makeTimeString(MusicPlayer.duration()));
        } else if (chapter != null) {
            bookTvPlayingTimeCount.setText(MusicUtils.makeTimeString(chapter.getSeconds() * 1000));
        }

        // Redraws the catalog only while it is open, so it can reflect the track that is now
        // playing.
        if (catalogDialog != null && catalogDialog.isShowing()) {
            catalogViewHolder.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateBuffer(int percent) {
        // Buffer updates for another book's track are dropped, like the other playback callbacks.
        if (MusicPlayer.getTrackBid() != bid) {
            return;
        }

        setPlaySecondProgress(percent);
    }

    @Override
    public void needUnlocke() {
        presenter.dealWithLock();

    }

    @Override
    public void statuChange() {
        if (MusicPlayer.getTrackBid() != bid) {
            return;
        }
        // Only a full stop resets the bar and the elapsed time. A pause leaves both where they
        // are.
        if (MusicPlayer.isStop()) {
            setPlayProgress(0);
            bookTvPalyingTime.setText("00:00");
        }
    }

    @Override
    public void loadingMusic(boolean isLoading) {
        Logger.d("---loadingMusic:" + isLoading);

        if (isLoading) {
            showProgressBar();
        } else {
            hideProgressBar();
        }

        // The play, next and previous buttons are disabled while a track loads and enabled again
        // when it finishes.
        enablePlayView(isLoading);
    }

    private void enablePlayView(boolean loading) {
        bookImgPlay.setEnabled(!loading);
        bookImgPlayNext.setEnabled(!loading);
        bookImgPlayPrevious.setEnabled(!loading);
    }


    @Override
    public void refreshUI() {
        Book book = presenter.getBook();

        // With no book loaded, the header is left unchanged, but the comment count below is still
        // updated.
        if (book != null) {
            Glide.with(mActivity).load(book.getThumb()).into(topImgThumb);
            Glide.with(mActivity).load(book.getThumb()).into(imageThumbBig);

            changeCollectBtn(book.getIsAdd());
            titleName.setText(book.getName());
            topTvName.setText(book.getName());
            bookPlayNum.setText(BookStringUtil.parseBookPlayNum(book.getAllvisit(), "万"));
            bookAuthor.setText(book.getAuthor());
            bookSpeaker.setText(book.getVoice());
            bookStatu.setText(String.format("状态：%s", BookStringUtil.parseBookStatus(book.getEnd())));

            // The price text depends on the vip code. 0 is free, 2 is priced per chapter and 3 is
            // priced for the whole book. Any other code hides the price view.
            if (book.getVip() == 0) {
                bookPrice.setText("价格：免费");
            } else if (book.getVip() == 2) {
                bookPrice.setText(String.format("价格：%s听币/章", book.getPrice()));
            } else if (book.getVip() == 3) {
                bookPrice.setText(String.format("价格：%s听币/全本", book.getPrice()));
            } else {
                bookPrice.setVisibility(View.INVISIBLE);
            }

            bookSummary.setText(book.getTitle());
            bookTvDeclare.setText(String.format(getString(R.string.format_detail_declare), book.getResource()));

        }


        List<Comment> comments = presenter.getComments();
        // A null or empty list shows "(0条)" and leaves the adapter's current data as it is.
        // Otherwise the count is the list size, for example 12 comments give "(12条)".
        if (comments != null && !comments.isEmpty()) {
            bookCommentNumber.setText(String.format(Locale.getDefault(), "(%d条)", comments.size()));
            adapter.setNewData(comments);
        } else {
            bookCommentNumber.setText(String.format(Locale.getDefault(), "(%d条)", 0));
        }
    }

    @Override
    public void refreshUIAfterLoadChapter() {
        Book book = presenter.getBook();

        // The catalog adapter gets the book before any chapter is looked up, so the list can
        // render against it.
        catalogViewHolder.adapter.setBook(book);

        Chapter chapter;
        // A positive sort value on the book selects that chapter. Otherwise the first chapter is
        // used, so the chapter list must not be empty here, or get(0) throws.
        if (book.getSort() > 0) {
            chapter = presenter.getChapterBySort(book.getSort());
        } else {
            chapter = presenter.getChapters().get(0);
        }
        bookChapterName.setText(chapter.getTitle());
        bookTvPalyingTime.setText("00:00");
        // The chapter's stored length: the player may be playing another book's track, and
        // updateTrack below shows the player's own length when it plays this book.
        bookTvPlayingTimeCount.setText(MusicUtils.makeTimeString(chapter.getSeconds() * 1000));

        // Called last so that, when the player is on this book, its live state replaces the
        // default chapter, time and button set above.
        updateTrackInfo();
        updateTrack();
    }

    @Override
    public void showChapterDialog() {
        Logger.d("---showChapterDialog");
        // Asks the presenter where to position the list before the chapters are handed to the
        // adapter and the dialog is shown.
        presenter.catalogLocation();
        catalogViewHolder.adapter.setNewData(presenter.getChapters());
        catalogViewHolder.itemTvCount.setText(String.format(Locale.getDefault(), "共%d章", presenter.getChapterCount()));

        catalogDialog.show();
    }

    @Override
    public void refreshLocationPostion(int location) {
        // Scrolls the catalog list to the given adapter position.
        catalogViewHolder.recyclerView.smoothScrollToPosition(location);
    }

    @Override
    public void showErrorView(int code) {
        // The frame is filled only when it is hidden. If it already shows the loading view, the
        // error view is not swapped in until hideLoading has hidden the frame.
        if (errorFl.getVisibility() != View.VISIBLE) {
            errorFl.setVisibility(View.VISIBLE);
            errorFl.removeAllViews();
            errorFl.addView(netErrorViewHolder.view);
        }
    }


    @Override
    public void changeCollectBtn(boolean isAdd) {
        // A collected book disables the collect button, so it cannot be collected twice from this
        // screen.
        if (isAdd) {
            topTvCollect.setText("已收藏");
            topImgCollect.setVisibility(View.GONE);
            topTvCollect.setTextColor(Color.parseColor("#cccccc"));
            topLlCollect.setEnabled(false);
        } else {
            topTvCollect.setText("收藏");
            topImgCollect.setVisibility(View.VISIBLE);
            topTvCollect.setTextColor(Color.parseColor("#282828"));
            topLlCollect.setEnabled(true);
        }
    }

    @Override
    public void changePlayView(boolean isPlay) {

        // The image shows the action a tap would take, so a playing track shows the pause icon.
        if (isPlay) {
            bookImgPlay.setImageResource(R.mipmap.play_pause_icon);
        } else {
            bookImgPlay.setImageResource(R.mipmap.play_playing_icon);
        }

    }

    @Override
    public void changeCatalogRefreshView(boolean loading) {
        // Does nothing while the dialog is closed or before initCatalogDialog has created the
        // animation.
        if (catalogDialog == null || !catalogDialog.isShowing() || circleAnim == null) {
            return;
        }

        if (loading) {
            catalogViewHolder.itemImgRefresh.startAnimation(circleAnim);
        } else {
            catalogViewHolder.itemImgRefresh.clearAnimation();
            // When loading ends, the spinner stops and the list is reloaded with the presenter's
            // new chapters.
            refreshCatalogAdapter();
        }
    }

    @Override
    public void refreshCatalogAdapter() {
        catalogViewHolder.adapter.setNewData(presenter.getChapters());
        catalogViewHolder.adapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading() {
        // Works like showErrorView: it replaces the frame's contents only when the frame is not
        // visible yet.
        if (errorFl.getVisibility() != View.VISIBLE) {
            errorFl.setVisibility(View.VISIBLE);
            errorFl.removeAllViews();
            errorFl.addView(loadingViewHolder.view);
        }
    }

    @Override
    public void hideLoading() {
        // Hides the frame whichever view it holds, loading or error.
        if (errorFl.getVisibility() != View.GONE) {
            errorFl.setVisibility(View.GONE);
        }

    }

    @Override
    public void showProgressBar() {
        // This bar tracks audio loading, through loadingMusic. It is separate from the page-load
        // frame errorFl.
        if (progressBar.getVisibility() != View.VISIBLE) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideProgressBar() {
        if (progressBar.getVisibility() != View.GONE) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void setPlayProgress(int progress) {
        bookSeekbarPalying.setProgress(progress);
    }

    @Override
    public void setPlaySecondProgress(int progress) {
        // Buffer arrives as a percentage and the bar is scaled to 1000. For example, 45 percent
        // becomes 450.
        bookSeekbarPalying.setSecondaryProgress(progress * 10);
    }

    @Override
    public void setPlayTimeStr(String time) {
        bookTvPalyingTime.setText(time);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Comment list clicks go to the presenter along with the adapter and position.
        presenter.dealWithRecycleItemClick(adapter, view, position);
    }

    /**
     * Seek target in the player's units, recomputed on every progress change, whether the change
     * came from a drag or from code.
     */
    int mProgrees;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Converts per-mille to the player's units. With a duration of 200000, progress 250 gives
        // 200000 × 250 / 1000 = 50000.
        mProgrees = (int) (progress * MusicPlayer.duration() / 1000);

        // Only a drag updates the elapsed time here. Programmatic updates set that text through
        // setPlayTimeStr.
        if (fromUser) {
            bookTvPalyingTime.setText(MusicUtils.makeTimeString(mProgrees));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

        // Polling is paused so the presenter does not move the thumb back while the user drags it.
        presenter.stopUpdateProgress();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

        // Seeks to the value computed for the last drag position, then resumes polling.
        MusicPlayer.seek(mProgrees);
        presenter.startUpdateProgress();

    }


    /**
     * Views of the catalog dialog. Its adapter is assigned by initCatalogDialog after binding, and
     * it is null until then.
     */
    static class CatalogViewHolder {
        @BindView(R.id.item_tv_count) TextView itemTvCount;
        @BindView(R.id.item_img_refresh) ImageView itemImgRefresh;
        @BindView(R.id.item_rg_sort) RadioGroup itemRgSort;
        @BindView(R.id.recyclerView) RecyclerView recyclerView;
        @BindView(R.id.item_tv_close) TextView itemTvClose;

        public CatalogQuickAdapter adapter;

        CatalogViewHolder(View view) {
            // Binds the five fields from the dialog view. A missing id fails here, when the holder
            // is constructed.
            ButterKnife.bind(this, view);
        }
    }

}
