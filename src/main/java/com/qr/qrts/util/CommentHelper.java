/*
 * Supports comment list items in three ways: it picks the like icon from the comment's vote flag,
 * toggles a like and reports it to the server, and builds the displayed text with highlighted
 * @mentions in front. vote changes the Comment object in place and updates the count view before
 * sending the request, so the screen shows the new state at once.
 */
package com.qr.qrts.util;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.qr.qrts.R;
import com.qr.qrts.data.common.Url;
import com.qr.qrts.data.entity.Comment;
import com.qr.qrts.data.entity.CommentMention;
import com.qr.qrts.net.callback.JsonCallback;
import com.qr.qrts.net.entity.RootResponse;
import com.qr.qrts.util.user.AccountHelper;

import java.util.List;

public class CommentHelper {

    public static void initVoteImg(Comment item, ImageView img) {
        if(item == null || img == null) {
            return;
        }
        // Only a flag of 1 counts as liked; any other value shows the default icon.
        if(item.getIs_vote() == 1) {
            img.setImageResource(R.mipmap.like_selected_icon);
        } else {
            img.setImageResource(R.mipmap.like_default_icon);
        }
    }

    public static void vote(Context context, Comment item, TextView view) {
        if(item == null || view == null) {
            return;
        }
        // A user who is not logged in is sent to the login screen, and neither the comment nor the
        // view changes.
        if(!AccountHelper.isLogin()) {
            IntentUtil.toLoginActivity(context);
            return;
        }
        // The flag and the count flip together, e.g. a liked comment with 5 likes becomes unliked
        // with 4.
        if(item.getIs_vote() == 1) { // 已赞
            item.setIs_vote(0);
            item.setZan(item.getZan() - 1);
        } else {
            item.setIs_vote(1);
            item.setZan(item.getZan() + 1);
        }
        view.setText(String.valueOf(item.getZan()));
        // The request sends the new flag value as "act", 1 to like and 0 to unlike; the success
        // handler does nothing with the reply.
        OkGo.<RootResponse<Object>>get(Url.URL_COMMENT_VOTE)
                .params("comment_id", item.getId() + "")
                .params("act", item.getIs_vote() + "")
                .execute(new JsonCallback<RootResponse<Object>>() {

                    @Override
                    public void onSuccess(Response<RootResponse<Object>> response) {
                    }
                });
    }

    public static CharSequence handleCommentMsg(Comment item) {
        List<CommentMention> commentMentions = item.getMentions();
        if(commentMentions != null && commentMentions.size() > 0) {
            SpannableStringBuilder replyName = new SpannableStringBuilder();
            for (CommentMention c : commentMentions) {
                // Each mention adds "@nick " in list order, e.g. two mentions give "@A @B " before
                // the message.
                replyName.append("@")
                        .append(c.getNick())
                        .append(" ");
            }
            // The colour covers only the mention prefix; with an exclusive end, the message
            // appended afterwards does not inherit the colour.
            replyName.setSpan(new ForegroundColorSpan(Color.parseColor("#4e8acc")), 0, replyName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            replyName.append(item.getMess());
            return replyName;
        } else {
            return item.getMess();
        }
    }
}
