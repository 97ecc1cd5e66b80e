/*
 * Shows a splash image that fades for one second, then either opens MainActivity or, on the first
 * launch, swaps to a ViewPager of four guide images. The "firstload" preference is read once in
 * setupViews and decides both which images are loaded and what happens when the fade ends; it is
 * cleared only by SplashPagerAdapter when the last guide page is tapped.
 */
package com.ixlelix.finance.splash;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.ixlelix.finance.BaseActivity;
import com.ixlelix.finance.MainActivity;
import com.ixlelix.finance.R;
import com.ixlelix.finance.util2.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends BaseActivity {

    @BindView(R.id.splash_img)
    ImageView ivSplash;

    @BindView(R.id.splash_viewpager)
    ViewPager viewPager;

    /**
     * Stays empty unless this is the first launch; the adapter is built over this same list, so an
     * empty list gives a pager with no pages.
     */
    private List<Integer> guideImages = new ArrayList<>();


    /**
     * 是否第一次启动app?
     */
    private boolean isFirstLoad;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash_layout;
    }

    @Override
    protected void setupViews() {
        // true is passed as the second argument, so an install with no stored flag takes the
        // first-launch path.
        isFirstLoad =PreferenceHelper.getInstance(this).getBoolean("firstload",true);
        if(isFirstLoad){

            guideImages.add(R.drawable.app_page_first);
            guideImages.add(R.drawable.app_page_two);
            guideImages.add(R.drawable.app_page_three);
            guideImages.add(R.drawable.app_page_four);
        }

        SplashPagerAdapter adapter = new SplashPagerAdapter(guideImages, this);
        viewPager.setAdapter(adapter);
        ivSplash.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.GONE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(ivSplash,"alpha",1f,0.4f);
        animator.setDuration(1000);
        animator.start();
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // On a first launch the splash stays open and the pager takes over; otherwise
                // finish() removes the splash so back from MainActivity does not return here.
                if(isFirstLoad){
                    ivSplash.setVisibility(View.GONE);
                    viewPager.setVisibility(View.VISIBLE);
                }else {
                    startActivity(MainActivity.class);
                    finish();
                }
            }
        });
    }

    /**
     * 请求权限
     */

    private void requestPermissions(String permission, String permissions) {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(permission,permissions)
                .subscribe(granted -> {
                    if (granted) {
                    }
                });
    }
}
