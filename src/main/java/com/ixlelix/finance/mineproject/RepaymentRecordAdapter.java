/*
 * Shows an investment's repayment schedule as one header row of product totals followed by one row
 * per collection entry. getItemViewType marks position 0 as the header and the rest as items,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder casts by the same position
 * rule and reads entry position − 1. The product arrives through setProduct and the list through
 * setData, which also sends the change notification. Because getItemCount adds one, the header is
 * shown even when the list is empty.
 */
package com.ixlelix.finance.mineproject;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixlelix.finance.R;
import com.ixlelix.finance.bean.TouziProductDetail;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class RepaymentRecordAdapter extends RecyclerView.Adapter {

    private final Context context;
    /**
     * View type numbers; getItemViewType and onCreateViewHolder must agree on them, or the cast in
     * onBindViewHolder fails.
     */
    private int typeHeader = 0;
    private int typeItem = 1;
    private TouziProductDetail product;
    /**
     * Owned by the adapter: setData copies entries into it rather than keeping the caller's list.
     */
    private List<TouziProductDetail.CollectionListBean> collectionList = new ArrayList<>();

    public RepaymentRecordAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a view type other than the two this adapter reports, which
        // getItemViewType never returns.
        RecyclerView.ViewHolder holder = null;
        if (viewType == typeHeader) {
            View view = LayoutInflater.from(context).inflate(R.layout.investment_record_item, parent, false);
            holder = new ProductViewHolder(view);
        } else if (viewType == typeItem) {
            View view = LayoutInflater.from(context).inflate(R.layout.investment_record_item_center, parent, false);
            holder = new RepaymentViewHolder(view);
        }
        return holder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            ProductViewHolder productViewHolder = (ProductViewHolder) holder;
            // Until setProduct is called, the header keeps its layout's default text.
            if (product != null) {
                productViewHolder.title.setText(product.name);
                // Status 1 is settled, 2 is platform compensation, anything else is still being
                // repaid; each entry's state below uses the same mapping.
                productViewHolder.stateText.setText(product.status == 1 ? "已结清" : product.status == 2 ? "平台赔付" : "回款中");
                productViewHolder.total.setText(product.amount + "");
                productViewHolder.interest.setText(product.capitalInterest + "");
                productViewHolder.future.setText(product.waitCapitalInterest + "");
                productViewHolder.rate.setText(product.apr + "%");
            }
        } else {
            RepaymentViewHolder repaymentViewHolder = (RepaymentViewHolder) holder;
            // position − 1 + 1 equals position, so row 1 is labeled period 1, row 2 period 2, and
            // so on.
            repaymentViewHolder.count.setText((position - 1 + 1) + "期回款");//得到的position进行操作
            // Rows start at position 1, so the entry index is position − 1; position 3 reads
            // collectionList item 2.
            repaymentViewHolder.receivable.setText("应收本金:" + collectionList.get(position - 1).capital);
            repaymentViewHolder.received.setText("实收本金:  " + collectionList.get(position - 1).actualCapital);
            repaymentViewHolder.receivableInsert.setText("应收利息:" + collectionList.get(position - 1).interest);
            repaymentViewHolder.receivedInsert.setText("实收利息:   " + collectionList.get(position - 1).actualInterest);
            repaymentViewHolder.contract.setText("违约金:          " + collectionList.get(position - 1).penalty);
            repaymentViewHolder.breakPay.setText("逾期赔付:   " + collectionList.get(position - 1).overdueInterest);
            long billTime = collectionList.get(position - 1).billTime;
            long billMillis = billTime * 1000;//转成毫秒
            Date date = new Date(billMillis);
            // Month-and-day pattern with the Chinese month and day characters, using the default
            // locale and time zone; the same formatter is reused for the repayment date below.
            SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
            String result = sdf.format(date);//转成时间

            long repaymentTime = collectionList.get(position - 1).repaymentTime;
            // repaymentTime is also in seconds and is converted the same way as billTime.
            long repaymentMillis = repaymentTime * 1000;
            Date repayment = new Date(repaymentMillis);
            String replayTime = sdf.format(repayment);
            repaymentViewHolder.accountTime.setText("账单日: " + result);
            repaymentViewHolder.replayMoney.setText("回款日: " + replayTime);
            repaymentViewHolder.managerMoney.setText("平台管理费:   " + collectionList.get(position - 1).fee);
            repaymentViewHolder.state.setText("投资状态:" + (collectionList.get(position - 1).status == 1 ? "已结清" : collectionList.get(position - 1).status == 2 ? "平台赔付" : "回款中"));
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? typeHeader : typeItem;
    }

    @Override
    public int getItemCount() {
        return collectionList.size() + 1;
    }

    /**
     * Copies newList into the adapter's own list. When type isn't 1, oldList must be non-null and
     * a prefix of newList: with 10 old and 15 new entries, the insert range starts at position 11
     * and counts 5.
     */
    public void setData(List<TouziProductDetail.CollectionListBean> newList, int type, List<TouziProductDetail.CollectionListBean> oldList) {
        collectionList.clear();
        collectionList.addAll(newList);
        // Type 1 redraws everything. Otherwise the rows after oldList's, behind the header, are
        // notified as inserted.
        if (type == 1) notifyDataSetChanged();
        else notifyItemRangeInserted(oldList.size() + 1, collectionList.size() - oldList.size());
    }

    /**
     * Stores the header data without notifying the adapter, so the header shows it only on its
     * next bind, such as after setData with type 1.
     */
    public void setProduct(TouziProductDetail data) {
        product = data;
    }

    /**
     * Holds the header's six text views, looked up once per inflated header.
     */
    private class ProductViewHolder extends RecyclerView.ViewHolder {
        private final TextView title;
        private final TextView stateText;
        TextView total;
        TextView interest;
        TextView future;
        TextView rate;

        public ProductViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            stateText = itemView.findViewById(R.id.tv_state);
            total = itemView.findViewById(R.id.tv_total);
            interest = itemView.findViewById(R.id.tv_interest);
            future = itemView.findViewById(R.id.tv_future);
            rate = itemView.findViewById(R.id.tv_rate);
        }
    }

    /**
     * Holds one repayment row's eleven text views, looked up once so each bind avoids
     * findViewById.
     */
    private class RepaymentViewHolder extends RecyclerView.ViewHolder {
        TextView count;
        TextView receivable;
        TextView received;
        TextView receivableInsert;
        TextView receivedInsert;
        TextView contract;
        TextView breakPay;
        TextView accountTime;
        TextView replayMoney;
        TextView managerMoney;
        TextView state;

        public RepaymentViewHolder(View itemView) {
            super(itemView);
            count = itemView.findViewById(R.id.tv_count);
            receivable = itemView.findViewById(R.id.tv_yingshou);
            received = itemView.findViewById(R.id.tv_shishou);
            receivableInsert = itemView.findViewById(R.id.tv_yingshou_insert);
            receivedInsert = itemView.findViewById(R.id.tv_shishou_insert);
            contract = itemView.findViewById(R.id.tv_contract);
            breakPay = itemView.findViewById(R.id.tv_break_pay);
            accountTime = itemView.findViewById(R.id.tv_account_time);
            replayMoney = itemView.findViewById(R.id.tv_replay_money);
            managerMoney = itemView.findViewById(R.id.tv_manager_money);
            state = itemView.findViewById(R.id.tv_sate);
        }
    }
}
