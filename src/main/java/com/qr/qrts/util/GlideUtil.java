/*
 * Supplies the shared Glide request options for cover thumbnails: centre-cropped and disk-cached
 * in both original and transformed form; the context argument is not read.
 */
package com.qr.qrts.util;

import android.content.Context;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class GlideUtil {

    /**
     * 书籍封面的加载选项；context 可为 null（适配器在构造时传入的 mContext 还是 null）
     */
    public static RequestOptions constructOptionThumb(Context context) {
        return new RequestOptions()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }
}
