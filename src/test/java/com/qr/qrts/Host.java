package com.qr.qrts;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.qr.qrts.service.MusicPlayer;
import com.qr.qrts.util.AppManager;
import com.qr.qrts.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import butterknife.internal.DebouncingOnClickListener;
import okhttp3.OkHttpClient;

import qrts.server.ContentServer;

/**
 * The host's part for the start command and the tests: starts the server replacement, lets the main
 * looper settle while requests run on worker threads, and opens the screens the app asks for.
 */
public final class Host {

    private Host() {
    }

    public static void startServer() {
        ContentServer.start();
    }

    /**
     * Runs the main looper until the app's background work is done: no HTTP call and no AsyncTask
     * running, and nothing due on the main looper, twice in a row; fails after a generous minute.
     */
    public static void settle() {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Wall-clock deadline, so a request that never finishes fails the test instead of hanging
        // it.
        long end = System.currentTimeMillis() + 60_000;
        // Two quiet passes in a row are needed: a worker thread can post a callback just after one
        // check found everything idle.
        for (int quiet = 0; quiet < 2; ) {
            // Runs everything now due on the main looper, including callbacks that HTTP and
            // AsyncTask threads posted.
            main.idle();
            // Any busy pass resets the count to 0.
            quiet = httpIdle() && tasksIdle() && main.isIdle() ? quiet + 1 : 0;
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the app's background work did not end within a minute");
            }
            try {
                // The short sleep lets worker threads progress instead of spinning.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // Restores the interrupt flag; the loop still runs until quiet or the deadline.
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * The app's AsyncTasks run one at a time through {@link AsyncTask#SERIAL_EXECUTOR}, which holds the
     * running task from its hand-over to the pool until it has posted its result; the pool's own counts
     * miss a task whose thread has not started yet.
     */
    private static boolean tasksIdle() {
        Executor serial = AsyncTask.SERIAL_EXECUTOR;
        // The serial executor's execute and scheduleNext synchronize on the executor itself, so
        // this lock gives a current mActive.
        synchronized (serial) {
            return get(serial.getClass(), serial, "mActive") == null;
        }
    }

    /** The HTTP client keeps each call from the start of a request until its callbacks are posted. */
    private static boolean httpIdle() {
        List<?> calls = (List<?>) get(OkGo.class, OkGo.getInstance(), "calls");
        // Worker threads add and remove calls, so the list is read under its own lock.
        synchronized (calls) {
            return calls.isEmpty();
        }
    }

    /**
     * Each test's start: clears the statics that the app keeps for the process and a test before it in
     * the same JVM may have left behind: the player's binding, the shared Toast, ButterKnife's click
     * debouncer, the event bus, the screen stack and the HTTP client's common headers.
     */
    public static void cleanStatics() {
        // Drops the binding so the next test's screens bind to the player afresh.
        MusicPlayer.mService = null;
        ((Map<?, ?>) get(MusicPlayer.class, null, "mConnectionMap")).clear();
        setStatic(ToastUtils.class, "mToast", null);
        // ButterKnife turns clicks off until a posted re-enable runs. A test that ends in between
        // would make the next test's clicks do nothing.
        setStatic(DebouncingOnClickListener.class, "enabled", true);
        // getDefault builds a new bus, with no subscribers left over from earlier screens.
        setStatic(EventBus.class, "defaultInstance", null);
        ((List<?>) get(AppManager.class, AppManager.getInstance(), "activities")).clear();
        OkGo.getInstance().getCommonHeaders().headersMap.clear();
    }

    private static OkHttpClient online;

    /**
     * The host's network drops the app's requests whose address contains {@code part}, as when the
     * device goes offline for them, until {@link #online()}.
     */
    public static void offline(String part) {
        // Keeps the real client for online(). Pair each offline with online before calling offline
        // again, or the saved client is the dropping one.
        online = (OkHttpClient) get(OkGo.class, OkGo.getInstance(), "client");
        set(OkGo.getInstance(), "client", online.newBuilder().addInterceptor(chain -> {
            // The IOException makes the call fail as a network error. Matching is by substring of
            // the full URL.
            if (chain.request().url().toString().contains(part)) throw new IOException("offline: " + part);
            return chain.proceed(chain.request());
        }).build());
    }

    /**
     * Only valid after offline; before it, online is null.
     */
    public static void online() {
        set(OkGo.getInstance(), "client", online);
    }

    /** A field's value; owner is null for a static field. */
    private static Object get(Class<?> type, Object owner, String name) {
        try {
            return field(type, name).get(owner);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    private static void setStatic(Class<?> type, String name, Object value) {
        set(type, null, name, value);
    }

    /**
     * Uses owner.getClass(), and getDeclaredField sees only fields declared on that exact class,
     * not inherited ones.
     */
    private static void set(Object owner, String name, Object value) {
        set(owner.getClass(), owner, name, value);
    }

    private static void set(Class<?> type, Object owner, String name, Object value) {
        try {
            field(type, name).set(owner, value);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    private static Field field(Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (NoSuchFieldException e) {
            // A renamed library or platform field fails the test here instead of being silently
            // skipped.
            throw new AssertionError(e);
        }
    }

    public static <A extends Activity> A launch(Class<A> type, Intent intent) {
        // setup runs the lifecycle up to resumed and visible; settle then lets requests started
        // there finish.
        ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup();
        settle();
        return controller.get();
    }

    /** Opens the next screen that the app started, or returns null when it started none. */
    @SuppressWarnings("unchecked")
    public static Activity openNext() throws ClassNotFoundException {
        // getNextStartedActivity consumes the intent, so each started screen is returned once.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        // Expects an explicit intent with a component, as IntentUtil builds.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        return launch(type, next);
    }

    /** The texts of the visible TextViews under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // An invisible or gone view hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Depth-first, so the order is the layout order.
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
