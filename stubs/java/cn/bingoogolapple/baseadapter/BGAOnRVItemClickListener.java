package cn.bingoogolapple.baseadapter;

import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for BGABaseAdapter's row tap listener (the library is not served here), written from
 * this project's callers: BGARecyclerViewAdapter calls it with the list and the tapped row.
 */
public interface BGAOnRVItemClickListener {

    void onRVItemClick(ViewGroup parent, View itemView, int position);
}
