package com.ixlelix.finance.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A vertical LinearLayoutManager for a RecyclerView that sits inside a ScrollView: the list
 * measures all its rows and the outer ScrollView scrolls them.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }
}
