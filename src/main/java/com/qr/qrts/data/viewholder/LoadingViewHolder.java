/*
 * Inflates the loading layout and exposes its root through the public view field for the caller to
 * place.
 */
package com.qr.qrts.data.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.qr.qrts.R;

/**
 * 功能描述:<br/>
 * 加载状态ViewHolder
 */
public class LoadingViewHolder {

    public View view;

    public LoadingViewHolder(Context context, ViewGroup parent) {
        // Passing parent with false borrows its layout params without attaching, so the caller
        // must add view itself.
        view = LayoutInflater.from(context).inflate(R.layout.loading, parent, false);
        ButterKnife.bind(this, view);
    }
}
