/*
 * Inflates the not-logged-in layout and exposes its root and the net_btn button, which ButterKnife
 * sets after inflation.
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
 * 无登陆ViewHolder
 */
public class NoLoginErrorViewHolder {

    public View view;
    @BindView(R.id.net_btn)
    public Button netBtn;

    public NoLoginErrorViewHolder(Context context, ViewGroup parent) {
        view = LayoutInflater.from(context).inflate(R.layout.error_no_login, parent, false);
        // Must follow inflation; through NoLoginErrorViewHolder_ViewBinding it fills netBtn from
        // net_btn.
        ButterKnife.bind(this, view);
    }
}
