/*
 * Asks the user to accept the community comment rules. The OK button follows the checkbox, and the
 * underlined link text opens the rules page in a web activity. Pressing OK closes the dialog,
 * stores acceptance in preferences and then notifies the optional listener. The close button only
 * dismisses, so nothing is stored and the listener is not called.
 */
package com.qr.qrts.ui.custom;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.qr.qrts.R;
import com.qr.qrts.data.common.Url;
import com.qr.qrts.listener.IDialogListener;
import com.qr.qrts.util.IntentUtil;
import com.qr.qrts.util.PreferencesUtils;

/**
 * 评论规则弹窗
 */

public class CommentRuleDialog extends Dialog {
    private static final String RULE_LINK_HTML = "<font><u>《奇热听书用户社区规范》</u></font>";
    /**
     * 社区用户评论规范
     */
    private static final String PREF_COMMENT_RULE = "pref_comment_rule";

    private Context mContext;
    private CheckBox checkbox;
    private TextView tvRuleLink;

    private IDialogListener listener;

    /**
     * Uses the shared base dialog style when the caller gives no theme.
     */
    public CommentRuleDialog(Context context) {
        this(context, R.style.dialog_base_style);
    }

    public CommentRuleDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        // Views are inflated and wired in the constructor, so every reference below is ready as
        // soon as the object exists.
        setContentView(LayoutInflater.from(context).inflate(R.layout.custom_dialog_comment_rule, null));
        findViewById(R.id.dialog_close).setOnClickListener(view -> {
            dismiss();
        });

        Button btnOk = (Button) findViewById(R.id.dialog_btn_ok);
        btnOk.setOnClickListener(view -> {
            dismiss();
            // Acceptance is written under the literal key "sp_comment_rule". Any code that checks
            // whether the rules were accepted must read that same key.
            PreferencesUtils.putBoolean(context, "sp_comment_rule", true);
            // The listener is optional and only consulted at click time, so setListener may be
            // called any time before OK is pressed.
            if(listener != null){
                listener.ok();
            }
        });

        tvRuleLink = findViewById(R.id.comment_tv_rule_link);
        // Html.fromHtml turns the markup into underlined text, so the plain TextView reads as a
        // link.
        tvRuleLink.setText(Html.fromHtml(RULE_LINK_HTML));
        tvRuleLink.setOnClickListener(view -> {
            IntentUtil.toWebActivity(mContext, Url.URL_USER_COMMENT_PROTOCOL);
        });

        checkbox = findViewById(R.id.protocol_checkbox);
        // OK is enabled exactly while the checkbox is checked, so ok() cannot fire without the
        // rules being ticked.
        checkbox.setOnCheckedChangeListener((view, isChecked) -> {
            if (isChecked) {
                btnOk.setEnabled(true);
            } else {
                btnOk.setEnabled(false);
            }
        });

    }

    public void setListener(IDialogListener listener) {
        this.listener = listener;
    }
}
