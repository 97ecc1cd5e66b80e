/*
 * Binds a personal notification row: sender name, a time, the sender's avatar loaded with Glide,
 * an action line chosen by type and the target content. Types 1 and 2 show the like line and hide
 * the reply line; every other type does the reverse and prefixes the notification's own content.
 */
package com.ixlelix.finance.mineproject;

import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.baseadapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.baseadapter.BGAViewHolderHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.ixlelix.finance.R;
import com.ixlelix.finance.bean.PersonalMes;
import com.ixlelix.finance.util2.TimeUtils;

class PersonalMessageAdapter extends BGARecyclerViewAdapter<PersonalMes> {

    public PersonalMessageAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.msg_item);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, PersonalMes model) {
        ImageView avatar = helper.getImageView(R.id.iv);
        TextView phone = helper.getTextView(R.id.tv_phone);
        TextView zan = helper.getTextView(R.id.tv_zan);
        TextView other = helper.getTextView(R.id.tv_other);
        TextView content = helper.getTextView(R.id.tv_content);
        TextView time = helper.getTextView(R.id.tv_time);

        phone.setText(model.fromUserName);
        // createTime is in seconds; converting it to long milliseconds here lets isToday and the
        // formatters take it directly.
        long createMillis = model.createTime * 1000L;

        if (DateUtils.isToday(createMillis)) {
            long interval = (System.currentTimeMillis() - createMillis * 1000) / 1000 / 60;
            if (interval < 60) {
                if (interval < 1) {
                    time.setText("刚刚");
                } else {
                    time.setText(interval + "分钟前");
                }
            } else {

                time.setText(interval / 60 + "小时前");
            }
        } else {
            time.setText(TimeUtils.formatTimestamp(createMillis + ""));
        }
        time.setText(TimeUtils.formatDate(model.createTime * 1000L));
        // Loads the sender's logo into the avatar view, showing the default avatar until it
        // arrives and center-cropping the result.
        Glide.with(mContext)
                .load(model.fromUserLogo)
                .apply(new RequestOptions()
                        .placeholder(R.drawable.default_avatar)
                        .centerCrop()
                        .dontAnimate())
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(avatar);

        // Every branch sets the visibility of both views, since a recycled row may arrive with
        // either one hidden; type 1 is a like on a topic and type 2 a like on a comment.
        if (model.type == 1) {
            zan.setVisibility(View.VISIBLE);
            other.setVisibility(View.GONE);
            zan.setText("赞了你的主题");
        } else if (model.type == 2) {
            other.setVisibility(View.GONE);
            zan.setVisibility(View.VISIBLE);
            zan.setText("赞了你的评论");
        } else if (model.type == 3) {
            zan.setVisibility(View.GONE);
            other.setVisibility(View.VISIBLE);
            other.setText("回复了我:" + model.content);
        } else {
            zan.setVisibility(View.GONE);
            other.setVisibility(View.VISIBLE);
            other.setText("评论了我:" + model.content);
        }
        // toContent fills the content line for every type.
        content.setText(model.toContent);

    }
}
