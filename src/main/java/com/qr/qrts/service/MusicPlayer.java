/*
 * Static facade over a bound MediaService. An activity calls bindToService, and once the
 * connection arrives the AIDL interface is kept in the shared static mService that the playback
 * methods forward to. Apart from exitService, these methods check mService for null and turn a
 * failed remote call into nothing or a default value, so calls made before connecting or after
 * unbinding are silently ignored. mConnectionMap keeps one ServiceBinder for each wrapped context;
 * unbindFromService removes one entry and clears mService once none remain.
 */
package com.qr.qrts.service;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.orhanobut.logger.Logger;
import com.qr.qrts.MediaAidlInterface;
import com.qr.qrts.data.entity.Book;
import com.qr.qrts.data.entity.Chapter;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class MusicPlayer {
    /**
     * Keys are held weakly, so an entry can disappear once nothing else, such as its ServiceToken,
     * still references the ContextWrapper.
     */
    private static final WeakHashMap<Context, ServiceBinder> mConnectionMap;
    /**
     * Set in onServiceConnected and cleared on disconnection or when the last binding is removed;
     * every caller shares this one reference.
     */
    public static MediaAidlInterface mService;

    static {
        mConnectionMap = new WeakHashMap<>();
    }

    public static ServiceToken bindToService(final Context context, final ServiceConnection callback) {
        // The context must be an Activity or this cast throws; a child activity is replaced by its
        // parent so that the binding is made through the outer activity.
        Activity realActivity = ((Activity) context).getParent();
        if (realActivity == null) {
            realActivity = (Activity) context;
        }
        // A new wrapper on each call gives each binding its own map key, even when the same
        // activity binds twice, because ContextWrapper compares by identity.
        final ContextWrapper contextWrapper = new ContextWrapper(realActivity);
        final Intent intent = new Intent(contextWrapper, MediaService.class);
        // The service is started first because bind flags of 0 do not create a service on their
        // own.
        contextWrapper.startService(intent);
        final ServiceBinder binder = new ServiceBinder(callback);
        if (contextWrapper.bindService(intent, binder, 0)) {
            MusicPlayer.mConnectionMap.put(contextWrapper, binder);
            return new ServiceToken(contextWrapper);
        }
        // On a failed bind, null is returned while the service stays started; unbindFromService
        // accepts null and does nothing.
        return null;
    }

    public static void unbindFromService(final ServiceToken token) {
        if (token == null) {
            return;
        }
        final ContextWrapper contextWrapper = token.mWrappedContext;
        // Because the entry is removed first, a second unbind with the same token finds no binder
        // and returns without calling unbindService again.
        final ServiceBinder binder = MusicPlayer.mConnectionMap.remove(contextWrapper);
        if (binder == null) {
            return;
        }
        contextWrapper.unbindService(binder);
        // For example, with two activities bound, unbinding the first leaves mService set and
        // unbinding the second clears it.
        if (MusicPlayer.mConnectionMap.isEmpty()) {
            MusicPlayer.mService = null;
        }
    }

    public static boolean isServiceConnected() {
        return MusicPlayer.mService != null;
    }

    public static void initPlay(Book book, List<Chapter> chapters) {
        try {
            if (mService != null) {
                mService.initPlay(book, chapters);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public static void updateChapters(long bookId, List<Chapter> chapters) {
        try {
            if (mService != null) {
                mService.updateChapters(bookId, chapters);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares against getTrackBid, which returns 0 when there is no service, so isLocal(0) is
     * then true.
     */
    public static boolean isLocal(long bookId) {
        return getTrackBid() == bookId;
    }

    public static void playOrPause() {
        try {
            if (mService != null) {
                if (mService.isPlaying()) {
                    mService.pause();
                } else {
                    mService.play();
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public static void stop() {
        try {
            if (mService != null) {
                mService.stop();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public static void reset() {
        try {
            if (mService != null) {
                mService.reset();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public static void playOther(long bookId, long chapterId, int chapter_pos) {
        try {
            if (mService != null) {
                mService.playOther(bookId, chapterId, chapter_pos);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public static void next() {
        try {
            if (mService != null) {
                mService.next();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }


    public static void prev() {
        try {
            if (mService != null) {
                mService.prev();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public static boolean isPlaying() {
        if (mService != null) {
            try {
                return mService.isPlaying();
            } catch (RemoteException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 获取当前播放进度
     */
    public static int position() {
        if (mService != null) {
            try {
                return mService.position();
            } catch (RemoteException | IllegalStateException e) {
                return 0;
            }
        } else {
            return 0;
        }
    }

    public static int secondPosition() {
        if (mService != null) {
            try {
                return mService.secondPosition();
            } catch (RemoteException e) {
                e.printStackTrace();
                return 0;
            }
        } else {
            return 0;
        }
    }

    /**
     * 获取当前播放时长
     */
    public static long duration() {
        if (mService != null) {
            try {
                return mService.duration();
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        } else {
            return 0;
        }
    }

    /**
     * 获取当前播放书籍id
     */
    public static long getTrackBid() {
        if (mService != null) {
            try {
                return mService.getTrackBid();
            } catch (RemoteException e) {
                e.printStackTrace();
                return 0;
            }
        } else {
            return 0;
        }
    }

    /**
     * 获取当前播放章节id
     */
    public static long getTrackCid() {
        if (mService != null) {
            try {
                return mService.getTrackCid();
            } catch (RemoteException e) {
                e.printStackTrace();
                return 0;
            }
        } else {
            return 0;
        }
    }

    public static void seek(long pos) {
        if (mService != null) {
            try {
                mService.seek(pos);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public static void updateCache(long bid, long cid, String path) {
        if (mService != null) {
            try {
                mService.updateCache(bid, cid, path);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public static void updateLock(long bookId, long chapterId, int unlock) {
        if (mService != null) {
            try {
                mService.updateLock(bookId, chapterId, unlock);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public static void playChapter(long bookId, long chapterId) {
        if (mService != null) {
            try {
                mService.playChapter(bookId, chapterId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public static String getCurChapterName() {
        if (mService != null) {
            try {
                return mService.getTrackChapterName();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        // The empty string is returned when there is no service or the call fails; a null returned
        // by the service itself is passed through unchanged.
        return "";
    }

    public static boolean isStop() {
        if (mService != null) {
            try {
                return mService.isStop();
            } catch (RemoteException e) {
                e.printStackTrace();
                // Stopped is the default here: no service and a failed call both report true, the
                // opposite of isPlaying's false.
                return true;
            }
        }
        return true;
    }

    /**
     * Unbinds and clears all bindings; a null service throws inside the try and is only logged.
     */
    public static void exitService() {
        try {
            // Unbinds every recorded wrapper and then clears the map, so later unbindFromService
            // calls with old tokens find no binder and return early.
            for (Map.Entry<Context, ServiceBinder> entry : mConnectionMap.entrySet()) {
                entry.getKey().unbindService(entry.getValue());
            }
            mConnectionMap.clear();
            // exit is sent only after all bindings are removed, still through the mService
            // reference held at that point.
            mService.exit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Book getTrackBook() {
        if (mService != null) {
            try {
                return mService.getTrackBook();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Wraps the caller's ServiceConnection so that the shared mService is updated before the
     * callback hears of a connection, and cleared only after it hears of a disconnection.
     */
    public static final class ServiceBinder implements ServiceConnection {
        private final ServiceConnection mCallback;

        public ServiceBinder(final ServiceConnection callback) {
            mCallback = callback;
        }

        @Override
        public void onServiceConnected(final ComponentName className, final IBinder service) {
            // Set before the callback runs, so code in the callback can already use the static
            // playback methods.
            MusicPlayer.mService = MediaAidlInterface.Stub.asInterface(service);
            if (mCallback != null) {
                mCallback.onServiceConnected(className, service);
            }
            Logger.d("---onServiceConnected");
        }

        @Override
        public void onServiceDisconnected(final ComponentName className) {
            if (mCallback != null) {
                mCallback.onServiceDisconnected(className);
            }
            // While the callback runs mService is still set, so calls made from it reach the old
            // proxy and fall back to defaults if they fail.
            MusicPlayer.mService = null;
            Logger.d("---onServiceDisconnected");
        }
    }

    /**
     * Returned by bindToService; its wrapper is the key that unbindFromService looks up, so the
     * same token must be passed back to release the binding.
     */
    public static final class ServiceToken {
        public ContextWrapper mWrappedContext;

        public ServiceToken(ContextWrapper mWrappedContext) {
            this.mWrappedContext = mWrappedContext;
        }
    }

}
