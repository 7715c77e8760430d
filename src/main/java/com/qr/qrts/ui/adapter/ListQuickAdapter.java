/*
 * Binds books into the category list row: name, visit count, chapter text, summary, a corner label
 * chosen from the book's angle status, and a Glide thumbnail. BookStringUtil does the text
 * formatting and picks the label's text and background, and the Glide options are built once in
 * the constructor and reused for each row.
 */
package com.qr.qrts.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qr.qrts.R;
import com.qr.qrts.data.entity.Book;
import com.qr.qrts.util.BookStringUtil;
import com.qr.qrts.util.GlideUtil;

import java.util.List;

/**
 * desc: 分类 的 适配器
 */

public class ListQuickAdapter extends BaseQuickAdapter<Book, BaseViewHolder> {

    private final RequestOptions requestOptions;

    public ListQuickAdapter(@Nullable List<Book> data) {
        super(R.layout.list_item, data);
        requestOptions = GlideUtil.constructOptionThumb(mContext);
    }

    @Override
    protected void convert(BaseViewHolder helper, Book item) {
        // 名称
        helper.setText(R.id.item_book_name, item.getName());
        // 点击量
        helper.setText(R.id.item_book_play_num, BookStringUtil.parseBookPlayNum(item.getAllvisit(), "万"));
        // 章节
        helper.setText(R.id.item_book_chapter, BookStringUtil.chapterFormat(item));
        // 简介
        helper.setText(R.id.item_book_summary, item.getTitle());
        // 标签
        int angleType = BookStringUtil.getAngleStatus(item);
        // The corner label shows for every angle status but -1, which means no label.
        // Both branches set visibility because recycled holders keep their old state.
        if (angleType != -1) {
            helper.setText(R.id.item_tv_angle_lt, BookStringUtil.getAngleStr(angleType));
            helper.setBackgroundRes(R.id.item_tv_angle_lt, BookStringUtil.getAngleBgRes(angleType));
            helper.setVisible(R.id.item_tv_angle_lt, true);
            helper.setVisible(R.id.item_tv_angle_lt, true);
        } else {
            helper.setVisible(R.id.item_tv_angle_lt, false);
            helper.setVisible(R.id.item_tv_angle_lt, false);
        }
        // 缩略图
        ImageView thumb = helper.getView(R.id.item_img_thumb);
        // Each bind starts a new load into the same ImageView, so a recycled row shows the current
        // book's thumbnail.
        Glide.with(mContext).load(item.getThumb()).apply(requestOptions).into(thumb);
    }
}
