/*
 * Builds a sign-in reward dialog pinned to the top of the screen. Callers configure a Builder with
 * the selected node, the node labels, the streak day count and the rewards for today and tomorrow,
 * then call create. create inflates the layout, stretches the window to full width, fills two text
 * views and passes the select index and labels to a NodeProgressView. create does not show the
 * dialog, so the caller must call show. Only values set before create are used.
 */
package com.qr.qrts.ui.custom;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.qr.qrts.R;

import java.util.Locale;

public class SignDialog extends Dialog {
    public SignDialog(Context context) {
        super(context);
    }

    public SignDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {

        private Context context;
        /**
         * Defaults to 1 and is handed unchanged to NodeProgressView.setSelect, which decides how
         * it maps to a node.
         */
        private int select = 1;
        /**
         * There are seven default labels. setNodeS stores the caller's array reference as given,
         * without copying it.
         */
        private String[] nodeS = {"+1", "+2", "2X2", "+4", "+5", "+6", "5X2"};
        private int signDay = 0;
        private String signReward = "";
        private String signRewardTomorrow = "";

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setSelect(int select) {
            this.select = select;
            return this;
        }

        public Builder setNodeS(String[] nodeS) {
            this.nodeS = nodeS;
            return this;
        }

        public Builder setSignDay(int signDay) {
            this.signDay = signDay;
            return this;
        }

        public Builder setSignReward(String signReward) {
            this.signReward = signReward;
            return this;
        }

        public Builder setSignRewardTomorrow(String signRewardTomorrow) {
            this.signRewardTomorrow = signRewardTomorrow;
            return this;
        }

        /**
         * Prefixes the reward with a plus sign, so a reward of "10" is shown as "+10".
         */
        private static final String FORMAT_1 = "+%s";
        /**
         * HTML template. The %d slot takes signDay and the %s slot takes signRewardTomorrow, and
         * each is wrapped in an orange font tag that Html.fromHtml turns into a colored span.
         */
        private static final String FORMAT_2 = "已连续签到<font color=#ff7100>%d</font>天，明天签到领取<font color=#ff7100>%s</font>听券";

        public SignDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final SignDialog dialog = new SignDialog(context, R.style.dialog_base_style);
            // The layout is inflated with a null parent, so its root layout params are not
            // applied; the size comes from the window attributes set below.
            View layout = inflater.inflate(R.layout.custom_dialog_sign, null);
            dialog.getWindow().setWindowAnimations(R.style.dialog_anim);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setContentView(layout);
            Window window = dialog.getWindow();
            // TOP gravity, MATCH_PARENT width and WRAP_CONTENT height make a full-width banner at
            // the top. The attributes are written back through setAttributes so the window picks
            // up the change.
            window.setGravity(Gravity.TOP);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attributes);

            TextView tvReward = (TextView) layout.findViewById(R.id.sign_tv_reward);
            TextView tvHint = (TextView) layout.findViewById(R.id.sign_tv_hint);
            tvReward.setText(String.format(Locale.getDefault(), FORMAT_1, signReward));
            // Because the format uses the default locale, the %d day count is rendered with that
            // locale's digits.
            tvHint.setText(Html.fromHtml(String.format(Locale.getDefault(), FORMAT_2, signDay, signRewardTomorrow)));

            // The button only dismisses the dialog and reports nothing back to the caller.
            layout.findViewById(R.id.btn).setOnClickListener(view -> dialog.dismiss());

            NodeProgressView nodeView = (NodeProgressView) layout.findViewById(R.id.nodeView);
            nodeView.setSelect(select);
            nodeView.setNodeS(nodeS);

            return dialog;
        }
    }
}
