/*
 * Shows a dialog for unlocking a whole book, reusing the chapter unlock layout with its
 * auto-unlock row hidden. After construction, callers call setEnough first, because setPrice and
 * setBtn read the flag at call time. The flag chooses between the plain price line and the
 * recharge prompt, and between the two button labels. setAccount fills the balance text. The close
 * icon dismisses the dialog, while the confirm button acts only once setOnOkListener has been
 * given a non-null listener.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.qr.qrts.R;

import java.util.Locale;

public class UnlockDialogAll extends Dialog {
	private static final String HTML_1 = "账户余额：<font color=#ed1c24>%s</font>听币 <font color=#ed1c24>%s</font>听券";
	private static final String HTML_2 = "解锁全书：<font color=#ed1c24>%s</font>听币 <font color=#3c669e>解锁后畅听全书</font>";
	private static final String HTML_3 = "解锁全书：<font color=#ed1c24>%s</font>听币 <font color=#3c669e>听币不足请充值</font>";

	private Context mContext;
	private TextView tvAccount;
	private TextView tvPrice;
	private ImageView imgClose;
	private Button btnOk;
	/**
	 * Defaults to false, so without setEnough the recharge price text and the recharge label are
	 * used.
	 */
	private boolean enough;

	public UnlockDialogAll(@NonNull Context context) {
		this(context, R.style.dialog_base_style);
	}

	public UnlockDialogAll(@NonNull Context context, @StyleRes int themeResId) {
		super(context, themeResId);
		this.mContext = context;
		initView();
	}

	private void initView() {
		View view = LayoutInflater.from(mContext).inflate(R.layout.custom_dialog_unlock, null);
		setContentView(view);
		tvAccount = (TextView) findViewById(R.id.dialog_tv_account);
		tvPrice = (TextView) findViewById(R.id.dialog_tv_price);
		imgClose = (ImageView) findViewById(R.id.dialog_close);
		btnOk = (Button) findViewById(R.id.dialog_btn_ok);

		imgClose.setOnClickListener(v -> dismiss());
		// The shared layout's auto-unlock row is hidden here, and unlike UnlockDialog no checkbox
		// state is kept.
		findViewById(R.id.ll_auto).setVisibility(View.GONE);
	}

	public UnlockDialogAll setEnough(boolean enough) {
		this.enough = enough;
		return this;
	}

	public UnlockDialogAll setAccount(String coins, String coupons) {
		tvAccount.setText(Html.fromHtml(String.format(Locale.getDefault(), HTML_1, coins, coupons)));
		return this;
	}

	public UnlockDialogAll setPrice(String price) {
		if (enough) tvPrice.setText(Html.fromHtml(String.format(Locale.getDefault(), HTML_2, price)));
		else tvPrice.setText(Html.fromHtml(String.format(Locale.getDefault(), HTML_3, price)));
		return this;
	}

	public UnlockDialogAll setBtn() {
		if (enough) btnOk.setText("解锁本书");
		else btnOk.setText("充值并解锁");
		return this;
	}

	public UnlockDialogAll setOnOkListener(View.OnClickListener listener) {
		// A null listener leaves the previous listener attached.
		if (listener != null) btnOk.setOnClickListener(listener);
		return this;
	}
}
