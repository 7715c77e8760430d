/*
 * Inflates the no-network error layout and exposes its root plus the refresh button, which
 * ButterKnife fills from the matching generated binding.
 */
package com.qr.qrts.data.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qr.qrts.R;

/**
 * 功能描述:<br/>
 * 网络错误ViewHolder
 */
public class NetErrorViewHolder {

    public View view;
    @BindView(R.id.net_btn)
    public Button refreshBtn;

    public NetErrorViewHolder(Context context, ViewGroup parent) {
        view = LayoutInflater.from(context).inflate(R.layout.error_no_network, parent, false);
        // Must run after inflation; through NetErrorViewHolder_ViewBinding it sets refreshBtn from
        // net_btn.
        ButterKnife.bind(this, view);

    }
}
