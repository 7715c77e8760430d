/*
 * Plays a book's chapters as audio one chapter at a time in an Android service, driven by binder
 * clients through ServiceStub and by action intents from the notification buttons or startService,
 * both routed into handleCommandIntent. initPlay must run first, because play reads the current
 * book, its chapter list and the index playPos. A second book offered while another plays is held
 * as a queued book, and next, prev and playOther switch to it through changeData. MultiPlayer
 * wraps one reused MediaPlayer: it prepares local files synchronously and http URLs
 * asynchronously, polling until they are ready. Each state change goes out as a broadcast intent,
 * and play-state changes also redraw the ongoing notification.
 */
package com.qr.qrts.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.RemoteException;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import com.orhanobut.logger.Logger;
import com.qr.qrts.MediaAidlInterface;
import com.qr.qrts.R;
import com.qr.qrts.data.entity.Book;
import com.qr.qrts.data.entity.Chapter;
import com.qr.qrts.util.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Keeps one current book (playBook, playChapters, playPos) and at most one queued book (the
 * playTemp fields), with playTempBid 0 meaning nothing is queued.
 */
public class MediaService extends Service {

    private static final String TAG = "qr_service";
    private static final String PR_BOOK = "service_book";
    private static final String PR_CHAPTER = "service_chapters";
    private static final String PR_PLAY_POS = "service_play_pos";
    private static final int NOTIFY_MODE_NONE = 0;
    private static final int NOTIFY_MODE_FOREGROUND = 1;
    private static final int NOTIFY_MODE_BACKGROUND = 2;
    /**
     * Returned from every onBind; the stub reaches this service through a weak reference.
     */
    private final IBinder mBinder = new ServiceStub(this);
    /**
     * True while a client is bound; onBind and onRebind set it and onUnbind clears it.
     */
    private boolean mServiceInUse = false;
    private NotificationManager mNotificationManager;
    private MultiPlayer mPlayer;
    private long mLastSeekPos = 0;
    private int mStartId = -1;
    private long  mLastPlayedTime;
    //是否在播放
    private boolean         mIsSupposedToBePlaying  = false;
    //播发位置
    private int playPos = -1;
    //播放书籍，章节，书名，章节名字，书ID
    private long    playBid;
    private Book playBook;
    private List<Chapter> playChapters;
    /**
     * A queued book is taken up by next, prev or playOther only when playTempBid is above 0 and
     * differs from playBid.
     */
    private long    playTempBid;
    private Book playTempBook;
    private List<Chapter> playTempChapters;
    private String playChapterName="";
    private String playBookName="";

    /**
     * One fixed id, so each notify replaces the same notification and cancelNotification removes
     * it.
     */
    private int mNotificationId = 1000;
    private int mNotifyMode = NOTIFY_MODE_NONE;
    /**
     * Built on the first getNotification call; later calls only swap its content view.
     */
    private Notification mNotification;
    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "---onCreate：音频播放服务启动");
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mPlayer = new MultiPlayer(this);
        // The notification buttons send these actions as broadcasts, and mIntentReceiver passes
        // them to the same handler that started intents use.
        IntentFilter commandFilter = new IntentFilter();
        commandFilter.addAction(MediaAction.TOGGLEPAUSE_ACTION);
        commandFilter.addAction(MediaAction.PAUSE_ACTION);
        commandFilter.addAction(MediaAction.STOP_ACTION);
        commandFilter.addAction(MediaAction.NEXT_ACTION);
        commandFilter.addAction(MediaAction.PREVIOUS_ACTION);
        registerReceiver(mIntentReceiver, commandFilter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "---onStartCommand:" + intent + "-" + flags + "-" + startId);
        // Kept from the latest start request.
        mStartId = startId;
        // A sticky restart delivers a null intent
        if (intent != null) {
            handleCommandIntent(intent);
        }
        // Let it continue running until it is stopped.
        return START_STICKY;
    }

    /**
     * Toggle pauses when playing and otherwise calls play, which reads playChapters and playBook,
     * so initPlay must already have run; NEXT advances; STOP pauses, clears any loading indicator
     * and removes the notification; any other action is ignored.
     */
    private void handleCommandIntent(Intent intent) {
        final String action = intent.getAction();
        if (MediaAction.TOGGLEPAUSE_ACTION.equals(action)) {
            if (isPlaying()) {
                pause();
            } else {
                play();
            }
        } else if (MediaAction.NEXT_ACTION.equals(action)) {
            next();
        } else if (MediaAction.STOP_ACTION.equals(action)) {
            if (isPlaying()) {
                pause();
            }
            // Hides a loading indicator that an async prepare still in progress may have shown.
            loading(false);
            cancelNotification();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.d(TAG, "---onBind : " + intent);
        mServiceInUse = true;
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.d(TAG, "---onUnbind:" + intent);
        mServiceInUse = false;
        return super.onUnbind(intent);
    }

    @Override
    public void onRebind(Intent intent) {
        Log.d(TAG, "---onRebind:" + intent);
        mServiceInUse = true;
    }


    @Override
    public void onDestroy() {
        Log.d(TAG, "---onDestroy");
        super.onDestroy();
        // Releases the MediaPlayer and cancels any pending start before the receiver goes away.
        mPlayer.release();
        mPlayer = null;
        unregisterReceiver(mIntentReceiver);
    }

    private void updateNotification(){
        // Builds the notification from the current names and play state, then posts it under the
        // fixed id.
        mNotificationManager.notify(mNotificationId, getNotification());
    }
    private void cancelNotification(){
        mNotificationManager.cancel(mNotificationId);
        mNotifyMode = NOTIFY_MODE_NONE;
    }
    /**
     * Rebuilds the RemoteViews on each call, so the names and the play/pause icon always reflect
     * the moment of the call.
     */
    private Notification getNotification(){
        RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.media_notification);
        String name = getPlayChapterName();
        String bookName = getPlayBookName();
        boolean isPlaying = isPlaying();
        remoteViews.setTextViewText(R.id.notify_tv_book_name, bookName);
        remoteViews.setTextViewText(R.id.notify_tv_chapter_name, name);
        // All three button PendingIntents use request code 0, but their intents carry different
        // actions, so each gets its own PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, new Intent(
                MediaAction.TOGGLEPAUSE_ACTION), 0);
        // Shows the pause icon while playing and the play icon otherwise, matching what a tap on
        // the button will do.
        remoteViews.setImageViewResource(R.id.notify_imgb_pause, isPlaying ? R.mipmap.notify_pause : R.mipmap.notify_play);
        remoteViews.setOnClickPendingIntent(R.id.notify_imgb_pause, pendingIntent);
        remoteViews.setOnClickPendingIntent(R.id.notify_imgb_next, PendingIntent.getBroadcast(this, 0,
                new Intent(MediaAction.NEXT_ACTION), 0));
        remoteViews.setOnClickPendingIntent(R.id.notify_imgb_close,
                PendingIntent.getBroadcast(this, 0, new Intent(MediaAction.STOP_ACTION),
                        0));
        //点击通知打开主界面
        Intent intent = new Intent();
        // With FLAG_UPDATE_CURRENT the extras of an existing PendingIntent are replaced, so a tap
        // opens the activity with the book current at the last update.
        intent.putExtra("arg_book",(Serializable) playBook);
        intent.setComponent(new ComponentName("com.qr.qrts","com.qr.qrts.ui.activity.MainActivity"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        final PendingIntent pi = PendingIntent.getActivity(this, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Ongoing, so the user cannot swipe it away; only STOP or reset removes it.
        if (mNotification == null){
            mNotification = new NotificationCompat.Builder(this)
                .setContent(remoteViews)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(pi)
                .setOngoing(true).build();
        }else {
            mNotification.contentView = remoteViews;
        }
        return mNotification;
    }
    /**
     * Three cases: with nothing loaded it becomes the current book; for the book already playing
     * it replaces the chapter list and drops any queue, leaving playPos unchanged; for any other
     * book it becomes the queued book, unless that id is already queued, in which case the call
     * changes nothing.
     */
    public void initPlay(Book book, List<Chapter> chapters){
        Log.d(TAG, "---initPlay:" + book.getName());
        //如果已经初始化了播放数据了就不再初始化了
        if (playBook == null || playChapters == null){
            playBook = book;
            playBookName = book.getName();
            playBid = book.getId();
            playChapters = chapters;
            playPos = 0;
            // sort acts as a 1-based chapter number: with 10 chapters, sort 5 gives playPos 4,
            // sort 0 keeps 0, and sort 12 gives 11, which is out of range and falls back to 0.
            if (book.getSort() > 0)
                playPos = book.getSort() - 1;
            if (playPos < 0 || playPos >= chapters.size())
                playPos = 0;
        }else {
            //如果是用于播放中的书，就更章节信息
            if (playBid == book.getId()){
                playBook = book;
                playBookName = book.getName();
                playBid = book.getId();
                playChapters = chapters;
                playTempBid = 0;
                playTempBook = null;
                playTempChapters = null;
            }else {
                //如果未设置下一次播放的数据或者下一次播放就是这本书就更新信息
                if (playTempBid != book.getId()){
                    playTempBid = book.getId();
                    playTempBook = book;
                    playTempChapters = chapters;
                }
            }
        }
    }
    /**
     * Chapters for the queued book replace the queued book's chapters; those of any other book are
     * not kept, since its book is not known here.
     */
    private void updateChapters(long bid,List<Chapter> chapters){
        if (getTrackBid() == bid){
            //更新当前正在播放的数据
            playChapters = chapters;
        }else if (playTempBid == bid) {
            playTempChapters = chapters;
        }
    }
    public boolean isPlaying() {
        return mIsSupposedToBePlaying;
    }
    public long getTrackBid(){
        return playBid;
    }
    public long getTrackCid(){
        // Needs initPlay to have run and playPos to be a valid index.
        return playChapters.get(playPos).getCid();
    }
    public int getTrackPlayPos(){
        return playPos;
    }
    private Book getTrackBook(){
        return playBook;
    }
    /**
     * Acts only when the value changes, so repeated calls send no duplicate broadcast; turning
     * playback off records the time.
     */
    private void setIsSupposedToBePlaying(boolean value,boolean notify) {
        if (mIsSupposedToBePlaying != value) {
            mIsSupposedToBePlaying = value;

            // Update mLastPlayedTime so we know how long playback was interrupted.
            if (!mIsSupposedToBePlaying) {
                mLastPlayedTime = System.currentTimeMillis();
            }
            if (notify)
                notifyChange(MediaAction.PLAYSTATE_CHANGED);
        }
    }
    /**
     * Each broadcast carries only the action string; a play-state change also redraws the
     * notification so its icon follows.
     */
    private void notifyChange(String what) {
        Log.d(TAG, "---notifyChange:" + what);
        sendBroadcast(new Intent(what));
        if (what.equals(MediaAction.PLAYSTATE_CHANGED))
            updateNotification();
    }
    /**
     * Listeners read the boolean extra "isloading" to show or hide a loading state.
     */
    public void loading(boolean isloading){
        Intent intent = new Intent(MediaAction.MUSIC_LOADING);
        intent.putExtra("isloading",isloading);
        sendBroadcast(intent);
    }

    private void saveData() {

    }

    private void reloadData() {
    }
    /**
     * Returns -1 with no chapters, or with a toast on the last one; with 10 chapters, playPos 3
     * gives 4 and playPos 9 gives -1.
     */
    private int getNextPosition() {
        if (playChapters == null || playChapters.isEmpty())
            return -1;
        if (playPos >= playChapters.size() - 1) {
            ToastUtils.showToast("这是最后一章啦");
            return -1;
        }
        return playPos + 1;
    }
    /**
     * Returns -1 with no chapters, or with a toast when already on the first chapter; otherwise
     * the index one lower.
     */
    private int getPrevPosition() {
        if (playChapters == null || playChapters.isEmpty())
            return -1;
        if (playPos == 0) {
            ToastUtils.showToast("没有上一章了");
            return -1;
        }
        return playPos - 1;
    }

    /**
     * Writes the index under the service's lock, the same one prev() and getAudioSessionId take.
     */
    private void setAndRecordPlayPos(int value) {
        synchronized (this) {
            playPos = value;
        }
    }
    public String getPlayChapterName(){
        return  playChapterName;
    }
    public String getPlayBookName() {
        return playBookName;
    }
    /**
     * Applies only to the current book; the stored path is tried first the next time play() loads
     * that chapter, and only if it names an existing file.
     */
    public void updateCache(long bid,long cid,String path){
        if (getTrackBid() == bid){
            Chapter chapter = getChapterByCid(cid);
            if (chapter != null)
                chapter.setPath(path);
        }
    }
    /**
     * Applies only to the current book; play() treats a nonzero unlock value as playable when the
     * book is not time-free.
     */
    public void updateLock(long bid,long cid,int unlock){
        if (getTrackBid() == bid){
            Chapter chapter = getChapterByCid(cid);
            if (chapter != null)
                chapter.setUnlock(unlock);
        }
    }
    /**
     * Stops and marks playback stopped, removes the notification, and forgets the current and
     * queued books; playPos keeps its value.
     */
    public void reset(){
        stop();
        cancelNotification();
        playBook = null;
        playBookName = "";
        playChapterName = "";
        playBid = 0;
        playChapters = null;
        playTempBid = 0;
        playTempBook = null;
        playTempChapters = null;
    }
    /**
     * Loads a new source only when the player is not initialized, so after pause() this resumes
     * the same chapter, while callers that change chapters must call stop() first.
     */
    public void play(){
        Chapter chapter = playChapters.get(playPos);
        playChapterName = chapter.getTitle();
        // A chapter plays when the book is time-free or the chapter's unlock value is nonzero;
        // otherwise the else branch asks listeners to unlock it.
        if (playBook.isTimeFree() || (!playBook.isTimeFree() && chapter.getUnlock() != 0)){
            if (!mPlayer.isInitialized()) {
                String path = chapter.getPath();
                String url;
                // A cached local file is preferred; an empty path, or one that no longer names a
                // file, falls back to the chapter URL.
                if (TextUtils.isEmpty(path) || !new File(path).isFile())
                    url = chapter.getUrl();
                else
                    url = path;
                mPlayer.setDataSource(url);
                // A source that can't be loaded is not started, and playback shows stopped.
                if (!mPlayer.isInitialized()) {
                    setIsSupposedToBePlaying(false, true);
                    return;
                }
            }
            // For a network track still preparing this only schedules the start, so playing is
            // reported before sound begins.
            mPlayer.start();
            setIsSupposedToBePlaying(true, true);
            updateNotification();
            notifyChange(MediaAction.META_CHANGED);
            // Sends this action string directly rather than a MediaAction constant.
            notifyChange("com.qr.qrts.save.foot");
        }else{
            // stop() resets the player, so a later play() reloads the chapter instead of resuming
            // it.
            stop();
            updateNotification();
            notifyChange(MediaAction.NEED_UNLOCKE);
            notifyChange(MediaAction.META_CHANGED);
            notifyChange(MediaAction.MUSIC_CHANGED);
        }

    }
    /**
     * A different bid goes to playOther with the given cid; within the current book an unknown cid
     * is ignored.
     */
    public void playChapter(long bid,long cid){
        if (getTrackBid() != bid){
            playOther(bid,cid,-1);
        }else {
            int pos = getPositionByCid(cid);
            if (pos < 0)
                return;
            // The reset is what makes play() load the new chapter; without it play() would resume
            // the old source.
            stop(true);
            setAndRecordPlayPos(pos);
            play();
            notifyChange(MediaAction.MUSIC_CHANGED);
        }
    }
    /**
     * Moves the queued book into the current slot, copying its chapters into the existing
     * playChapters list with clear and addAll; with nothing queued the current book stays.
     */
    private void changeData() {
        if (playTempChapters != null && playTempBook != null) {
            playBook = playTempBook;
            playBid = playTempBook.getId();
            playBookName = playTempBook.getName();
            playChapters.clear();
            playChapters.addAll(playTempChapters);
            playTempBook = null;
            playTempChapters = null;
            playTempBid = 0;
        }
    }
    /**
     * bid only decides whether to switch; changeData brings in whichever book is queued. The
     * chapter is found by cid when cid is not -1, else by the book's sort value when above 0, else
     * the first.
     */
    public void playOther(long bid, long cid, int type) {
        if (getTrackBid() != bid) {
            // Resets the player without broadcasting a stopped state, since play() follows.
            stop(false);
            changeData();
            int pos = 0;
            if (cid != -1){
                pos = getPositionByCid(cid);
            }else {
                if (playBook.getSort() > 0){
                    // Matches the chapter whose own sort equals the book's sort, e.g. book sort 3
                    // selects the chapter with sort 3 wherever it sits in the list.
                    pos = getPositionBySort(playBook.getSort());
                }
            }
            if (pos < 0)
                return;
            setAndRecordPlayPos(pos);
            play();
            notifyChange(MediaAction.MUSIC_CHANGED);
        }
    }
    /**
     * Linear scan of the current chapters; null when the cid is absent.
     */
    private Chapter getChapterByCid(long cid){
        for (Chapter chapter : playChapters){
            if (chapter.getCid().longValue() == cid)
                return chapter;
        }
        return null;
    }
    private int getPositionByCid(long cid){
        if (playChapters == null || playChapters.isEmpty())
            return -1;
        for (int i = 0;i < playChapters.size();i++){
            if (playChapters.get(i).getCid().longValue() == cid){
                return i;
            }
        }
        return -1;
    }
    private int getPositionBySort(int sort){
        if (playChapters == null || playChapters.isEmpty())
            return -1;
        for (int i = 0;i < playChapters.size();i++){
            if (playChapters.get(i).getSort() == sort){
                return i;
            }
        }
        return -1;
    }
    /**
     * A queued book takes precedence over moving back one chapter; on the first chapter this
     * pauses instead.
     */
    public void prev() {
        Log.d(TAG, "---prev");
        synchronized (this) {
            if (getTrackBid() != playTempBid && playTempBid > 0) {
                playOther(playTempBid, -1,-1);
                return;
            }
            int pos = getPrevPosition();
            if (pos < 0) {
                pause();
                return;
            }
            stop(false);
            setAndRecordPlayPos(pos);
            play();
            notifyChange(MediaAction.MUSIC_CHANGED);
        }
    }

    /**
     * Also called when a track completes, so playback runs chapter after chapter; a queued book
     * takes precedence, and on the last chapter this pauses.
     */
    public void next() {
        Log.d(TAG, "---next");
        if (getTrackBid() != playTempBid && playTempBid > 0) {
            playOther(playTempBid, -1,-1);
            return;
        } else if (playPos == -1) {
            playPos = 0;
            play();
            return;
        }
        int pos = getNextPosition();
        if (pos < 0) {
            pause();
            return;
        }
        stop(false);
        setAndRecordPlayPos(pos);
        play();
        notifyChange(MediaAction.MUSIC_CHANGED);
    }


    /**
     * MultiPlayer.pause also cancels a pending delayed start, so an async prepare that finishes
     * later does not begin playing.
     */
    public void pause() {
        Log.d(TAG, "---pause");
        mPlayer.pause();
        setIsSupposedToBePlaying(false,true);
        notifyChange(MediaAction.META_CHANGED);
        // Sends this action string directly rather than a MediaAction constant.
        notifyChange("com.qr.qrts.save.progress");
    }
    public void stop() {
        stop(true);
    }
    /**
     * Pass false when another play() follows at once, so listeners do not see a brief stopped
     * state.
     */
    public void stop(boolean toremove) {
        Log.d(TAG, "---stop");
        if (mPlayer.isInitialized()) {
            mPlayer.stop();
        }
        if (toremove)
            setIsSupposedToBePlaying(false,true);
    }
    /**
     * True after stop() or before any source, when both player flags are false.
     */
    public boolean isStop() {
        return !mPlayer.isInitialized() && !mPlayer.isTrackPrepared();
    }
    /**
     * Current position in milliseconds, or -1 while no prepared track exists or the player throws.
     */
    public int position() {
        if (mPlayer.isInitialized() && mPlayer.isTrackPrepared()) {
            try {
                return mPlayer.position();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return -1;
    }
    private void sendUpdateBuffer(int buffer){
        Intent intent = new Intent(MediaAction.BUFFER_UP);
        intent.putExtra("progress",buffer);
        sendBroadcast(intent);
    }
    /**
     * Last buffering percentage; local files report 100 from the start.
     */
    public int getSecondPosition(){
        if (mPlayer.isInitialized()){
            return  mPlayer.sencondaryPosition;
        }
        return -1;
    }
    public long duration() {
        if (mPlayer.isInitialized() && mPlayer.isTrackPrepared()) {
            return mPlayer.duration();
        }
        return -1;
    }
    /**
     * Targets are clamped to the track, e.g. -5 becomes 0 and 90000 on a 60000 ms track becomes
     * 60000; a track still preparing has no length yet and is not sought.
     */
    public long seek(long whereto) {
        if (mPlayer.isInitialized() && mPlayer.isTrackPrepared()) {
            if (whereto < 0)
                whereto = 0;
            else if (whereto > mPlayer.duration())
                whereto = mPlayer.duration();
            return mPlayer.seek(whereto);

        }
        return -1;
    }
    /**
     * Delegates to the MediaPlayer under the service's lock.
     */
    public int getAudioSessionId() {
        synchronized (this) {
            return mPlayer.getAudioSessionId();
        }
    }
    public void exit(){
    }

    /**
     * Receives the notification's button broadcasts on the service's process.
     */
    private final BroadcastReceiver mIntentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            handleCommandIntent(intent);
        }
    };

    /**
     * Forwards each AIDL call to the service through the weak reference.
     */
    private static final class ServiceStub extends MediaAidlInterface.Stub {
        private final WeakReference<MediaService> mService;
        private ServiceStub(MediaService service) {
            mService = new WeakReference<MediaService>(service);
        }
        @Override
        public void stop() throws RemoteException {
            mService.get().stop();
        }

        @Override
        public void reset() throws RemoteException {
            mService.get().reset();
        }

        @Override
        public void exit() throws RemoteException {
            mService.get().exit();
        }

        @Override
        public boolean isPlaying() throws RemoteException {
            return mService.get().isPlaying();
        }

        /**
         * The raw List from the interface is passed on as the chapter list.
         */
        @Override
        public void initPlay(Book book, List chapters) throws RemoteException {
            mService.get().initPlay(book, chapters);
        }

        @Override
        public void updateChapters(long bid, List chapters) throws RemoteException {
            mService.get().updateChapters(bid, chapters);
        }

        @Override
        public long getTrackBid() throws RemoteException {
            return mService.get().getTrackBid();
        }

        @Override
        public long getTrackCid() throws RemoteException {
            return mService.get().getTrackCid();
        }

        @Override
        public String getTrackChapterName() throws RemoteException {
            return mService.get().getPlayChapterName();
        }
        @Override
        public String getTrackBookName() throws RemoteException {
            return "";
        }

        @Override
        public int getTrackPlayPos() throws RemoteException {
            return mService.get().getTrackPlayPos();
        }

        @Override
        public int position() throws RemoteException {
            return mService.get().position();
        }

        @Override
        public int secondPosition() throws RemoteException {
            return mService.get().getSecondPosition();
        }

        @Override
        public long duration() throws RemoteException {
            return mService.get().duration();
        }

        @Override
        public void seek(long whereto) throws RemoteException {
            mService.get().seek(whereto);
        }

        @Override
        public void playChapter(long bid, long cid) throws RemoteException {
            mService.get().playChapter(bid, cid);
        }

        @Override
        public void playOther(long bid, long cid, int type) throws RemoteException {
            mService.get().playOther(bid, cid, type);
        }

        @Override
        public void updateCache(long bid, long cid, String path) throws RemoteException {
            mService.get().updateCache(bid, cid, path);
        }

        @Override
        public void updateLock(long bid, long cid, int unlock) throws RemoteException {
            mService.get().updateLock(bid, cid, unlock);
        }

        @Override
        public boolean isStop() throws RemoteException {
            return mService.get().isStop();
        }

        @Override
        public Book getTrackBook() throws RemoteException {
            return mService.get().getTrackBook();
        }

        @Override
        public void pause() throws RemoteException {
            mService.get().pause();
        }

        @Override
        public void play() throws RemoteException {
            mService.get().play();
        }

        @Override
        public void prev() throws RemoteException {
            mService.get().prev();
        }

        @Override
        public void next() throws RemoteException {
            mService.get().next();
        }


    }
    /**
     * Wraps one reused MediaPlayer; mIsInitialized means a source was set without IOException, and
     * mIsTrackPrepared means it can start. stop() clears both, which play() reads as needing a
     * fresh source.
     */
    private static class MultiPlayer{
        private MediaPlayer mCurrentMediaPlayer = new MediaPlayer();
        private final WeakReference<MediaService> mService;
        /**
         * Created on the service's creating thread, so the delayed start runs on that thread's
         * looper.
         */
        private Handler handler = new Handler();
        private boolean isFirstLoad = true;
        //是否成功加载数据源
        private boolean mIsInitialized = false;
        //是否加载完成可以播放
        boolean mIsTrackPrepared = false;
        //是否是网络播放
        private boolean mIsTrackNet = false;
        boolean mIllegalState = false;
        /**
         * Buffering percentage from 0 to 100, set to 100 for local files.
         */
        private int sencondaryPosition = 0;
        /**
         * Polls every 700 ms until the async prepare finishes, then starts playback and hides the
         * loading state. pause(), stop(), release() and a prepare error remove it, so it cannot
         * start a track the user has left.
         */
        Runnable startMediaPlayerIfPrepared = new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "---startMediaPlayerIfPrepared:" + mIsTrackPrepared);
                if(mIsTrackPrepared){
                    mCurrentMediaPlayer.start();
                    mService.get().loading(false);
                }else {
                    handler.postDelayed(this,700);
                }
            }
        };
        /**
         * Runs only for network tracks, since local sources remove this listener before a
         * synchronous prepare.
         */
        MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (isFirstLoad){
                    isFirstLoad = false;
                }
                // The polling runnable reads this flag to start playback.
                mIsTrackPrepared = true;
                mService.get().notifyChange(MediaAction.META_CHANGED);
                mService.get().notifyChange(MediaAction.MUSIC_CHANGED);
                //设置播完完成监听,不能放在start()，因为start有延迟播放
                mp.setOnCompletionListener(completionListener);
            }
        };
        /**
         * Broadcasts each percentage until 100 has been recorded: 40 is sent, then 100 is sent,
         * and a further 100 is not.
         */
        MediaPlayer.OnBufferingUpdateListener bufferingUpdateListener = new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                if (sencondaryPosition != 100){
                    mService.get().sendUpdateBuffer(percent);
                }
                sencondaryPosition = percent;
            }
        };
        /**
         * Ignores completion of a track that was never prepared, so a failed load does not skip to
         * the next chapter.
         */
        MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Logger.e("---播放结束");
                if (MultiPlayer.this.isTrackPrepared()) {
                    mService.get().next();
                }
            }
        };
        /**
         * Returning false makes MediaPlayer call the completion listener too, so a prepared track
         * that fails advances through next().
         */
        MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Logger.e("---播放出错："+ what +" extra: "+ extra);
                // A track that fails while preparing ends its polling start and loading state.
                if (!mIsTrackPrepared) {
                    handler.removeCallbacks(startMediaPlayerIfPrepared);
                    mService.get().loading(false);
                    mService.get().setIsSupposedToBePlaying(false, true);
                }
                return false;
            }
        };

        private MultiPlayer(final MediaService service) {
            mService = new WeakReference<MediaService>(service);
            // Holds a partial wake lock during playback so the CPU keeps running with the screen
            // off.
            mCurrentMediaPlayer.setWakeMode(mService.get(), PowerManager.PARTIAL_WAKE_LOCK);
        }

        public void setDataSource(String path) {
            // An IOException leaves this false, which play() checks to report stopped instead of
            // starting.
            mIsInitialized = setDataSourceImpl(mCurrentMediaPlayer, path);
        }

        /**
         * Only IOException becomes false; other exceptions from reset, setDataSource or prepare
         * reach the caller.
         */
        private boolean setDataSourceImpl(MediaPlayer player, String path) {
            mIsTrackPrepared = false;
            mIsTrackNet = false;
            try {
                // Returns the reused player to its idle state, which setDataSource requires.
                player.reset();
                //API 26 需要修改音频配置
                if(Build.VERSION.SDK_INT<Build.VERSION_CODES.O) {
                    player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                }else{
                    player.setAudioAttributes(new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                            .build());
                }
                player.setDataSource(path);
                // Also true for https URLs; such tracks prepare in the background and report back
                // through preparedListener.
                if (path.startsWith("http")){
                    //设置异步无阻塞加载，注意这个监听加载完成不一定走，视加载情况而定，要在加载完成前设置
                    player.setOnPreparedListener(preparedListener);
                    player.prepareAsync();
                    mIsTrackNet = true;

                }else{
                    player.setOnPreparedListener(null);
                    //同步阻塞加载
                    player.prepare();
                    // A local track is prepared here, so its completion listener can be set at
                    // once.
                    player.setOnCompletionListener(completionListener);
                    mIsTrackPrepared = true;
                }
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
            player.setOnBufferingUpdateListener(bufferingUpdateListener);
            player.setOnErrorListener(errorListener);
            return true;
        }


        public boolean isInitialized() {
            return mIsInitialized;
        }
        public boolean isTrackPrepared() {
            return mIsTrackPrepared;
        }
        public long duration() {
            // Track length in milliseconds, or -1 until prepared.
            return mIsTrackPrepared ? mCurrentMediaPlayer.getDuration() : -1;
        }
        public int position() {
            if (mIsTrackPrepared) {
                try {
                    return mCurrentMediaPlayer.getCurrentPosition();
                } catch (Exception e) {
                    e.printStackTrace();
                    return -1;
                }
            }
            return -1;
        }

        public long secondPosition() {
            return mIsTrackPrepared ? sencondaryPosition : -1;
        }

        public long seek(long whereto) {
            // The target is cast to int, and the requested value is returned rather than the
            // position reached.
            mCurrentMediaPlayer.seekTo((int) whereto);
            return whereto;
        }

        /**
         * Local tracks start at once with full buffer; a prepared network track starts at once; an
         * unprepared one shows loading and polls, first after 50 ms, then every 700 ms.
         */
        public void start() {
            Log.d(TAG, "---start:" + mIsTrackNet);
            if (!mIsTrackNet){//本地播放，无需缓冲
                mService.get().sendUpdateBuffer(100);
                sencondaryPosition = 100;
                mCurrentMediaPlayer.start();
            }else {
                if (isTrackPrepared()){
                    mCurrentMediaPlayer.start();
                }else {
                    mService.get().loading(true);
                    sencondaryPosition = 0;
                    handler.postDelayed(startMediaPlayerIfPrepared, 50);
                }
            }
            mService.get().notifyChange(MediaAction.MUSIC_CHANGED);
        }
        public void pause() {
            handler.removeCallbacks(startMediaPlayerIfPrepared);
            mCurrentMediaPlayer.pause();
        }

        public void stop() {
            handler.removeCallbacks(startMediaPlayerIfPrepared);
            // Returns the player to idle and clears both flags, so the next play() loads a fresh
            // source.
            mCurrentMediaPlayer.reset();
            mIsInitialized = false;
            mIsTrackPrepared = false;
        }

        /**
         * Called from onDestroy; afterwards the MediaPlayer reference is null.
         */
        public void release() {
            handler.removeCallbacks(startMediaPlayerIfPrepared);
            mCurrentMediaPlayer.release();
            mCurrentMediaPlayer = null;
        }

        public int getAudioSessionId() {
            return mCurrentMediaPlayer.getAudioSessionId();
        }

        public void setAudioSessionId(int sessionId) {
            mCurrentMediaPlayer.setAudioSessionId(sessionId);
        }
    }
}
