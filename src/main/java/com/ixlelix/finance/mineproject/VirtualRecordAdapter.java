/*
 * Binds each coin record to a row, taking the title and sign from the adapter-wide mode and
 * formatting the record's time.
 */
package com.ixlelix.finance.mineproject;

import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.baseadapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.baseadapter.BGAViewHolderHelper;

import com.ixlelix.finance.R;
import com.ixlelix.finance.bean.ViturlUseBean;
import com.ixlelix.finance.util2.TimeUtils;

/**
 * Coin record rows. Mode "1" lists coins earned (+), any other mode coins used (-); createTime is in
 * seconds.
 */
public class VirtualRecordAdapter extends BGARecyclerViewAdapter<ViturlUseBean> {

    /**
     * Shared by all rows and read on every bind; null or any value other than "1" shows rows as
     * used.
     */
    private String mode;

    public VirtualRecordAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.virtual_record_item);
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, ViturlUseBean item) {
        // Rows already bound keep their text, so set the mode before the data, or refresh after
        // changing it.
        boolean earned = "1".equals(mode);
        helper.getTextView(R.id.tv_title).setText(earned ? "获得" : "使用");
        helper.getTextView(R.id.tv_cnt).setText((earned ? "+" : "-") + item.cnt);
        // Seconds become milliseconds before formatting, e.g. createTime 90 is passed on as 90000.
        helper.getTextView(R.id.tv_time).setText(TimeUtils.formatDateTime(item.createTime * 1000));
    }
}
