/*
 * Fills one article row of the first_page_item layout: it loads the first image with Glide when
 * there is one and hides the image view otherwise, then sets the content and a line with the
 * formatted creation time and the author.
 */
package com.ixlelix.finance.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.baseadapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.baseadapter.BGAViewHolderHelper;

import com.bumptech.glide.Glide;
import com.ixlelix.finance.R;
import com.ixlelix.finance.bean.FirstPageBean;
import com.ixlelix.finance.util2.TimeUtils;

import java.util.List;

class ArticleAdapter extends BGARecyclerViewAdapter<FirstPageBean.ArticleBean> {

    public ArticleAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.first_page_item);
    }

    @Override protected void fillData(BGAViewHolderHelper holder, int position, FirstPageBean.ArticleBean model) {
        TextView content = holder.getTextView(R.id.tv_content);
        TextView seconds = holder.getTextView(R.id.tv_seconds);
        ImageView iv = holder.getImageView(R.id.iv);
        List<String> list = model.imageList;
        // imageList must be non-null; an empty list takes the else branch, so the row hides its
        // image instead of leaving a previous row's image in place.
        if (list.size() != 0) {
            iv.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(list.get(0)).into(iv);
        } else {
            iv.setVisibility(View.GONE);
        }
        content.setText(model.content);
        // The 1000L long literal widens the product, so a createTime of 1500000000 becomes
        // 1500000000000 without int overflow before formatDate sees it.
        seconds.setText(TimeUtils.formatDate(model.createTime * 1000L) + "来源" + model.author);
    }
}
