package com.qr.qrts;

import com.qr.qrts.data.entity.Book;

/** The player service's interface: MediaService implements it, MusicPlayer calls it. */
interface MediaAidlInterface {
    void stop();
    void reset();
    void exit();
    boolean isPlaying();
    void initPlay(in Book book, in List chapters);
    void updateChapters(long bid, in List chapters);
    long getTrackBid();
    long getTrackCid();
    String getTrackChapterName();
    String getTrackBookName();
    int getTrackPlayPos();
    int position();
    int secondPosition();
    long duration();
    void seek(long whereto);
    void playChapter(long bid, long cid);
    void playOther(long bid, long cid, int type);
    void updateCache(long bid, long cid, String path);
    void updateLock(long bid, long cid, int unlock);
    boolean isStop();
    Book getTrackBook();
    void pause();
    void play();
    void prev();
    void next();
}
