/*
 * Inflates the no-record layout and exposes its root; it has no bound fields, so ButterKnife is
 * not called.
 */
package com.qr.qrts.data.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qr.qrts.R;

/**
 * 功能描述:<br/>
 * 没有记录ViewHolder
 */
public class NoRecordViewHolder {

    public View view;

    public NoRecordViewHolder(Context context, ViewGroup parent) {
        view = LayoutInflater.from(context).inflate(R.layout.error_no_record, parent, false);
    }
}
