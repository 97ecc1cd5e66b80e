/*
 * Fills an investment row from a TouZi: name, amount in yuan, rate as a percentage, tender date,
 * term in months, a repaying-or-settled status and a repayment style label. TenderRecordAdapter
 * inherits this binding unchanged.
 */
package com.ixlelix.finance.mineproject;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.bingoogolapple.baseadapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.baseadapter.BGAViewHolderHelper;

import com.ixlelix.finance.R;
import com.ixlelix.finance.bean.TouZi;
import com.ixlelix.finance.util2.TimeUtils;

class InvestmentAdapter extends BGARecyclerViewAdapter<TouZi> {

    public InvestmentAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.investment_adapter_item);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, TouZi item) {
        TextView tvName = helper.getTextView(R.id.tv_name);
        TextView rate = helper.getTextView(R.id.tv_rate);
        TextView rateName = helper.getTextView(R.id.tv_rate_name);
        TextView money = helper.getTextView(R.id.tv_money);
        TextView time = helper.getTextView(R.id.tv_time);
        TextView spareTime = helper.getTextView(R.id.tv_spare_time);
        TextView spareMoney = helper.getTextView(R.id.tv_spare_money);

        tvName.setText(item.name);
        money.setText(String.valueOf(item.amount)+"元");
       rate.setText(item.apr+"%");
        // tenderTime is taken as seconds; multiplying by a long literal widens the value first, so
        // large values do not wrap as int.
        time.setText(TimeUtils.formatDate(item.tenderTime*1000L));
        spareTime.setText(String.valueOf(item.term)+"个月");
        // Status 0 reads "repaying"; any other value reads "settled".
        if (item.status==0){
            spareMoney.setText("还款中");
        }else{
            spareMoney.setText("已结清");
        }
        // Styles 1 to 4 map to equal installments, equal principal and interest, interest first
        // then principal, and one-time repayment; any other style sets no text, so a reused row
        // keeps its earlier label.
        if (item.style==1){
            rateName.setText("等额本息");
        }else if(item.style==2){
            rateName.setText("等本等息");
        }else if (item.style==3){
            rateName.setText("先息后本");
        }else if(item.style==4){
            rateName.setText("一次还本付息");
        }
    }
}
