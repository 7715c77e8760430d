/*
 * Shows a caller-supplied view as a dialog pinned to the bottom of the screen, spanning the full
 * screen width and two thirds of the screen height. The constructor only stores the view and the
 * two cancel flags. onCreate then applies them, together with the window gravity and size.
 */
package com.qr.qrts.ui.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.qr.qrts.R;
import com.qr.qrts.util.SystemUtils;

public class CatalogDialog extends Dialog {

    private Context context;
    private View view;

    private boolean iscancelable;    //是否可以通过后退键取消
    private boolean isBackCancelable;    //是否可以通过点击Dialog外部区域取消

    public CatalogDialog(Context context, View view, boolean iscancelable,
                            boolean isBackCancelable) {
        super(context, R.style.custom_dialog_bottom);
        this.context = context;
        this.view = view;
        this.iscancelable = iscancelable;
        this.isBackCancelable = isBackCancelable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view);
        setCancelable(iscancelable);
        setCanceledOnTouchOutside(isBackCancelable);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Dividing by 1.5 gives two thirds of the display height, truncated to int. For example,
        // 1920 px becomes 1280 px.
        lp.height = (int) (SystemUtils.getDisplayMetrics(context).heightPixels / 1.5);
        dialogWindow.setAttributes(lp);

    }
}
