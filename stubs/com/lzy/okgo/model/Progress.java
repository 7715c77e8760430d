// Stand-in for com.lzy.okgo.model.Progress: download state as the callers read it.
package com.lzy.okgo.model;

public class Progress {
    /** 0 none, 1 waiting, 2 loading, 4 error, 5 finished (the real library's values). */
    public int status;
    /** 0..1 of the bytes received. */
    public float fraction;
    public Throwable exception;
}
