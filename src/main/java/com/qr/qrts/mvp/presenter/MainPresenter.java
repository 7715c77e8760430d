/*
 * Main-screen presenter that keeps playback state in the local database, routes deep links and
 * push payloads to screens, unlocks paid chapters and prefetches the next chapter's audio.
 * savePlayFoot and savePlayProgrees read the player's current bid and cid, write sort, times or
 * position back to the stored Book, and savePlayFoot then posts events, uploads a record and calls
 * downloadCache. dealWithAutoLock picks a chapter or whole-book unlock request from the book's vip
 * value when the "sp_auto_unlock" preference is on; a successful unlock marks chapters unlocked
 * locally, collects the book, refreshes the account and updates the player. State is shared
 * through the two managers, the player's static state and that preference, which a negative
 * service code switches off.
 */
package com.qr.qrts.mvp.presenter;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.CacheManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;
import com.orhanobut.logger.Logger;
import com.qr.qrts.data.common.Url;
import com.qr.qrts.data.entity.Book;
import com.qr.qrts.data.entity.Chapter;
import com.qr.qrts.data.event.BookCollectEvent;
import com.qr.qrts.data.event.UpdateHistoryEvent;
import com.qr.qrts.db.BookManager;
import com.qr.qrts.db.ChapterManager;
import com.qr.qrts.exception.OurServiceException;
import com.qr.qrts.mvp.contract.MainContract;
import com.qr.qrts.net.callback.JsonCallback;
import com.qr.qrts.net.entity.RootResponse;
import com.qr.qrts.service.MusicPlayer;
import com.qr.qrts.ui.activity.BookDetailActivity;
import com.qr.qrts.update.Update;
import com.qr.qrts.util.AppManager;
import com.qr.qrts.util.AppUtils;
import com.qr.qrts.util.IntentUtil;
import com.qr.qrts.util.Md5Util;
import com.qr.qrts.util.PermissionUtil;
import com.qr.qrts.util.PreferencesUtils;
import com.qr.qrts.util.RecordUtil;
import com.qr.qrts.util.Settings;
import com.qr.qrts.util.SystemUtils;
import com.qr.qrts.util.ToastUtils;
import com.qr.qrts.util.user.AccountHelper;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MainPresenter extends MvpBasePresenter<MainContract.View> implements MainContract.Presenter, MainContract.CallBack {
    private BookManager bookManager;
    private ChapterManager chapterManager;

    public MainPresenter() {
        // Both managers use the application context, so the presenter can be created before a view
        // attaches.
        this.bookManager = new BookManager(AppUtils.getContext());
        this.chapterManager = new ChapterManager(AppUtils.getContext());
    }

    @Override
    public void checkVersion() {
        // The update check runs only while a view is attached, using the view's context.
        ifViewAttached(view -> Update.getInstance(view.context()).checkConfig(Url.URL_UPDATE));
    }

    @Override
    public void checkPermission() {
        ifViewAttached(view -> {
            // When hasPermissions reports false for the necessary set, the user is sent to the
            // splash activity.
            if (!PermissionUtil.hasPermissions(view.context(), PermissionUtil.permissionNecessary)) {
                IntentUtil.toSplashActivity(view.context());
            }
        });
    }

    @Override
    public void savePlayFoot() {
        // Logged-out playback leaves no trace. Both lookups use the player's current bid and cid;
        // if either row is missing, nothing is written and no prefetch starts.
        if (!AccountHelper.isLogin()) {
            return;
        }
        Book book = bookManager.queryBook(MusicPlayer.getTrackBid());
        Chapter chapter = chapterManager.queryChapter(MusicPlayer.getTrackCid());
        if (book != null && chapter != null) {
            // The book stores the chapter's sort as its reading point and takes the current time
            // as both collect and history time, so it counts as collected and recently played.
            book.setSort(chapter.getSort());
            book.setCollectTime(System.currentTimeMillis());
            book.setHistoryTime(System.currentTimeMillis());
            bookManager.updateBook(book);
            EventBus.getDefault().post(new BookCollectEvent(100009));
            EventBus.getDefault().post(new UpdateHistoryEvent(100010));
            // The record is uploaded with a position of 0, and the prefetch runs only after the
            // book row is updated.
            RecordUtil.uploadRecord(book, chapter, 0L);
            // 检查下载下一个章节
            downloadCache(chapter);
        }
    }

    @Override
    public void savePlayProgrees() {
        // Same lookups as savePlayFoot, but only the sort and the player's position (stored in
        // pid) are saved; no events, upload or prefetch.
        if (!AccountHelper.isLogin()) {
            return;
        }
        Book book = bookManager.queryBook(MusicPlayer.getTrackBid());
        Chapter chapter = chapterManager.queryChapter(MusicPlayer.getTrackCid());
        if (book != null && chapter != null) {
            book.setSort(chapter.getSort());
            book.setPid(MusicPlayer.position());
            bookManager.updateBook(book);
        }
    }

    @Override
    public Chapter getChapterByCid(long cid) {
        // Returns whatever the manager finds for the cid, so callers check for null.
        return chapterManager.queryChapter(cid);
    }

    @Override
    public void dealWithExit() {
        // Clears the same three stores that LoginPresenter clears before it loads a user's
        // collection.
        CacheManager.getInstance().clear();
        chapterManager.deleteAll(Chapter.class);
        bookManager.delBooks();
    }

    @Override
    public void handleScheme(Intent intent) {
        String action = intent.getAction();
        // Only ACTION_VIEW intents with data are looked at; anything else returns without effect.
        if (Intent.ACTION_VIEW.equals(action)) {
            Uri uri = intent.getData();
            if (uri != null) {
                String scheme = uri.getScheme();
                Logger.e("schema:" + scheme);
                // Only links with the "qrts" scheme and type "1" open a book. Any other type, and a
                // bid that is not a number, is ignored.
                if (scheme.equals("qrts")) {
                    String type = uri.getQueryParameter("type");
                    Logger.e("type:" + type);
                    if (TextUtils.isEmpty(type)) {
                        return;
                    }
                    if (type.equals("1")) {
                        //书籍详情
                        String bid = uri.getQueryParameter("bid");
                        Logger.e("bid:" + bid);
                        if (!TextUtils.isEmpty(bid)) {
                            try {
                                // For example bid=42 parses to 42 and opens that book's detail
                                // screen; "4x2" throws, the exception is printed, and nothing
                                // opens.
                                long id = Long.parseLong(bid);
                                ifViewAttached(view -> IntentUtil.toBookDetailActivity(view.context(), id));
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void handleJpush(Intent intent) {
        // The payload's "window" value picks the target, and optInt gives 0 when it is absent,
        // which matches no case.
        if (intent.hasExtra("arg_jpush")) {
            String json = intent.getStringExtra("arg_jpush");
            Logger.d(json);
            if (TextUtils.isEmpty(json)) {
                return;
            }
            try {
                JSONObject obj = new JSONObject(json);
                int type=obj.optInt("window");
                switch (type) {
                    case 3:
                        ifViewAttached(view -> IntentUtil.toMainActivity(view.context(),0));
                        break;
                    case 1:
                        // optLong gives 0 when "bid" is missing, so the detail screen is then
                        // opened with id 0.
                        long bid = obj.optLong("bid");
                        ifViewAttached(view -> IntentUtil.toBookDetailActivity(view.context(), bid));
                        break;
                    case 4:
                        // adData is itself a JSON string and is parsed a second time; a missing
                        // "adData" or "adUrl" throws JSONException, which is caught and printed,
                        // and no screen opens.
                        String adData = obj.getString("adData");
                        JSONObject adObj = new JSONObject(adData);
                        String adUrl = adObj.getString("adUrl");
                        ifViewAttached(view -> IntentUtil.toWebActivity(view.context(), adUrl));
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 处理自动解锁事件
     */
    @Override
    public void dealWithAutoLock() {
        ifViewAttached(view -> {
            // This stays false only when the foreground activity is a BookDetailActivity for the
            // book now playing; then nothing happens here.
            boolean isPlayFragmentActivity = true;
            if (AppManager.getInstance().currentActivity() instanceof BookDetailActivity) {
                if (((BookDetailActivity) AppManager.getInstance().currentActivity()).getBid() == MusicPlayer.getTrackBid()) {
                    isPlayFragmentActivity = false;
                }
            }
            if (isPlayFragmentActivity) {
                // 未登录
                if (!AccountHelper.isLogin()) {
                    ToastUtils.showToast("该章收费，请先登录");
                    return;
                }
                // With the preference on, vip 2 asks for a chapter unlock and vip 3 for a
                // whole-book unlock; any other vip value, or no track book, does nothing.
                boolean autoUnlock = PreferencesUtils.getBoolean(AppUtils.getContext(), "sp_auto_unlock", false);
                if (autoUnlock) {
                    Book book = MusicPlayer.getTrackBook();
                    if (book != null) {
                        if (book.getVip() == 2) {
                            unlockChapter(book);
                        } else if (book.getVip() == 3) {
                            unlockBook(book);
                        }
                    }
                } else {
                    // 当前在播放页才提示
                    if (AppManager.getInstance().currentActivity() == view.context()) {
                        ToastUtils.showToast("该章是付费章节");
                    }
                }
            }
        });

    }

    private void unlockChapter(Book tempBook) {
        // bid and cid are read when the request starts, so the response always applies to that
        // chapter even if the track changes before it arrives.
        long bid = MusicPlayer.getTrackBid();
        long cid = MusicPlayer.getTrackCid();
        OkGo.<RootResponse<Object>>get(Url.URL_UNLOCK_CHARPTER)
                .params("bid", bid)
                .params("cid", cid)
                .execute(new JsonCallback<RootResponse<Object>>() {
                    @Override
                    public void onStart(Request<RootResponse<Object>, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onError(Response<RootResponse<Object>> response) {
                        // A service exception with a negative code switches the preference off, so
                        // later calls to dealWithAutoLock only show the toast instead of asking
                        // again. Other failures leave it on.
                        super.onError(response);
                        // 服务端返回错误码
                        if (response.getException() instanceof OurServiceException) {
                            int code = ((OurServiceException) response.getException()).code;
                            if (code < 0) {
                                // 关闭自动解锁
                                PreferencesUtils.putBoolean(AppUtils.getContext(), "sp_auto_unlock", false);
                            }
                        }
                    }

                    @Override
                    public void onSuccess(Response<RootResponse<Object>> response) {
                        // The unlocked chapter is looked up locally by cid. If it is absent,
                        // only the player is told of the unlock.
                        Chapter chapter = getChapterByCid(cid);
                        // 章节解锁成功
                        if (chapter != null)
                            chapter.setUnlock(1);
                        // 收藏书籍
                        collect(tempBook);
                        // The local row is written only if the chapter was found; collect runs
                        // first either way.
                        if (chapter != null)
                            chapterManager.updateChapter(chapter);
                        // 更新书币
                        AccountHelper.refreshUser();
                        // 如果书籍与当前播放书籍一致，则更新
                        if (tempBook.getId() == MusicPlayer.getTrackBid()) {
                            // Runs only if the book is still the playing one when the response
                            // arrives; updateLock marks the captured bid and cid with unlock value
                            // 1 before playOrPause.
                            MusicPlayer.updateLock(bid, cid, 1);
                            // 重新加载该章节
                            MusicPlayer.playOrPause();
                        }
                    }
                });
    }

    private void unlockBook(Book tempBook) {
        long bid = MusicPlayer.getTrackBid();
        OkGo.<RootResponse<Object>>get(Url.URL_UNLOCK_BOOK)
                .params("bid", bid)
                .execute(new JsonCallback<RootResponse<Object>>() {
                    @Override
                    public void onSuccess(Response<RootResponse<Object>> response) {
                        // 收藏书籍
                        collect(tempBook);
                        // Only chapters stored locally for the book are marked, and they are
                        // written back in one call; chapters not stored are left untouched.
                        List<Chapter> chapters = chapterManager.queryChaptersByBid(tempBook.getId());
                        for (Chapter chapter : chapters) {
                            chapter.setUnlock(1);
                        }
                        chapterManager.updateChapter(chapters);
                        // 更新书币
                        AccountHelper.refreshUser();
                        // 如果书籍与当前播放书籍一致，则更新
                        if (tempBook.getId() == MusicPlayer.getTrackBid()) {
                            // 刷新全本所有章节
                            MusicPlayer.updateChapters(bid, chapters);
                            // 重新加载该章节
                            MusicPlayer.playOrPause();
                        }
                    }

                    @Override
                    public void onError(Response<RootResponse<Object>> response) {
                        // Same rule as in unlockChapter: a negative service code turns auto-unlock
                        // off.
                        super.onError(response);
                        // 服务端返回错误码
                        if (response.getException() instanceof OurServiceException) {
                            int code = ((OurServiceException) response.getException()).code;
                            if (code < 0) {
                                // 关闭自动解锁
                                PreferencesUtils.putBoolean(AppUtils.getContext(), "sp_auto_unlock", false);
                            }
                        }
                    }
                });
    }

    /**
     * 收藏并上传收藏
     */
    private void collect(Book tempBook) {
        // Nothing is stored when logged out, and the upload is sent only when addCollect returns
        // true.
        if (AccountHelper.isLogin()) {
            if (bookManager.addCollect(tempBook)) {
                RecordUtil.uploadCollect(tempBook.getId());
            }
        }
    }

    /**
     * downloadCache:检查下载下一章
     *
     * @param currentChapter 当前章节
     */
    private void downloadCache(Chapter currentChapter) {
        // The next chapter is the one with the same bid and sort plus one; for example sort 7
        // looks up sort 8. If none is stored, nothing is downloaded.
        Chapter cache = chapterManager.qureChapter(currentChapter.getBid(), currentChapter.getSort() + 1);
        if (cache == null) {
            return;
        }
        Logger.d("---downloadCache:下载" + cache.getTitle());
        // The final file is named by the MD5 of the cid. The download writes "<cid>.temp" in the
        // same folder and is renamed on finish, so the final name appears only for a finished
        // file.
        String path = Settings.PATH_DOWN_BOOK + File.separator + Md5Util.getMD5(String.valueOf(cache.getCid()));
        if (SystemUtils.fileIsExists(path)) {
            // An existing file is only recorded if the chapter has no path yet; then the row and
            // the player's cache entry are updated together.
            if (TextUtils.isEmpty(cache.getPath())) {
                cache.setPath(path);
                chapterManager.updateChapter(cache);
                MusicPlayer.updateCache(cache.getBid(), cache.getCid(), path);
            }
        } else {
            // Tasks are keyed by the chapter URL, so a repeated call for the same chapter finds
            // the existing task instead of starting a second one.
            final String tagChapter = cache.getUrl();
            DownloadTask task = OkDownload.getInstance().getTask(tagChapter);
            if (task == null) {
                // 没有任务则创建任务下载
                OkDownload.request(tagChapter, OkGo.<File>get(cache.getUrl()))
                        .folder(Settings.PATH_DOWN_BOOK)
                        .fileName(cache.getCid() + ".temp")
                        .save()
                        .register(new DownloadListener(tagChapter) {
                            @Override
                            public void onStart(Progress progress) {
                                Logger.d("---onStart");
                            }

                            @Override
                            public void onProgress(Progress progress) {
                            }

                            @Override
                            public void onFinish(File file, Progress progress) {
                                Logger.d("---onFinish:file=" + file.getAbsolutePath());
                                File newFile = new File(path);
                                // If the rename fails, the chapter keeps no path and the player is
                                // not told.
                                if (file.renameTo(newFile)) {
                                    cache.setPath(path);
                                    chapterManager.updateChapter(cache);
                                    MusicPlayer.updateCache(cache.getBid(), cache.getCid(), path);
                                }
                            }

                            @Override
                            public void onError(Progress progress) {
                                Logger.d("---onError");
                                Throwable throwable = progress.exception;
                                throwable.printStackTrace();
                                // The task is removed after an error, so the next downloadCache
                                // call for this chapter finds no task and starts a new download.
                                DownloadTask task = OkDownload.getInstance().getTask(tagChapter);
                                if (task != null) {
                                    task.remove(true);
                                }
                            }

                            @Override
                            public void onRemove(Progress progress) {
                                Logger.d("---onRemove");
                            }
                        })
                        .start();
            } else {
                // 存在任务，既非等待也非下载中则移除
                if (task.progress.status != 2 && task.progress.status != 1) {
                    // A task that is neither in status 1 nor 2 is removed, so a later call creates
                    // a new one; a task in either of those two statuses is left to run.
                    task.remove(true);
                }
            }
        }
    }
}
