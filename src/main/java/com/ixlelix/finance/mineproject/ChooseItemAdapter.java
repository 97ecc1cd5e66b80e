package com.ixlelix.finance.mineproject;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bingoogolapple.baseadapter.q;
import cn.bingoogolapple.baseadapter.t;

import com.ixlelix.finance.R;
import com.ixlelix.finance.util2.ScreenUtils;

/**
 * Grid of text choices. Each cell is sized to fit three per row.
 */
public class ChooseItemAdapter extends q<String> {
    public ChooseItemAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.choose_item);
    }

    @Override
    protected void a(t viewHolderHelper, int position, String model) {
        TextView chooseText = viewHolderHelper.h(R.id.tv_choose);
        chooseText.setText(model);
        ViewGroup.LayoutParams layoutParams = chooseText.getLayoutParams();
      // Three cells and four 15dp gaps fill the screen width. For example, 1080px wide at density
      // 3 gives (1080 - 45*4) / 3 = 300px.
      layoutParams.width = (ScreenUtils.getScreenWidth(b_3)-ScreenUtils
                .dp2px(b_3,5*3)*4)/3;
      chooseText.setLayoutParams(layoutParams);
    }
}
