/*
 * Renders one account-flow entry per row: a title chosen by type, a signed amount in yuan, and the
 * creation time formatted from a string of seconds.
 */
package com.ixlelix.finance.mineproject;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.bingoogolapple.baseadapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.baseadapter.BGAViewHolderHelper;

import com.ixlelix.finance.R;
import com.ixlelix.finance.bean.MoneyDetail;
import com.ixlelix.finance.util2.TimeUtils;

class MoneyWaterAdapter extends BGARecyclerViewAdapter<MoneyDetail.ListBean> {
    public MoneyWaterAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.money_water_item);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, MoneyDetail.ListBean item) {
        TextView title= helper.getTextView(R.id.tv_title);
        TextView time= helper.getTextView(R.id.tv_time);
        TextView money= helper.getTextView(R.id.tv_money);
        // Types 0 to 5 are recharge, withdrawal, investment, payout, returned payment and refund;
        // anything else is labeled "all".
        if (item.type==0){
            title.setText("充值");
        }else if(item.type==1){
            title.setText("提现");
        }else if(item.type==2){
            title.setText("投资");
        }else if (item.type==3){
            title.setText("打款");
        }else if (item.type==4){
            title.setText("回款");
        }else if (item.type==5){
            title.setText("退款");
        }else{
            title.setText("全部");
        }
        // Only withdrawals and investments count as outflow and get a minus sign; every other
        // type, including unknown ones, gets a plus.
        if(item.type==1||item.type==2){
            money.setText("-"+item.amount+"元");
        }else {
            money.setText("+"+item.amount+"元");
        }
        // createTime is a string of seconds; Long.parseLong throws NumberFormatException if it is
        // null or not a number, which fails the bind.
        time.setText(TimeUtils.formatDateTime(Long.parseLong(item.createTime) * 1000));
    }

}
