/*
 * Binds each RedenvelopeBean to a redenvelope_item row, showing the amount, the name, the minimum
 * investment, the expiry time and how many days remain.
 */
package com.ixlelix.finance.subject;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.bingoogolapple.baseadapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.baseadapter.BGAViewHolderHelper;

import com.ixlelix.finance.R;
import com.ixlelix.finance.bean.RedenvelopeBean;
import com.ixlelix.finance.util2.TimeUtils;

class RedenvelopeAdapter extends BGARecyclerViewAdapter<RedenvelopeBean> {


    public RedenvelopeAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.redenvelope_item);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, RedenvelopeBean model) {
        TextView moneyTextView = helper.getTextView(R.id.tv_money);
        TextView useTextView = helper.getTextView(R.id.tv_use);
        TextView timeTextView = helper.getTextView(R.id.tv_time);
        TextView remainTextView = helper.getTextView(R.id.tv_spare_time);
        TextView typeTextView = helper.getTextView(R.id.tv_type);
        moneyTextView.setText("¥" + model.amount);
        typeTextView.setText(model.name);
        useTextView.setText("投资" + model.tenderAmount + "元及以上使用");
        // endTime is in seconds, so the clock is brought to seconds before subtracting; endTime is
        // scaled back to milliseconds for formatting.
        long now = System.currentTimeMillis() / 1000L;
        // For example, 90000 seconds left gives (90000+86399)/86400 = 2 days, while -100 seconds
        // gives 86299/86400 = 0 days.
        long remainTime = model.endTime - now;
        timeTextView.setText(TimeUtils.formatDateTime(model.endTime * 1000L));
        // The days left until endTime, a started day counting as one.
        remainTextView.setText("剩余" + (remainTime + 86399) / 86400 + "天");
    }
}
