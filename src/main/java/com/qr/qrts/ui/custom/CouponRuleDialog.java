/*
 * Shows the coupon rules in a dialog with a replaceable title and a close button. The layout is
 * inflated and the views are found in the constructor, so setTitle can be chained straight after
 * construction.
 */
package com.qr.qrts.ui.custom;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.qr.qrts.R;

/**
 * @desc 优惠券规则弹窗
 */
public class CouponRuleDialog extends Dialog {
    private Context mContext;

    private TextView tvTitle;

    public CouponRuleDialog(@NonNull Context context) {
        this(context, R.style.dialog_base_style);
    }

    public CouponRuleDialog(@NonNull Context mContext, @StyleRes int themeResId) {
        super(mContext, themeResId);
        this.mContext = mContext;
        initView();
    }

    private void initView(){
        setContentView(LayoutInflater.from(mContext).inflate(R.layout.custom_dialog_coupon_rule, null));
        findViewById(R.id.dialog_close).setOnClickListener(view -> dismiss());
        tvTitle = findViewById(R.id.dialog_tv_title);
    }

    /**
     * tvTitle is already bound because initView runs in the constructor. Returning this lets
     * callers write new CouponRuleDialog(ctx).setTitle(t).show().
     */
    public CouponRuleDialog setTitle(String title) {
        tvTitle.setText(title);
        return this;
    }
}
