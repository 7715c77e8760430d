/*
 * Builds a share sheet dialog anchored to the bottom of the screen at full width, with a slide-in
 * animation style. The Builder only holds the context and two optional click listeners; create
 * inflates the share layout, sets up the window and wires the buttons. Every share target gets the
 * same listener, so the listener must tell them apart by view id. The bottom section is shown only
 * when a bottom listener was set. The caller shows the returned dialog.
 */
package com.qr.qrts.ui.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.qr.qrts.R;

/**
 * Detail:分享
 */

public class ShareDialog extends Dialog {
    public ShareDialog(Context context) {
        super(context);
    }
    public ShareDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Helper class for creating a custom dialog
     */
    public static class Builder {

        /**
         * 上下文
         */
        private Context context;
        /**
         * 点击回调
         */
        private View.OnClickListener onClickListener;
        /**
         * Shared by the listen and detail buttons; when it is null, create hides the whole bottom
         * section.
         */
        private View.OnClickListener onBottomClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Set the listener for the share items
         *
         * @return
         */
        public Builder setOnClickListener(View.OnClickListener listener) {
            this.onClickListener = listener;
            return this;
        }

        public Builder setOnBottomClickListener(View.OnClickListener listener) {
            this.onBottomClickListener = listener;
            return this;
        }

        /**
         * Create the custom dialog
         */
        public ShareDialog create() {
            // The base dialog style is applied here, before any content is added.
            final ShareDialog dialog = new ShareDialog(context, R.style.dialog_base_style);
            // 加载分享布局
            View view = LayoutInflater.from(context).inflate(R.layout.custom_dialog_share, null);
            //进场动画
            dialog.getWindow().setWindowAnimations(R.style.dialog_anim_bottom);

            //设置宽度
            dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // setContentView replaces whatever content was added before, so the dialog's final
            // width and height come from the window attributes set below.
            dialog.setContentView(view);
            Window window = dialog.getWindow();
            //设置显示位置---底部
            window.setGravity(Gravity.BOTTOM);
            // Setting the window to full width and wrap-content height makes the sheet span the
            // screen above its bottom edge.
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);

            // 取消
            Button btnClose = (Button) view.findViewById(R.id.cancel);
            // Cancel always dismisses the dialog, even when no listeners were set.
            btnClose.setOnClickListener(v -> {
                dialog.dismiss();
            });

            // Without a share listener the share targets are left without click handlers, so
            // tapping them does nothing.
            if (onClickListener != null) {
                //微信
                view.findViewById(R.id.share_tv_wechat).setOnClickListener(onClickListener);
                //QQ
                view.findViewById(R.id.share_tv_qq).setOnClickListener(onClickListener);
                //QQ 空间
                view.findViewById(R.id.share_tv_qqzone).setOnClickListener(onClickListener);
                //微博
                view.findViewById(R.id.share_tv_weibo).setOnClickListener(onClickListener);
                //微信朋友圈
                view.findViewById(R.id.share_tv_wx_friend).setOnClickListener(onClickListener);
                view.findViewById(R.id.share_tv_wechat).setOnClickListener(onClickListener);
            }
            View layout = view.findViewById(R.id.share_bottom);
            if (onBottomClickListener != null) {
                view.findViewById(R.id.listen_book).setOnClickListener(onBottomClickListener);
                view.findViewById(R.id.play_detail).setOnClickListener(onBottomClickListener);
                // The bottom section is made visible or gone to match whether a bottom listener
                // exists, whatever the layout sets at first.
                if (layout.getVisibility() != View.VISIBLE) {
                    layout.setVisibility(View.VISIBLE);
                }
            } else {
                if (layout.getVisibility() != View.GONE) {
                    layout.setVisibility(View.GONE);
                }
            }

            return dialog;
        }
    }
}
