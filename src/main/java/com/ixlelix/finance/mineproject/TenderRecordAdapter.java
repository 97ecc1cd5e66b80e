package com.ixlelix.finance.mineproject;

import android.support.v7.widget.RecyclerView;

/**
 * Uses the same row layout, TouZi model and binding as InvestmentAdapter.
 */
public class TenderRecordAdapter extends InvestmentAdapter {

    public TenderRecordAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }
}
