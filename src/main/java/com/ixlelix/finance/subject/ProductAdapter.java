/*
 * Binds each ProductBean to an item_subject row of a RecyclerView. fillData writes the name, rate,
 * term, remaining amount, sale progress, action button and repayment label into the row's views.
 * The style codes map to the same labels as in SubjectActivity's header, and the status code picks
 * the button's label and background.
 */
package com.ixlelix.finance.subject;

import android.support.v7.widget.RecyclerView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.bingoogolapple.baseadapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.baseadapter.BGAViewHolderHelper;

import com.ixlelix.finance.R;
import com.ixlelix.finance.bean.ProductBean;

public class ProductAdapter extends BGARecyclerViewAdapter<ProductBean> {

    public ProductAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_subject);

    }

    @Override
    public void fillData(BGAViewHolderHelper helper, int position, ProductBean model) {
        TextView nameTextView = helper.getTextView(R.id.name);
        TextView rateTextView = helper.getTextView(R.id.rate);
        TextView timeTextView = helper.getTextView(R.id.duration);
        TextView remainTextView = helper.getTextView(R.id.spare);
        ProgressBar progressBar = helper.getView(R.id.progress);
        TextView progressTextView = helper.getTextView(R.id.progress_text);
        TextView repaymentTextView = helper.getTextView(R.id.repayment);
        TextView btnText = helper.getTextView(R.id.btn);
        nameTextView.setText(model.name);
        rateTextView.setText(model.getAprStr() + "%");
        timeTextView.setText(model.term + "个月");
        remainTextView.setText("| 剩余可投" + model.leftAmount + "元");
        // Both branches set text and background, so a recycled row never keeps the previous
        // product's button.
        if (model.status == 2) {
            btnText.setText("查看详情");
            btnText.setBackgroundResource(R.drawable.corner_solid_pressed_6);
        } else {
            btnText.setBackgroundResource(R.drawable.corner_solid_pressed_8);
            if (model.status == 4) {
                btnText.setText("还款中");
            } else {
                btnText.setText("已还款");
            }
        }

        // The fraction is scaled and truncated, e.g. 0.456 gives 45, and that value is used for
        // both the bar and its label.
        int percent = (int) (model.percent * 100);
        progressBar.setProgress(percent);
        progressTextView.setText(percent + "%");
        if (model.style == 1) {
            repaymentTextView.setText("等额本息");
        } else if (model.style == 2) {
            repaymentTextView.setText("等本等息");
        } else if (model.style == 3) {
            repaymentTextView.setText("先息后本");
        } else {
            // Any style other than 1, 2 or 3, such as 0, ends here with the one-time repayment
            // label.
            repaymentTextView.setText("一次还本付息");
        }
    }


}
