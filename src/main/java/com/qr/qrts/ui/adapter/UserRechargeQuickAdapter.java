/*
 * Binds recharge records into a row layout: payment on the left, description and formatted
 * recharge time on the right, and an optional label in the middle.
 */
package com.qr.qrts.ui.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qr.qrts.R;
import com.qr.qrts.data.entity.UserRechargeRecord;

import java.util.List;
import java.util.Locale;

public class UserRechargeQuickAdapter extends BaseQuickAdapter<UserRechargeRecord, BaseViewHolder> {

    private static final String format_1 = "充值时间：%s";

    public UserRechargeQuickAdapter(@Nullable List<UserRechargeRecord> data) {
        super(R.layout.recharge_record_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserRechargeRecord item) {
        // A null or empty label still writes "", so a recycled row does not keep the previous
        // record's label.
        if (!TextUtils.isEmpty(item.label)) {
            helper.setText(R.id.item_tv_center, item.label);
        } else {
            helper.setText(R.id.item_tv_center, "");
        }
        helper.setText(R.id.item_tv_left, item.payment);
        helper.setText(R.id.item_tv_right_top, item.desc);
        // format_1 puts mdate after a fixed prefix and inserts the value unchanged.
        helper.setText(R.id.item_tv_right_bottom,
                String.format(Locale.getDefault(), format_1, item.mdate));
    }
}
