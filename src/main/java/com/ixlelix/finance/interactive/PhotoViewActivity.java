/*
 * Full-screen image viewer. It reads photoList and position from the intent and gives the
 * ViewPager an adapter that builds one PhotoView per page and loads its image with Glide. The
 * indicator text follows the selected page.
 */
package com.ixlelix.finance.interactive;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.photoview.PhotoView;
import com.ixlelix.finance.BaseActivity;
import com.ixlelix.finance.R;

import java.util.ArrayList;

/**
 * Pages through the images of photoList, each a zoomable PhotoView, starting at position.
 */
public class PhotoViewActivity extends BaseActivity {
    ViewPager viewPager;
    TextView tvIndicator;
    private ArrayList<String> photoList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_view;
    }

    @Override
    protected void initViews() {
        photoList = getIntent().getStringArrayListExtra("photoList");
        int position = getIntent().getIntExtra("position", 0);
        viewPager = findViewById(R.id.viewpager);
        tvIndicator = findViewById(R.id.tv_indicator);
        viewPager.setAdapter(new PhotoPagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Positions are zero-based, so the third of five images shows 3/5.
                tvIndicator.setText((position + 1) + "/" + photoList.size());
            }
        });
        viewPager.setCurrentItem(position);
        // Starting at position 0 changes no page, so the listener does not run; setting the text
        // here covers that case.
        tvIndicator.setText((position + 1) + "/" + photoList.size());
    }

    private class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return photoList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            // Each page gets a fresh PhotoView. Glide is tied to this activity, so its loads stop
            // when the activity is destroyed.
            Glide.with(PhotoViewActivity.this).load(photoList.get(position)).into(photoView);
            container.addView(photoView);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages that leave the pager's kept range are removed here. isViewFromObject works
            // because each page view is also its own key object.
            container.removeView((View) object);
        }
    }
}
