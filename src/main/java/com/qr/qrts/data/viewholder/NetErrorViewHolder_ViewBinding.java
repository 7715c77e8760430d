/*
 * Binds and releases the refresh button of a NetErrorViewHolder: the constructor looks up net_btn
 * in the inflated view, and unbind clears the field exactly once.
 */
package com.qr.qrts.data.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qr.qrts.R;

/**
 * 功能描述:<br/>
 * 网路错误绑定
 */
public class NetErrorViewHolder_ViewBinding implements Unbinder {
    private NetErrorViewHolder target;

    @UiThread
    public NetErrorViewHolder_ViewBinding(NetErrorViewHolder target, View source) {
        this.target = target;

        // Throws instead of leaving refreshBtn null if net_btn is missing or is not a Button.
        target.refreshBtn = Utils.findRequiredViewAsType(source, R.id.net_btn, "field 'refreshBtn'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NetErrorViewHolder target = this.target;
        // A second unbind throws, since the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshBtn = null;
    }
}
