package com.jaeger.ninegridimageview;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

/**
 * Stand-in for NineGridImageView's adapter (the library is not served here), written from this
 * project's callers: makes each cell's image view, loads an item into it, and hears taps.
 */
public abstract class NineGridImageViewAdapter<T> {

    protected abstract void onDisplayImage(Context context, ImageView imageView, T t);

    protected ImageView generateImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    /** index is the tapped cell's; list is the one given to setImagesData. */
    protected void onItemImageClick(Context context, int index, List<T> list) {
    }
}
