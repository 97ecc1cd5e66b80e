/*
 * Fills the grid with images loaded by Glide and answers a click with a toast showing the URL. For
 * a single image, it loads the bitmap into a target and picks a display size from the picture's
 * shape. It then calls setImageSize, so the grid's height follows the image.
 */
package com.ixlelix.finance.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.List;

/**
 * 类描述: 朋友圈布局
 */
public class NineGridLayoutImpl extends NineGridLayout {
    protected static final int TALL_RATIO = 2;

    /**
     * The single image's load. It is cleared when the grid loads other images, so that an old
     * image cannot resize the new grid.
     */
    private SimpleTarget fitTarget;

    public NineGridLayoutImpl(Context context) {
        super(context);
    }

    public NineGridLayoutImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean loadAndFitImage(final RatioImageView imageView, final String url, final int imageSize) {
        // Cancels the previous single-image load before starting a new one; fitTarget keeps the
        // new target for the next cancel.
        Glide.with(getContext()).clear(fitTarget);
        fitTarget = Glide.with(getContext())
                .load(url)
                .into(new SimpleTarget() {
                    @Override
                    public void onResourceReady(Object resource, Transition transition) {
                        onDrawableReady((Drawable) resource, transition);
                    }

                    public void onDrawableReady(Drawable resource, Transition<? super Drawable> transition) {
                        BitmapDrawable bitmapDrawable  = (BitmapDrawable) resource;
                        int width = bitmapDrawable.getIntrinsicWidth();
                        int height = bitmapDrawable.getIntrinsicHeight();
                        int newWidth,newHeight;
                        // An image taller than twice its width shows at half the width at 5:3, so
                        // imageSize 300 gives 150 by 250. A wider-than-tall image uses two thirds
                        // at 3:2, giving 200 by 133. Otherwise it takes the full width with height
                        // scaled to keep the aspect, so 400 by 500 becomes 300 by 375.
                        if(height>width*TALL_RATIO){
                            newWidth = imageSize/2;
                            newHeight = newWidth*5/3;
                        }else if(height<width){
                            newWidth = 2*imageSize/3;
                            newHeight = newWidth*2/3 ;
                        }else {
                            newWidth = imageSize ;
                            newHeight = height*newWidth/width;
                        }

                        // 根据比例重设item宽高
                        setImageSize(imageView, newWidth, newHeight);
                        imageView.setImageDrawable(resource);
                    }
                });
        // Returning false tells rebuildGrid to add the view without laying it out; the target
        // above sizes it once the image arrives.
        return false;
    }

    @Override
    protected void loadImage(RatioImageView imageView, String url) {
        Glide.with(getContext()).clear(fitTarget);
        Glide.with(getContext())
                .load(url)
        .into(imageView);

    }

    @Override
    protected void onItemClick(int index, String url, List<String> urlList) {
        Toast.makeText(context, "点击了图片" + url, Toast.LENGTH_SHORT).show();
    }
}
