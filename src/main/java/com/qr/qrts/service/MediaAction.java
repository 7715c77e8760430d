/*
 * Gathers string constants for the playback code: a system music package name, the app's own
 * package name, and action strings that all share the com.qr.qrts prefix. The first group names
 * changes in state, such as metadata, position, play state, progress, buffering, loading, queue,
 * shutdown and a purchase being needed. The second group names commands, such as toggle pause,
 * pause, stop, previous, next and repeat.
 */
package com.qr.qrts.service;

public class MediaAction {
    public static final String MUSIC_PACKAGE_NAME = "com.android.music";
    public static final String QR_PACKAGE_NAME = "com.qr.qrts";

    public static final String META_CHANGED = "com.qr.qrts.metachanged";
    public static final String POSITION_CHANGED = "com.qr.qrts.positionchanged";
    public static final String PLAYSTATE_CHANGED = "com.qr.qrts.playstatechanged";
    public static final String MUSIC_CHANGED = "com.qr.qrts.change_music";
    public static final String SEND_PROGRESS = "com.qr.qrts.progress";
    public static final String SHUTDOWN = "com.qr.qrts.shutdown";
    public static final String BUFFER_UP = "com.qr.qrts.bufferup";
    public static final String MUSIC_LOADING = "com.qr.qrts.loading";
    public static final String SETQUEUE = "com.qr.qrts.setqueue";
    public static final String NEED_UNLOCKE = "com.qr.qrts.needunlocke";//需要购买


    public static final String TOGGLEPAUSE_ACTION = "com.qr.qrts.togglepause";
    public static final String PAUSE_ACTION = "com.qr.qrts.pause";
    public static final String STOP_ACTION = "com.qr.qrts.stop";
    public static final String PREVIOUS_ACTION = "com.qr.qrts.previous";
    /**
     * The forced variant of previous has its own string, so code can tell it apart from the plain
     * previous action.
     */
    public static final String PREVIOUS_FORCE_ACTION = "com.qr.qrts.previous.force";
    public static final String NEXT_ACTION = "com.qr.qrts.next";
    public static final String REPEAT_ACTION = "com.qr.qrts.repeat";

}
