/*
 * Binds comment rows: avatar, nickname, vote count, text prepared by CommentHelper, and the time
 * string. Tapping the vote area hands the comment and its count view to CommentHelper.vote, then
 * redraws the vote icon from the same comment.
 */
package com.qr.qrts.ui.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qr.qrts.R;
import com.qr.qrts.data.entity.Comment;
import com.qr.qrts.util.CommentHelper;

import java.util.List;

public class CommentQuickAdapter extends BaseQuickAdapter<Comment, BaseViewHolder> {

    private final RequestOptions requestOptions;

    public CommentQuickAdapter(@Nullable List<Comment> data) {
        super(R.layout.comment_item, data);
        // Avatar placeholder shown while the image loads or when none is set.
        requestOptions = new RequestOptions()
                .placeholder(R.mipmap.head_img_normal);
    }

    @Override
    protected void convert(BaseViewHolder helper, Comment item) {
        ImageView imageView = helper.getView(R.id.item_img_thumb);
        Glide.with(mContext)
                .load(item.getFig())
                .apply(requestOptions)
                .into(imageView);

        helper.setText(R.id.item_tv_nickname, item.getNick());
        helper.setText(R.id.item_tv_zan_number, String.valueOf(item.getZan()));
        helper.setText(R.id.item_tv_comment, CommentHelper.handleCommentMsg(item));
        helper.setText(R.id.item_tv_time, item.getCretime());

        //投票
        ImageView imgVote = helper.getView(R.id.item_img_zan);
        TextView tvVote = helper.getView(R.id.item_tv_zan_number);
        View llVote = helper.getView(R.id.item_ll_zan);

        // The vote icon is set on every bind, because a recycled holder still shows the previous
        // comment's state.
        CommentHelper.initVoteImg(item, imgVote);

        // A new listener is set on each bind and captures the current item and views, so a
        // recycled row votes for the comment it now shows.
        llVote.setOnClickListener(v -> {
            CommentHelper.vote(mContext, item, tvVote);
            CommentHelper.initVoteImg(item, imgVote);
        });
    }
}
