/*
 * Lists popular books by name, each behind a numbered badge whose background marks its place. The
 * badge number and shape come from the holder's layout position, so they follow list order.
 */
package com.qr.qrts.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qr.qrts.R;
import com.qr.qrts.data.entity.Book;

import java.util.List;

public class SearchHotQuickAdapter extends BaseQuickAdapter<Book, BaseViewHolder> {

    public SearchHotQuickAdapter(Context context, int layoutResId, @Nullable List<Book> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Book item) {
        int index = helper.getLayoutPosition();
        // Positions 0 to 2 use the first three shapes; position 3 and every later one use the
        // fourth.
        if (index < shapeTvs.length - 1) {
            helper.setBackgroundRes(R.id.item_number, shapeTvs[index]);
        } else {
            helper.setBackgroundRes(R.id.item_number, shapeTvs[shapeTvs.length - 1]);
        }
        // Shown one-based, so position 0 reads "1".
        helper.setText(R.id.item_number, String.valueOf(index + 1));
        helper.setText(R.id.item_name, item.getName());
    }

    private static final int[] shapeTvs = {R.drawable.search_hot_tv_shape_1,
            R.drawable.search_hot_tv_shape_2,
            R.drawable.search_hot_tv_shape_3,
            R.drawable.search_hot_tv_shape_4
    };
}
