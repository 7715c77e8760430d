/*
 * Binds and releases the button of a NoLoginErrorViewHolder: the constructor looks up net_btn as a
 * Button in the inflated view, and unbind clears it once.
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
 * 无登陆ViewHolder相关控件绑定
 */
public class NoLoginErrorViewHolder_ViewBinding implements Unbinder {
    private NoLoginErrorViewHolder target;

    @UiThread
    public NoLoginErrorViewHolder_ViewBinding(NoLoginErrorViewHolder target, View source) {
        this.target = target;

        // Throws instead of leaving netBtn null if net_btn is missing or is not a Button.
        target.netBtn = Utils.findRequiredViewAsType(source, R.id.net_btn, "field 'netBtn'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NoLoginErrorViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // After this, a second unbind call hits the null check above and throws.
        this.target = null;

        target.netBtn = null;
    }
}
