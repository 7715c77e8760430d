/*
 * Drives a book detail screen. refresh loads the book profile, cache first and then the network,
 * and merges it with the stored book record. It then calls loadCatalog, which takes chapters from
 * the database or, if there are none, from the server. A background task hands those chapters to
 * the player. The fields bid, bookDetail, catalog and isSort are shared by every callback, and
 * catalog entries take their book from bookDetail, so refresh has to run before the catalog is
 * used. For paid content, dealWithLock either unlocks at once or shows a balance dialog; a
 * successful unlock marks the chapters, collects the book and resumes playback.
 */
package com.qr.qrts.mvp.presenter;

import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.orhanobut.logger.Logger;
import com.qr.qrts.data.common.Url;
import com.qr.qrts.data.entity.Book;
import com.qr.qrts.data.entity.BookDetail;
import com.qr.qrts.data.entity.Catalog;
import com.qr.qrts.data.entity.Chapter;
import com.qr.qrts.data.entity.Comment;
import com.qr.qrts.data.entity.UserInfo;
import com.qr.qrts.db.BookManager;
import com.qr.qrts.db.ChapterManager;
import com.qr.qrts.exception.OurServiceException;
import com.qr.qrts.mvp.contract.BookDetailContract;
import com.qr.qrts.net.callback.JsonCallback;
import com.qr.qrts.net.entity.RootResponse;
import com.qr.qrts.pay.PayHelper;
import com.qr.qrts.service.MusicPlayer;
import com.qr.qrts.ui.custom.UnlockDialog;
import com.qr.qrts.ui.custom.UnlockDialogAll;
import com.qr.qrts.util.AppManager;
import com.qr.qrts.util.AppUtils;
import com.qr.qrts.util.IntentUtil;
import com.qr.qrts.util.MathDouble;
import com.qr.qrts.util.MusicUtils;
import com.qr.qrts.util.PreferencesUtils;
import com.qr.qrts.util.RecordUtil;
import com.qr.qrts.util.ToastUtils;
import com.qr.qrts.util.user.AccountHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BookDetailPresenter extends MvpBasePresenter<BookDetailContract.View> implements
        BookDetailContract.Presenter, BookDetailContract.CallBack {
    /**
     * Book id set by refresh; compared with the player's track book id to decide whether this
     * screen's book is the one playing.
     */
    private long bid;
    /**
     * Null until the first profile response from cache or network, so getBook, getComments and the
     * error-view check all depend on it.
     */
    private BookDetail bookDetail;
    /**
     * Null until stored chapters are found or the catalog request succeeds; sortAsc and sortDesc
     * reorder its chapter list in place, and the view shows that same list.
     */
    private Catalog catalog;

    /**
     * True while a catalog request is in flight; it blocks duplicate requests and drives the
     * catalog refresh indicator.
     */
    private boolean isRequesCatalog;
    /**
     * True when chapters are shown in descending index order; it is reapplied to every newly
     * loaded catalog and undone in the copy given to the player.
     */
    private boolean isSort;

    private BookManager bookManager;
    private ChapterManager chapterManager;

    private Handler mHandler;
    /**
     * Holds the most recent task so that destroy can cancel it; starting a new one replaces the
     * reference.
     */
    private InitPlayTask initplayTask;
    /**
     * Makes a cached profile count only once for this presenter, so later refresh calls skip the
     * cache and wait for the network response.
     */
    private boolean isInitCache;

    /**
     * Uses the application context for both database managers and the shared handler for progress
     * polling.
     */
    public BookDetailPresenter() {
        bookManager = new BookManager(AppUtils.getContext());
        chapterManager = new ChapterManager(AppUtils.getContext());
        mHandler = AppUtils.getHandler();
    }

    @Override
    public void refresh(final long bid) {
        Logger.d("---refresh");
        this.bid = bid;
        // With FIRST_CACHE_THEN_REQUEST, a cached copy comes through onCacheSuccess before the
        // network reply reaches onSuccess. One refresh can therefore process the profile twice,
        // and it loads the catalog after each pass.
        OkGo.<RootResponse<BookDetail>>get(Url.URL_BOOK_PROFILE)
                .params("bid", bid).cacheKey(Url.URL_BOOK_PROFILE + bid).cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(new JsonCallback<RootResponse<BookDetail>>() {
            @Override
            public void onStart(Request<RootResponse<BookDetail>, ? extends Request> request) {
                super.onStart(request);
                ifViewAttached(BookDetailContract.View::showLoading);
            }

            @Override
            public void onError(Response<RootResponse<BookDetail>> response) {
                super.onError(response);
                ifViewAttached(BookDetailContract.View::hideLoading);
                // Once any profile has been shown, a failed request only hides the loading state
                // and keeps the old content.
                if (bookDetail == null)
                    ifViewAttached(view -> view.showErrorView(1000));
            }

            @Override
            public void onCacheSuccess(Response<RootResponse<BookDetail>> response) {
                super.onCacheSuccess(response);
                Logger.d("---onCacheSuccess");
                // The cached copy goes through the normal success path so the screen fills before
                // the network responds.
                if (!isInitCache) {
                    onSuccess(response);
                    isInitCache = true;
                }
            }

            @Override
            public void onSuccess(Response<RootResponse<BookDetail>> response) {
                Logger.d("---onSuccess");
                bookDetail = response.body().data;
                Book book = bookDetail.getBookInfo();
                Book bookDb = bookManager.queryBook(bid);
                // When the book is already stored, the user's local state (isAdd, sort, pid) is
                // copied onto the server copy so the screen keeps it.
                if (bookDb != null) {
                    book.setIsAdd(bookDb.getIsAdd());
                    book.setSort(bookDb.getSort());
                    book.setPid(bookDb.getPid());
                    // A changed chapter count or a newer update time drops the stored chapters, so
                    // the loadCatalog call below finds none and fetches them again. For example,
                    // stored cnum 50 against a server value of 52 deletes the chapters and saves
                    // 52.
                    if (bookDb.getCnum() != book.getCnum() || bookDb.getUpdateTime() < book.getUpdateTime()) {
                        chapterManager.delChapters(bid);
                        bookDb.setCnum(book.getCnum());
                        bookDb.setUpdateTime(book.getUpdateTime());
                        bookManager.updateBook(bookDb);
                    }
                } else {
                    // On a first visit the server copy is stored as it is.
                    bookManager.addBook(bookDetail.getBookInfo());
                }
                ifViewAttached(BookDetailContract.View::refreshUI);
                loadCatalog(bid);
            }
        });
    }

    @Override
    public void loadCatalog(long bid) {
        Logger.d("---loadCatalog");
        //query from db
        List<Chapter> result = chapterManager.queryChaptersByBid(bid);
        if (result != null && !result.isEmpty()) {
            catalog = new Catalog();
            catalog.setBook(getBook());
            catalog.setChapters(result);
            // Stored chapters are in index order, so a descending choice is reapplied as it is
            // for fetched ones.
            if (isSort) {
                sortDesc();
            }
            afterLoadCatalog();
        } else {
            requestCatalog(bid);
        }
    }

    private void afterLoadCatalog() {
        // Each catalog load starts a fresh task, and destroy cancels only the latest one.
        initplayTask = new InitPlayTask(this);
        initplayTask.execute();
    }

    /**
     * Static, and holds the presenter through a weak reference, so a pending task does not keep
     * the presenter alive. The background step initializes the player with the book and an
     * index-ordered copy of the chapters; the main-thread step then shows progress and the loaded
     * catalog.
     */
    static class InitPlayTask extends AsyncTask<Void, Void, Void> {
        private WeakReference<BookDetailPresenter> reference;

        public InitPlayTask(BookDetailPresenter presenter) {
            reference = new WeakReference<>(presenter);
        }

        @Override
        protected Void doInBackground(Void... params) {
            Logger.d("---doInBackground：" + this);
            // If the presenter has already been collected, the task does nothing.
            if (reference.get() != null) {
                MusicPlayer.initPlay(reference.get().getBook(), reference.get().playerChapters());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            Logger.d("---onPostExecute：" + this);
            if (reference.get() != null) {
                reference.get().updatePlayProgress();
                reference.get().ifViewAttached(view -> {
                    view.hideLoading();
                    view.refreshUIAfterLoadChapter();
                });
            }
        }
    }

    @Override
    public void requestCatalog(final long bid) {
        // The flag stays set until onFinish, so calls made while a request is in flight are
        // ignored.
        if (!isRequesCatalog) {
            isRequesCatalog = true;
            OkGo.<RootResponse<Catalog>>get(Url.URL_BOOK_CATALOG).params("bid", bid).execute(new JsonCallback<RootResponse<Catalog>>() {
                @Override
                public void onStart(Request<RootResponse<Catalog>, ? extends Request> request) {
                    super.onStart(request);
                    ifViewAttached(view -> view.changeCatalogRefreshView(isRequesCatalog));
                }

                @Override
                public void onError(Response<RootResponse<Catalog>> response) {
                    super.onError(response);
                    ifViewAttached(view -> {
                        view.hideLoading();
                        view.showErrorView(1000);
                    });

                }

                @Override
                public void onSuccess(Response<RootResponse<Catalog>> response) {
                    // The server catalog replaces any loaded one. Each chapter is tagged with the
                    // book id before saving so that queryChaptersByBid finds it on the next load.
                    catalog = response.body().data;
                    List<Chapter> chapters = catalog.getChapters();
                    for (Chapter chapter : chapters) {
                        chapter.setBid(bid);
                    }
                    chapterManager.addChapter(chapters);
                    // Sorting happens before the task starts so the view refreshes with the order
                    // the user chose.
                    if (isSort) {
                        sortDesc();
                    }
                    afterLoadCatalog();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // Runs after both success and error, which clears the guard and hides the
                    // indicator.
                    isRequesCatalog = false;
                    ifViewAttached(view -> view.changeCatalogRefreshView(isRequesCatalog));
                }
            });
        }
    }

    @Override
    public void dealWithLock() {
        ifViewAttached(view -> {
            Book book = getBook();
            if (AppManager.getInstance().currentActivity() == view.context()
                    && book != null && book.getId() == MusicPlayer.getTrackBid()) {
                if (!AccountHelper.isLogin()) {
                    ToastUtils.showToast("该章收费，请先登录");
                    return;
                }
                // Defaults to false. It is set by a successful chapter unlock and cleared when the
                // server returns a negative error code.
                boolean isAuto = PreferencesUtils.getBoolean(AppUtils.getContext(), "sp_auto_unlock", false);
                if (book.getVip() == 2) {
                    autoUnlockChapter(book, view, isAuto);
                } else if (book.getVip() == 3) {
                    autoUnlockBook(book, view, isAuto);
                }
            }
        });
    }

    private void autoUnlockChapter(Book book, BookDetailContract.View view, boolean isAuto) {
        if (isAuto) {
            unlockChapter(true);
        } else {
            UserInfo userInfo = AccountHelper.getUser();
            String price = book.getPrice();
            boolean enough = true;
            // Not enough only when voucher, coin and their sum are each below the price. For
            // example, at price 10, voucher 4 and coin 5 give a sum of 9, so the dialog offers a
            // recharge; voucher 4 and coin 7 give 11, so it offers the unlock.
            if (MathDouble.compare(Double.valueOf(userInfo.getBookvoucher()), Double.valueOf(price)) == -1
                    && MathDouble.compare(Double.valueOf(userInfo.getBookcoin()), Double.valueOf(price)) == -1
                    && MathDouble.compare(MathDouble.add(Double.valueOf(userInfo.getBookvoucher()),
                    Double.valueOf(userInfo.getBookcoin())), Double.valueOf(price)) == -1) {
                enough = false;
            }
            UnlockDialog dialog = new UnlockDialog(view.context());
            // Affordability is fixed when the dialog opens, not when the button is pressed.
            final boolean canUnlock = enough;
            dialog.setEnough(enough).setPrice(price).setAccount(userInfo.getBookcoin(), userInfo.getBookvoucher()).setBtn()
                    .setOnOkListener(v1 -> {
                        dialog.dismiss();
                        if (canUnlock) {
                            // The dialog's own auto choice is passed on and saved as the
                            // preference only if the unlock succeeds.
                            unlockChapter(dialog.isAuto());
                        } else {
                            PayHelper.recharge(view.context());
                        }
                    }).show();
        }
    }

    /**
     * Same balance check as for one chapter, but the dialog unlocks the whole book and has no auto
     * option here.
     */
    private void autoUnlockBook(Book book, BookDetailContract.View view, boolean isAuto) {
        if (isAuto) {
            unlockBook();
        } else {
            UserInfo userInfo = AccountHelper.getUser();
            String price = book.getPrice();
            boolean enough = true;
            if (MathDouble.compare(Double.valueOf(userInfo.getBookvoucher()), Double.valueOf(price)) == -1
                    && MathDouble.compare(Double.valueOf(userInfo.getBookcoin()), Double.valueOf(price)) == -1
                    && MathDouble.compare(MathDouble.add(Double.valueOf(userInfo.getBookvoucher()),
                    Double.valueOf(userInfo.getBookcoin())), Double.valueOf(price)) == -1) {
                enough = false;
            }
            UnlockDialogAll dialog = new UnlockDialogAll(view.context());
            final boolean canUnlock = enough;
            dialog.setEnough(enough).setPrice(price).setAccount(userInfo.getBookcoin(), userInfo.getBookvoucher()).setBtn()
                    .setOnOkListener(v -> {
                        dialog.dismiss();
                        if (canUnlock) {
                            unlockBook();
                        } else {
                            PayHelper.recharge(view.context());
                        }
                    }).show();
        }
    }

    private void unlockChapter(boolean isAuto) {
        // Drops any earlier chapter unlock still pending under the same tag, so only the latest
        // request runs.
        OkGo.getInstance().cancelTag(Url.URL_UNLOCK_CHARPTER);
        // Captured before the request so that a track change while it runs does not change which
        // chapter gets unlocked.
        final long bid = MusicPlayer.getTrackBid();
        final long cid = MusicPlayer.getTrackCid();
        OkGo.<RootResponse<Object>>get(Url.URL_UNLOCK_CHARPTER).tag(
                Url.URL_UNLOCK_CHARPTER).params("bid", bid).params("cid", cid).execute(new JsonCallback<RootResponse<Object>>() {
            @Override
            public void onStart(Request<RootResponse<Object>, ? extends Request> request) {
                super.onStart(request);
                ifViewAttached(BookDetailContract.View::showProgressBar);
            }

            @Override
            public void onError(Response<RootResponse<Object>> response) {
                super.onError(response);
                // Only server errors with a negative code turn auto-unlock off, so the next locked
                // chapter shows the dialog again; network errors leave it as it was.
                if (response.getException() instanceof OurServiceException) {
                    if (((OurServiceException) response.getException()).code < 0) {
                        PreferencesUtils.putBoolean(AppUtils.getContext(), "sp_auto_unlock", false);
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                ifViewAttached(BookDetailContract.View::hideProgressBar);
            }

            @Override
            public void onSuccess(Response<RootResponse<Object>> response) {
                PreferencesUtils.putBoolean(AppUtils.getContext(), "sp_auto_unlock", isAuto);
                // getChapterByCid returns null when no catalog is loaded or it no longer holds this
                // cid; the player is still told of the unlock below.
                Chapter chapter = getChapterByCid(cid);
                if (chapter != null)
                    chapter.setUnlock(1);
                // Unlocking also adds the book to the collection, or opens login when the user is
                // signed out.
                collect(getBook());
                if (chapter != null)
                    chapterManager.updateChapter(chapter);
                ifViewAttached(BookDetailContract.View::refreshCatalogAdapter);
                AccountHelper.refreshUser();
                // Playback resumes only if this screen's book is still the one on the player.
                if (getBook().getId() == MusicPlayer.getTrackBid()) {
                    MusicPlayer.updateLock(bid, cid, 1);
                    MusicPlayer.playOrPause();
                }

            }
        });
    }

    private void unlockBook() {
        // Unlike unlockChapter, this request has no tag and nothing cancels an earlier one.
        OkGo.<RootResponse<Object>>get(Url.URL_UNLOCK_BOOK).params("bid", MusicPlayer.getTrackBid()).execute(new JsonCallback<RootResponse<Object>>() {
            @Override
            public void onStart(Request<RootResponse<Object>, ? extends Request> request) {
                super.onStart(request);
                ifViewAttached(BookDetailContract.View::showProgressBar);
            }

            @Override
            public void onError(Response<RootResponse<Object>> response) {
                super.onError(response);
                if (response.getException() instanceof OurServiceException) {
                    if (((OurServiceException) response.getException()).code < 0) {
                        PreferencesUtils.putBoolean(AppUtils.getContext(), "sp_auto_unlock", false);
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                ifViewAttached(BookDetailContract.View::hideProgressBar);
            }

            @Override
            public void onSuccess(Response<RootResponse<Object>> response) {
                // Without a loaded catalog there is no list to mark, and the player is told that
                // its current chapter is unlocked.
                List<Chapter> chapters = getChapters();
                if (chapters != null) {
                    // Every loaded chapter is marked unlocked in memory before the same list is
                    // saved.
                    for (Chapter chapter : chapters) {
                        chapter.setUnlock(1);
                    }
                }
                collect(getBook());
                if (chapters != null)
                    chapterManager.updateChapter(chapters);
                ifViewAttached(BookDetailContract.View::refreshCatalogAdapter);
                AccountHelper.refreshUser();
                if (getBook().getId() == MusicPlayer.getTrackBid()) {
                    if (chapters != null)
                        MusicPlayer.updateChapters(bid, playerChapters());
                    else
                        MusicPlayer.updateLock(bid, MusicPlayer.getTrackCid(), 1);
                    MusicPlayer.playOrPause();
                }

            }
        });
    }

    /**
     * The player keeps the list it is given, so it always gets its own copy; when the list is
     * shown descending, the copy is sorted ascending so the player gets chapters in index order
     * without reordering what the view shows.
     */
    private List<Chapter> playerChapters() {
        List<Chapter> chapters = new ArrayList<>(getChapters());
        if (isSort) {
            Collections.sort(chapters, (o1, o2) -> o1.getIndex() - o2.getIndex());
        }
        return chapters;
    }

    @Override
    public void playOrPause() {
        if (MusicPlayer.getTrackBid() == bid) {
            MusicPlayer.playOrPause();
        } else {
            Chapter chapter = getChapterBySort(getBook().getSort());
            long cid = chapter != null ? chapter.getCid() : -1;
            MusicPlayer.playOther(bid, cid, -1);
        }
    }

    @Override
    public void playPrevious() {
        MusicPlayer.prev();
    }

    @Override
    public void playNext() {
        MusicPlayer.next();
    }

    /**
     * Reschedules itself every 200 ms while the player is playing and removes itself once playback
     * stops; startUpdateProgress posts the first run.
     */
    private Runnable mUpdatePlayProgress = new Runnable() {
        @Override
        public void run() {
            updatePlayProgress();
            if (MusicPlayer.isPlaying()) {
                mHandler.postDelayed(mUpdatePlayProgress, 200);
            } else {
                mHandler.removeCallbacks(mUpdatePlayProgress);
            }
        }
    };

    private void updatePlayProgress() {
        // Progress belongs only to the book this screen shows.
        if (bid != MusicPlayer.getTrackBid())
            return;
        long position = MusicPlayer.position();
        long duration = MusicPlayer.duration();
        // Zero values are skipped, which also avoids dividing by zero. The bar runs from 0 to
        // 1000, so 30000 ms of 120000 ms gives 250.
        if (position > 0 && duration > 0) {
            ifViewAttached(view -> {
                view.setPlayProgress((int) (1000 * position / duration));
                view.setPlayTimeStr(MusicUtils.makeTimeString(position));
            });
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // Cancels the latest play-initialization task so its result does not reach a detached
        // presenter.
        if (initplayTask != null) {
            initplayTask.cancel(true);
        }
    }


    @Override
    public BookDetail getBookDetail() {
        return bookDetail;
    }

    @Override
    public Book getBook() {
        if (bookDetail != null) {
            return bookDetail.getBookInfo();
        }
        return null;
    }

    @Override
    public List<Comment> getComments() {
        if (bookDetail != null) {
            return bookDetail.getComments();
        }
        return null;
    }

    @Override
    public List<Chapter> getChapters() {
        if (catalog != null) {
            return catalog.getChapters();
        }
        return null;
    }

    @Override
    public int getChapterCount() {
        if (getBook() != null) {
            return getBook().getCnum();
        } else if (getChapters() != null) {
            return getChapters().size();
        }
        return 0;
    }

    @Override
    public void startUpdateProgress() {
        mHandler.postDelayed(mUpdatePlayProgress, 0);
    }

    @Override
    public void stopUpdateProgress() {
        mHandler.removeCallbacks(mUpdatePlayProgress);
    }

    @Override
    public void catalogLocation() {
        if (MusicPlayer.isLocal(bid)) {
            int postion = getPositionByCid(MusicPlayer.getTrackCid());
            if (postion >= 0) {
                ifViewAttached(view -> view.refreshLocationPostion(postion));
            }
        }
    }

    @Override
    public void sortAsc() {
        Collections.sort(getChapters(), (o1, o2) -> o1.getIndex() - o2.getIndex());
        isSort = false;
    }

    @Override
    public void sortDesc() {
        Collections.sort(getChapters(), (o1, o2) -> o2.getIndex() - o1.getIndex());
        isSort = true;
    }

    @Override
    public void dealWithRecycleItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter.getItem(position) instanceof Comment) {
            Comment item = (Comment) adapter.getItem(position);
        }


    }

    @Override
    public void dealWithCatalogItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter.getItem(position) instanceof Chapter) {
            Chapter item = (Chapter) adapter.getItem(position);
            MusicPlayer.playChapter(item.getBid(), item.getCid());
        }

    }

    @Override
    public Chapter getChapterByCid(long cid) {

        // getChapters returns null until a catalog is loaded, and then no chapter is found.
        if (getChapters() == null)
            return null;
        for (Chapter chapter : getChapters()) {
            if (chapter.getCid() == cid) {
                return chapter;
            }
        }
        return null;

    }

    @Override
    public Chapter getChapterBySort(int sort) {
        if (getChapters() == null)
            return null;
        for (Chapter chapter : getChapters()) {
            if (chapter.getSort() == sort) {
                return chapter;
            }
        }
        return null;
    }

    @Override
    public int getPositionByCid(long cid) {
        if (getChapters() != null) {
            for (int i = 0; i < getChapters().size(); i++) {
                if (getChapters().get(i).getCid() == cid) {
                    return i;
                }
            }
            return -1;
        }
        return -1;
    }

    @Override
    public void collect(Book book) {
        if (AccountHelper.isLogin()) {
            if (bookManager.addCollect(book)) {
                ifViewAttached(view -> view.changeCollectBtn(true));
                RecordUtil.uploadCollect(book.getId());
            }
        } else {
            ifViewAttached(view -> IntentUtil.toLoginActivity(view.context()));
        }
    }
}
