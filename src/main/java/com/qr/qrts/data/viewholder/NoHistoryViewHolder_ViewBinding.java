/*
 * Binds and releases the ll_go_home view of a NoHistoryViewHolder: the constructor finds it in the
 * inflated view, and unbind clears it once.
 */
package com.qr.qrts.data.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qr.qrts.R;

/**
 * 功能描述:<br/>
 * 无历史记录ViewHolder绑定
 */
public class NoHistoryViewHolder_ViewBinding implements Unbinder {
    private NoHistoryViewHolder target;

    @UiThread
    public NoHistoryViewHolder_ViewBinding(NoHistoryViewHolder target, View source) {
        this.target = target;

        // Looked up as a plain View, so no type cast is checked, but a missing id still throws.
        target.llGoHome = Utils.findRequiredView(source, R.id.ll_go_home, "field 'llGoHome'");
    }

    @Override
    @CallSuper
    public void unbind() {
        NoHistoryViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call throw.
        this.target = null;

        target.llGoHome = null;
    }
}
