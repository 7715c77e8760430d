// Stand-in for com.lzy.okserver.download.DownloadTask: one download into folder/fileName, run through
// the OkGo request with a FileCallback; progress.status 1 waiting, 2 loading, 4 error, 5 finished.
package com.lzy.okserver.download;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.lzy.okserver.OkDownload;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadTask {
    public final Progress progress = new Progress();
    private final String tag;
    private final Request<File, ? extends Request> request;
    private final List<DownloadListener> listeners = new ArrayList<>();
    private String folder;
    private String fileName;

    public DownloadTask(String tag, Request<File, ? extends Request> request) {
        this.tag = tag;
        this.request = request;
        request.tag(tag);
    }

    public DownloadTask folder(String folder) {
        this.folder = folder;
        return this;
    }

    public DownloadTask fileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    /** The real library stores the task in its database; here tasks live while the process does. */
    public DownloadTask save() {
        return this;
    }

    public DownloadTask register(DownloadListener listener) {
        listeners.add(listener);
        return this;
    }

    public void start() {
        // With no queue, status 1 lasts only until onStart; OkServer keeps a task waiting while
        // its download pool is full.
        if (progress.status == 1 || progress.status == 2) return;
        progress.status = 1;
        progress.exception = null;
        // Each start fetches from byte zero and overwrites the file; OkServer's DownloadTask
        // resumes with a Range request from the bytes already saved.
        request.execute(new FileCallback(folder, fileName) {
            @Override
            public void onStart(Request<File, ? extends Request> r) {
                progress.status = 2;
                for (DownloadListener l : listeners) l.onStart(progress);
            }

            @Override
            public void downloadProgress(Progress p) {
                progress.fraction = p.fraction;
                for (DownloadListener l : listeners) l.onProgress(progress);
            }

            @Override
            public void onSuccess(Response<File> response) {
                progress.status = 5;
                progress.fraction = 1;
                for (DownloadListener l : listeners) l.onFinish(response.body(), progress);
            }

            @Override
            public void onError(Response<File> response) {
                progress.status = 4;
                progress.exception = response.getException();
                for (DownloadListener l : listeners) l.onError(progress);
            }
        });
    }

    /** Stops the download, forgets the task and, if asked, deletes its file. */
    public void remove(boolean deleteFile) {
        OkGo.getInstance().cancelTag(tag);
        OkDownload.getInstance().forget(tag);
        if (deleteFile && folder != null && fileName != null) new File(folder, fileName).delete();
        progress.status = 0;
        OkGo.getInstance().runOnUi(() -> {
            for (DownloadListener l : listeners) l.onRemove(progress);
        });
    }
}
