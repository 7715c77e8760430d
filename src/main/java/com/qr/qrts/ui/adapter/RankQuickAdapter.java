/*
 * Binds books into the ranking list with the same fields and corner label as the category row,
 * plus a "No.n" rank whose color marks the top three. The rank comes from the holder's layout
 * position, so it follows list order rather than any field of the book. The Glide options are
 * built once and reused for each row.
 */
package com.qr.qrts.ui.adapter;

import android.graphics.Color;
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
import java.util.Locale;

/**
 * desc: 排行榜 适配器
 */

public class RankQuickAdapter extends BaseQuickAdapter<Book, BaseViewHolder> {

    private final RequestOptions requestOptions;

    /**
     * Formats a one-based rank: position 0 is shifted to 1 and reads "No.1".
     */
    private static final String FOMAT = "No.%d";

    public RankQuickAdapter(@Nullable List<Book> data) {
        super(R.layout.rank_item, data);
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
        // The corner label shows for every angle status but -1, which means no label; both
        // branches set it for recycled holders.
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
        Glide.with(mContext).load(item.getThumb()).apply(requestOptions).into(thumb);
        // 标记排位
        int index = helper.getLayoutPosition();
        helper.setText(R.id.item_tv_number, String.format(Locale.getDefault(), FOMAT, index + 1));
        // Rows 0, 1 and 2 each get their own color, and every later row gets grey; setting it in
        // every branch also resets the color on recycled holders.
        if (index == 0) {
            helper.setTextColor(R.id.item_tv_number, Color.parseColor("#ff5858"));
        } else if (index == 1) {
            helper.setTextColor(R.id.item_tv_number, Color.parseColor("#fcc316"));
        } else if (index == 2) {
            helper.setTextColor(R.id.item_tv_number, Color.parseColor("#2ec1ff"));
        } else {
            helper.setTextColor(R.id.item_tv_number, Color.parseColor("#cccccc"));
        }
    }
}
