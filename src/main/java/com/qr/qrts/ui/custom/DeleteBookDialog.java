/*
 * Asks the user to confirm deleting a number of selected books. The title shows the count, and the
 * OK and cancel actions are set through chainable setters. By default cancel only dismisses and OK
 * has no action, so callers must supply the OK listener for anything to be deleted.
 */
package com.qr.qrts.ui.custom;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.qr.qrts.R;

import java.util.Locale;

/**
 * @desc 删除书籍弹窗
 */
public class DeleteBookDialog extends Dialog {

    /**
     * %d receives the number of selected books from setDelNum.
     */
    private static final String DEL_NUM_FORMAT = "删除所选%d本作品";

    private Context mContext;

    private TextView tvTitle;
    private TextView tvCancle;
    private TextView tvOk;

    public DeleteBookDialog(@NonNull Context context) {
        this(context, R.style.dialog_base_style);
    }

    public DeleteBookDialog(@NonNull Context mContext, @StyleRes int themeResId) {
        super(mContext, themeResId);
        this.mContext = mContext;
        initView();
    }

    private void initView(){
        setContentView(LayoutInflater.from(mContext).inflate(R.layout.custom_dialog_del_book, null));
        tvTitle = findViewById(R.id.dialog_tv_title);
        tvCancle = findViewById(R.id.dialog_tv_cancle);
        tvOk = findViewById(R.id.dialog_tv_ok);
        tvCancle.setOnClickListener(view -> {
            dismiss();
        });
    }

    public DeleteBookDialog setDelNum(int num){
        // For example, num = 3 produces "删除所选3本作品". The default locale decides how the digits are
        // formatted.
        tvTitle.setText(String.format(Locale.getDefault(), DEL_NUM_FORMAT, num));
        return this;
    }

    /**
     * A null listener is ignored and leaves any earlier listener in place. The listener replaces
     * nothing on dismissal, so it must close the dialog itself if that is wanted.
     */
    public DeleteBookDialog setOnOkListener(View.OnClickListener listener){
        if(listener != null){
            tvOk.setOnClickListener(listener);
        }
        return this;
    }

    /**
     * A non-null listener replaces the default dismiss handler set in initView, so the caller's
     * listener must call dismiss() to close the dialog.
     */
    public DeleteBookDialog setOnCancleListener(View.OnClickListener listener){
        if(listener != null){
            tvCancle.setOnClickListener(listener);
        }
        return this;
    }
}
