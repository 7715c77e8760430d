// Stand-in for com.lzy.okserver.OkDownload (OkServer 2.x): the download tasks, by tag.
package com.lzy.okserver;

import com.lzy.okgo.request.base.Request;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class OkDownload {
    private static final OkDownload INSTANCE = new OkDownload();
    private final Map<String, DownloadTask> tasks = new LinkedHashMap<>();

    public static OkDownload getInstance() {
        return INSTANCE;
    }

    /** The task with this tag, made (and kept until removed) if there is none yet. */
    public static DownloadTask request(String tag, Request<File, ? extends Request> request) {
        synchronized (INSTANCE.tasks) {
            DownloadTask task = INSTANCE.tasks.get(tag);
            if (task == null) INSTANCE.tasks.put(tag, task = new DownloadTask(tag, request));
            return task;
        }
    }

    public DownloadTask getTask(String tag) {
        synchronized (tasks) {
            return tasks.get(tag);
        }
    }

    /** Stops and forgets every task, keeping their files. */
    public void removeAll() {
        ArrayList<DownloadTask> all;
        synchronized (tasks) {
            all = new ArrayList<>(tasks.values());
        }
        for (DownloadTask task : all) task.remove(false);
    }

    /** Plumbing for DownloadTask.remove. */
    public void forget(String tag) {
        synchronized (tasks) {
            tasks.remove(tag);
        }
    }
}
