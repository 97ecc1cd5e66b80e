/*
 * Pager adapter that turns each drawable id in the list into a full-size ImageView page; a tap on
 * the final page records that the guide has been seen and moves on to MainActivity.
 */
package com.ixlelix.finance.splash;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixlelix.finance.MainActivity;
import com.ixlelix.finance.util2.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

class SplashPagerAdapter extends PagerAdapter {

    private List<Integer> images = new ArrayList<>();

    private Context context;

    public SplashPagerAdapter(List<Integer> images, Context context) {
        this.images = images;
        this.context = context;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the page key, so identity comparison is
        // enough, and destroyItem can cast the key back to ImageView.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((ImageView) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imageView = new ImageView(context);

        imageView.setImageResource(images.get(position));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        imageView.setOnClickListener(v-> {
            // Only the last page reacts: with four images only position 3 leads on, and taps on
            // earlier pages do nothing.
            if (position == images.size() - 1) {
                PreferenceHelper.getInstance(context).putBoolean("firstload", false);
                // The adapter must be built with a SplashActivity as its context; any other
                // context throws ClassCastException here.
                SplashActivity activity = (SplashActivity)context;
                activity.startActivity(new Intent(context, MainActivity.class));
                activity.finish();
            }
        });
        container.addView(imageView);
        return imageView;
    }
}
