/*
 * Checks a race in NineGridLayoutImpl where a row is first given one image and then four. The grid
 * must keep the height laid out for four images even when the single image's load finishes after
 * the new list has arrived. Glide's requests are paused across both setUrlList calls to force that
 * late load.
 */
package com.ixlelix.finance.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class NineGridLayoutImplTest {

    @Test
    public void newListKeepsItsHeightWhenTheOldSingleImageArrives() throws InterruptedException {
        Activity activity = Robolectric.setupActivity(Activity.class);
        FrameLayout row = new FrameLayout(activity);
        NineGridLayoutImpl grid = new NineGridLayoutImpl(activity);
        row.addView(grid, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        activity.setContentView(row);
        RequestManager glide = Glide.with(activity);
        ShadowLooper.idleMainLooper();
        // loads wait until the row has its new list, as on a slow network
        glide.pauseRequests();
        // A real image file from the app's resources, so Glide has a decodable file at that path
        // once loads resume.
        String image = new File("src/main/res/mipmap/logo.png").getAbsolutePath();
        grid.setUrlList(Collections.singletonList(image));
        ShadowLooper.idleMainLooper();
        grid.setUrlList(Arrays.asList(image, image, image, image));
        ShadowLooper.idleMainLooper();
        // The height laid out for four images, which the late single-image load must leave
        // unchanged.
        int twoRows = grid.getLayoutParams().height;
        glide.resumeRequests();
        // Polls up to 40 times at 50 ms apart, about two seconds in all. This gives the image load
        // time to finish and the main looper time to run its callback. The loop stops early as
        // soon as the height changes, so a regression fails without waiting out the full time.
        for (int i = 0; i < 40 && grid.getLayoutParams().height == twoRows; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(twoRows, grid.getLayoutParams().height);
    }
}
