/*
 * Shows each message's content string in the single TextView of the messaage_item row; the row
 * binds no other data.
 */
package com.ixlelix.finance.mineproject;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.bingoogolapple.baseadapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.baseadapter.BGAViewHolderHelper;

import com.ixlelix.finance.R;
import com.ixlelix.finance.bean.Message;

public class MessageAdapter extends BGARecyclerViewAdapter<Message.ListBean> {
    public MessageAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.messaage_item);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, Message.ListBean model) {
        TextView textView = helper.getTextView(R.id.content);
        textView.setText(model.getContent());
    }
}
