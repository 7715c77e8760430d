/*
 * Builds an update dialog from the dialog_update layout. Its title and text are fixed when the
 * Builder creates it, and the caller adjusts the action button, progress bar and close button
 * afterwards. The constructor is private, so create() is the only way to get an instance, and
 * create() also wires the caller's click listener onto the action button.
 */
package com.qr.qrts.update;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qr.qrts.R;

/**
 * 升级提示窗：标题、说明、下载进度、升级按钮，可关闭时显示关闭按钮
 */
public class UpdateDialog extends Dialog {

    private TextView tvButton;
    private ProgressBar progressBar;
    private View btnClose;

    private UpdateDialog(Activity activity) {
        super(activity);
        // Must come before setContentView, since window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_update);
        tvButton = (TextView) findViewById(R.id.update_button);
        progressBar = (ProgressBar) findViewById(R.id.update_progress);
        btnClose = findViewById(R.id.update_close);
    }

    public void setButtonText(String text) {
        tvButton.setText(text);
    }

    /**
     * Returns the button view itself, not its text, so callers can restyle it directly.
     */
    public TextView getButtonText() {
        return tvButton;
    }

    public void setButtonClickable(boolean clickable) {
        tvButton.setClickable(clickable);
        // Changes the enabled state, which drives state-based styling, as well as click handling.
        tvButton.setEnabled(clickable);
    }

    public void setProgress(int progress) {
        // Each call forces the bar visible, so showing progress needs no separate call.
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(progress);
    }

    /**
     * 可关闭：显示关闭按钮
     */
    public void setClose() {
        btnClose.setVisibility(View.VISIBLE);
        // Tapping close only dismisses the dialog; the action button's listener is not involved.
        btnClose.setOnClickListener(v -> dismiss());
    }

    public static class Builder {

        private Activity activity;
        private CharSequence title;
        private String text;
        private View.OnClickListener listener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setText(CharSequence title, String text) {
            this.title = title;
            this.text = text;
            return this;
        }

        public Builder setOnClickListener(View.OnClickListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * A null listener from the Builder leaves the button without a click handler.
         */
        public UpdateDialog create() {
            UpdateDialog dialog = new UpdateDialog(activity);
            ((TextView) dialog.findViewById(R.id.update_title)).setText(title);
            ((TextView) dialog.findViewById(R.id.update_text)).setText(text);
            dialog.tvButton.setOnClickListener(listener);
            return dialog;
        }
    }
}
