/*
 * Binds each interest entry to a ProfitProgerssBar, giving the first row an orange color and every
 * other row a gray one.
 */
package com.ixlelix.finance.mineproject;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.baseadapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.baseadapter.BGAViewHolderHelper;

import com.ixlelix.finance.R;
import com.ixlelix.finance.bean.MyIcon;
import com.ixlelix.finance.view.ProfitProgerssBar;

class InterestAdapter extends BGARecyclerViewAdapter<MyIcon.InterestListBean> {

    private double totalProfit;
    /**
     * Set anew on every fillData call, so it only holds the color of the row bound last.
     */
    int color;

    public InterestAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.my_icon_item);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, MyIcon.InterestListBean model) {
        ProfitProgerssBar progressBar = helper.getView(R.id.profitProgerssBar);
        if (position == 0) {
            color = Color.parseColor("#FFA400");
        } else {
            color = Color.parseColor("#abacaf");
        }
        // A null ymd is shown as "0", interest becomes text by string concatenation, and 70 is
        // passed as a fixed argument to setData.
        progressBar.setData(model.ymd == null ? "0" : model.ymd, model.interest + "", 70, color);
    }

    public void setTotalProfit(double profit) {
        totalProfit = profit;
    }

}
