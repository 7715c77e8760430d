/*
 * Shows a dialog for unlocking one chapter, with the account balance in coins and coupons, the
 * chapter price, a confirm button and a checkbox whose state callers read through isAuto. The
 * constructor inflates the layout and wires the close and checkbox listeners, and callers then
 * chain the setters. setPrice and setBtn read the enough flag at the moment they are called, so
 * setEnough must come first; a later setEnough does not refresh text that is already set. The
 * confirm button does nothing until setOnOkListener receives a non-null listener.
 */
package com.qr.qrts.ui.custom;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.qr.qrts.R;

import java.util.Locale;

public class UnlockDialog extends Dialog {
    private static final String HTML_1 = "账户余额：<font color=#ed1c24>%s</font>听币 <font color=#ed1c24>%s</font>听券";
    private static final String HTML_2 = "本章解锁：<font color=#ed1c24>%s</font>听币";
    private static final String HTML_3 = "本章解锁：<font color=#ed1c24>%s</font>听币 <font color=#3c669e>听币不足请充值</font>";

    private Context mContext;
    private TextView tvAccount;
    private TextView tvPrice;
    private ImageView imgClose;
    private Button btnOk;
    /**
     * Starts false and changes only through the checkbox listener, so it always matches the last
     * checked state.
     */
    private boolean isAuto;
    /**
     * Defaults to false, so if setEnough is never called the insufficient-funds price line and the
     * recharge label are shown.
     */
    private boolean enough;
    private CheckBox checkbox;

    public UnlockDialog(@NonNull Context context) {
        this(context, R.style.dialog_base_style);
    }

    public UnlockDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        initView();
    }

    private void initView() {
        // Inflated with a null parent before setContentView, so the findViewById calls below
        // resolve against this layout.
        View view = LayoutInflater.from(mContext).inflate(R.layout.custom_dialog_unlock, null);
        setContentView(view);
        tvAccount = (TextView) findViewById(R.id.dialog_tv_account);
        tvPrice = (TextView) findViewById(R.id.dialog_tv_price);
        imgClose = (ImageView) findViewById(R.id.dialog_close);
        btnOk = (Button) findViewById(R.id.dialog_btn_ok);

        imgClose.setOnClickListener(v -> dismiss());

        checkbox = (CheckBox) findViewById(R.id.protocol_checkbox);
        checkbox.setOnCheckedChangeListener((buttonView, isChecked) -> this.isAuto = isChecked);
    }

    public boolean isAuto() {
        return isAuto;
    }

    public UnlockDialog setEnough(boolean enough) {
        this.enough = enough;
        return this;
    }

    public UnlockDialog setAccount(String coins, String coupons) {
        tvAccount.setText(Html.fromHtml(String.format(Locale.getDefault(), HTML_1, coins, coupons)));
        return this;
    }

    public UnlockDialog setPrice(String price) {
        if (enough) tvPrice.setText(Html.fromHtml(String.format(Locale.getDefault(), HTML_2, price)));
        else tvPrice.setText(Html.fromHtml(String.format(Locale.getDefault(), HTML_3, price)));
        return this;
    }

    public UnlockDialog setBtn() {
        if (enough) btnOk.setText("解锁本章");
        else btnOk.setText("充值并解锁");
        return this;
    }

    public UnlockDialog setOnOkListener(View.OnClickListener listener) {
        // A null listener keeps any earlier listener instead of clearing it.
        if (listener != null) btnOk.setOnClickListener(listener);
        return this;
    }
}
