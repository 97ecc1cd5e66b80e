/*
 * Binds each Interactive article to an item_social row: text fields, a relative or formatted time,
 * and at most three pictures. The pictures appear either as one wide image or in a
 * NineGridImageView. Each row's grid gets a fresh NineGridImageAdapter holding that row's
 * articleId. The title and type it forwards on a picture tap come from adapter-wide fields set by
 * setTitleAndType; if that is never called, the detail screen gets a null title and type "0".
 */
package com.ixlelix.finance.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.baseadapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.baseadapter.BGAViewHolderHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.jaeger.ninegridimageview.NineGridImageViewAdapter;
import com.luck.picture.lib.photoview.PhotoView;
import com.ixlelix.finance.R;
import com.ixlelix.finance.bean.Interactive;
import com.ixlelix.finance.util2.TimeUtils;
import com.ixlelix.finance.util2.ScreenUtils;
import com.ixlelix.finance.interactive.ArticleDetailActivity;
import com.ixlelix.finance.view.NineGridLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe：文章列表Adapter
 */

public class SocialAdapter extends BGARecyclerViewAdapter<Interactive> {
    protected static final int GRID_COLUMNS = 2;
    /**
     * Read by every row's NineGridImageAdapter at tap time; only setTitleAndType writes it, and
     * the local TextView named title in fillData shadows it.
     */
    private String title;
    private int type;

    public SocialAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_social);

    }

    /**
     * Rows are recycled, so every image branch below sets the visibility of both image views; a
     * previous row's pictures never stay on screen.
     */
    @Override
    protected void fillData(final BGAViewHolderHelper holder, int position, final Interactive model) {
        NineGridLayout nineGridLayout = holder.getView(R.id.nineGrid);
        NineGridImageView mNineGridImageView = holder.getView(R.id.entry);
        ImageView iv_single = holder.getImageView(R.id.iv_single);//单独来一个控件加载单张图片
        TextView title = holder.getTextView(R.id.title);
        TextView content = holder.getTextView(R.id.content);
        TextView time = holder.getTextView(R.id.time);
        TextView source = holder.getTextView(R.id.author);
        TextView like = holder.getTextView(R.id.like);
        source.setText("来源：" + model.author);
        title.setText(model.title);
        content.setText(model.content);
        like.setText(model.commentCnt +"条回复");
        String createTime = model.createTime;
        // createTime holds a seconds timestamp as a string, so it is scaled to milliseconds; a
        // non-numeric value makes Long.parseLong throw.
        if (DateUtils.isToday(Long.parseLong(createTime) * 1000)) {
            // Minutes since creation, truncated: 150 minutes gives "2小时前" (150 / 60 = 2), 45 gives
            // "45分钟前", and under one minute gives "刚刚".
            long minutes = (System.currentTimeMillis() - (Long.parseLong(createTime) * 1000)) / 1000 / 60;
            if (minutes < 60) {
                if (minutes < 1) {
                    time.setText("刚刚");
                } else {
                    time.setText(minutes + "分钟前");
                }
            } else {
                time.setText(minutes / 60 + "小时前");
            }
        } else {
            // Anything before today is formatted entirely by TimeUtils.formatTimestamp from the
            // raw seconds string.
            time.setText(TimeUtils.formatTimestamp(createTime));
        }
        List<String> picData = model.imageList;
        // A null list hides both views; an empty list skips this branch and reaches the grid
        // branch.
        if (picData == null) {
            mNineGridImageView.setVisibility(View.GONE);
            iv_single.setVisibility(View.GONE);
        } else {
            if (picData.size()==1){
                iv_single.setVisibility(View.VISIBLE);
                mNineGridImageView.setVisibility(View.GONE);
                ViewGroup.LayoutParams layoutParams = iv_single.getLayoutParams();
                // Full screen width minus 30 dp per side, at a 2:1 ratio: on a 1080-pixel screen
                // where 30 dp is 90 pixels, the image is 900 by 450.
                int imageWidth = ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dp2px(mContext, 30)*2;
                layoutParams.height = imageWidth/2;
                layoutParams.width = imageWidth;
                iv_single.setLayoutParams(layoutParams);
                iv_single.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide
                        .with(mContext)
                        .load(picData.get(0))
                        .into(iv_single);
            }else {
                iv_single.setVisibility(View.GONE);
                mNineGridImageView.setVisibility(View.VISIBLE);
                // A new adapter per bind ties taps to this row's articleId, because the grid view
                // is reused across rows.
                mNineGridImageView.setAdapter(new NineGridImageAdapter(model.articleId));
                mNineGridImageView.setOnClickListener(v -> {});
                // Only the first three pictures are passed on; a list of five shows items 0 to 2.
                if (picData.size()<=3) {
                    mNineGridImageView.setImagesData(picData);
                }else{
                    List<String> imgList = new ArrayList<>();
                    for (int i = 0; i < 3; i++) {
                        imgList.add(picData.get(i));
                    }
                    mNineGridImageView.setImagesData(imgList);
                }
            }

        }
    }

    public class NineGridImageAdapter extends NineGridImageViewAdapter<String> {
        private final String articleId;

        public NineGridImageAdapter(String articleId) {
            this.articleId = articleId;
        }

        @Override
        protected void onDisplayImage(Context context, ImageView imageView, String url) {
            // Loads through the outer adapter's mContext rather than the context argument,
            // cross-fading the image in.
            if (imageView != null) {
                Glide
                        .with(mContext)
                        .load(url)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(imageView);
            }
        }

        @Override
        protected ImageView generateImageView(Context context) {
            PhotoView photoView = new PhotoView(context);
            photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return photoView;
        }

        @Override
        protected void onItemImageClick(Context context, int index, List<String> photoList) {
            // Every picture tap opens the article detail; index and photoList do not affect where
            // it goes.
            super.onItemImageClick(context, index, photoList);
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            bundle.putString("articleId", articleId);
            bundle.putString("type", String.valueOf(type));
            Intent intent = new Intent(mContext, ArticleDetailActivity.class);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        }
    }

    /**
     * Rows that are already bound also pick up these values, because their adapters read the
     * fields only when a picture is tapped.
     */
    public void setTitleAndType(String title, int type) {
        this.title = title;
        this.type = type;
    }



}
