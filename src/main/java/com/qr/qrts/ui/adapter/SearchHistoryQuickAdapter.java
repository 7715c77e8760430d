/*
 * Shows the name of each search-history entry as the row's only text.
 */
package com.qr.qrts.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qr.qrts.R;
import com.qr.qrts.data.entity.SearchHistory;

import java.util.List;

public class SearchHistoryQuickAdapter extends BaseQuickAdapter<SearchHistory, BaseViewHolder> {

    public SearchHistoryQuickAdapter(Context context, int layoutResId, @Nullable List<SearchHistory> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchHistory item) {
        helper.setText(R.id.item_name, item.getName());
    }
}
