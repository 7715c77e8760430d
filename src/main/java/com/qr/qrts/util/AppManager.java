/*
 * Keeps an ordered list of open activities in one eagerly created singleton, so code can reach the
 * newest activity or finish all of them.
 */
package com.qr.qrts.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 界面栈：BaseActivity 在 onCreate/onDestroy 时加入/移除，最后加入的即当前界面
 */
public class AppManager {

    private static final AppManager instance = new AppManager();

    private final List<Activity> activities = new ArrayList<>();

    private AppManager() {
    }

    public static AppManager getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        // Removes only the first matching entry, so an activity added twice is still listed once
        // afterwards.
        activities.remove(activity);
    }

    /**
     * 当前（最后打开的）界面，没有时为 null
     */
    public Activity currentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /**
     * 退出应用：关闭所有界面
     */
    public void exit() {
        // Iterating over a copy protects the loop if finishing an activity changes the list.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
