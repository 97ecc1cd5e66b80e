/*
 * Binds each String to a text row sized to fill a three-column grid: fillData sets the text, then
 * sets the view's width from the current screen width.
 */
package com.ixlelix.finance.mineproject;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bingoogolapple.baseadapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.baseadapter.BGAViewHolderHelper;

import com.ixlelix.finance.R;
import com.ixlelix.finance.util2.ScreenUtils;

public class ChooseItemAdapter extends BGARecyclerViewAdapter<String> {
    public ChooseItemAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.choose_item);
    }

    @Override
    protected void fillData(BGAViewHolderHelper viewHolderHelper, int position, String model) {
        TextView chooseText = viewHolderHelper.getTextView(R.id.tv_choose);
        chooseText.setText(model);
        ViewGroup.LayoutParams layoutParams = chooseText.getLayoutParams();
      // Subtracts four 15dp gaps from the screen width and splits the rest three ways; at 1080px
      // wide and density 3, (1080 − 4×45) / 3 = 300px per cell.
      layoutParams.width = (ScreenUtils.getScreenWidth(mContext)-ScreenUtils
                .dp2px(mContext,5*3)*4)/3;
      chooseText.setLayoutParams(layoutParams);
    }
}
