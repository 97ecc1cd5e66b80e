package com.wx.wheelview.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Stand-in for WheelView's row adapter (the library is not served here), written from this
 * project's callers: a row for each item of the wheel's data, made by bindView.
 */
public abstract class BaseWheelAdapter<T> extends BaseAdapter {
    private List<T> mList;

    protected abstract View bindView(int position, View convertView, ViewGroup parent);

    /** WheelView hands its data over here. */
    public void setData(List<T> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent);
    }
}
