package com.ixlelix.finance.mineproject;

import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.baseadapter.q;
import cn.bingoogolapple.baseadapter.t;

import com.ixlelix.finance.R;
import com.ixlelix.finance.bean.TouZi;

/**
 * Uses the same row layout and TouZi model as InvestmentAdapter, but sets no fields when binding.
 */
public class TenderRecordAdapter extends q<TouZi> {

    public TenderRecordAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.investment_adapter_item);
    }

    @Override
    protected void a(t helper, int position, TouZi item) {
    }
}
