/*
 * Binds ticket records into the recharge-record row layout: title on the left, and the ticket
 * amount and validity span on the right.
 */
package com.qr.qrts.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qr.qrts.R;
import com.qr.qrts.data.entity.UserTicketRecord;

import java.util.List;
import java.util.Locale;

public class UserTicketQuickAdapter extends BaseQuickAdapter<UserTicketRecord, BaseViewHolder> {

    private static final String format_1 = "+%s听券";
    private static final String format_2 = "有效期：%s-%s";

    public UserTicketQuickAdapter(@Nullable List<UserTicketRecord> data) {
        super(R.layout.recharge_record_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserTicketRecord item) {
        helper.setText(R.id.item_tv_left, item.title);
        // A num of 5 reads "+5听券"; %s takes num whatever its type.
        helper.setText(R.id.item_tv_right_top, String.format(Locale.getDefault(), format_1, item.num));
        // The start and end dates are joined by a hyphen in that order; this adapter never writes
        // item_tv_center.
        helper.setText(R.id.item_tv_right_bottom,
                String.format(Locale.getDefault(), format_2, item.cdate, item.edate));
    }
}
