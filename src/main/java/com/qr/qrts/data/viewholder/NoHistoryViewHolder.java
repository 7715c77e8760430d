/*
 * Inflates the empty-collection layout and exposes its root and the ll_go_home view, which
 * ButterKnife sets after inflation.
 */
package com.qr.qrts.data.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qr.qrts.R;

/**
 * 功能描述:<br/>
 * 无历史记录ViewHolder
 */
public class NoHistoryViewHolder {
    public View view;
    @BindView(R.id.ll_go_home)
    public View llGoHome;

    public NoHistoryViewHolder(Context context, ViewGroup parent) {
        // Inflated without attaching to parent; the bind call that follows is what sets llGoHome.
        view = LayoutInflater.from(context).inflate(R.layout.error_no_collect, parent, false);
        ButterKnife.bind(this, view);
    }
}
