/*
 * Binds listening-history rows for books: name, the last chapter heard from getSort, a time range
 * from TimeUtils built from the history time, the update count from getCnum, and the cover through
 * Glide.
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
import com.qr.qrts.util.GlideUtil;
import com.qr.qrts.util.TimeUtils;

import java.util.List;
import java.util.Locale;

public class HistoryQuickAdapter extends BaseQuickAdapter<Book, BaseViewHolder> {

    /**
     * Both formats take one integer argument, filled from getSort and getCnum respectively.
     */
    private static final String FORMAT_1 = "上次听到：第%d章";
    private static final String FORMAT_2 = "更新至%d话";
    private final RequestOptions requestOptions;

    public HistoryQuickAdapter(@Nullable List<Book> data) {
        super(R.layout.history_item, data);
        requestOptions = GlideUtil.constructOptionThumb(mContext);
    }

    @Override
    protected void convert(BaseViewHolder helper, Book item) {
        helper.setText(R.id.item_book_name, item.getName());
        // The default locale is passed so number formatting follows the device settings.
        helper.setText(R.id.item_book_chapter,
                String.format(Locale.getDefault(), FORMAT_1, item.getSort()));
        helper.setText(R.id.item_book_time, TimeUtils.getTimeRange(item.getHistoryTime()));
        helper.setText(R.id.item_book_update,
                String.format(Locale.getDefault(), FORMAT_2, item.getCnum()));

        ImageView imageView = helper.getView(R.id.item_img_thumb);
        Glide.with(mContext)
                .load(item.getThumb())
                .apply(requestOptions)
                .into(imageView);
    }
}
