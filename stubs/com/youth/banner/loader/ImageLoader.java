// Stand-in for Banner's ImageLoader: the app subclass puts one image (any object given to
// Banner.setImages) into an ImageView.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

import java.io.Serializable;

/**
 * The library's ImageLoader also implements ImageLoaderInterface and has createImageView(Context);
 * this one only declares displayImage.
 */
public abstract class ImageLoader implements Serializable {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
