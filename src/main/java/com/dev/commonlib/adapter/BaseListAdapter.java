/*
 * Keeps a typed list for an AdapterView and answers count, item and id from it, leaving getView to
 * subclasses. setList swaps in new data and tells the attached view to redraw.
 */
package com.dev.commonlib.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表数据的Adapter，子类只写getView。
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Activity mContext;
    protected LayoutInflater inflater;
    protected List<T> mList = new ArrayList<T>();
    /** 列表状态，如加载失败 */
    protected int adapterType;

    public BaseListAdapter(Activity context) {
        mContext = context;
        // The inflater is built once from the activity, for subclasses to use in getView.
        inflater = LayoutInflater.from(context);
    }

    /** 换成新数据并刷新 */
    public void setList(List<T> list) {
        // The list is kept by reference and not copied. getCount treats a null list as empty.
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * Only stores the value; subclasses decide what it means.
     */
    public void setAdapterType(int adapterType) {
        this.adapterType = adapterType;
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
        // The position doubles as the id, so an id follows the slot, not the item.
        return position;
    }
}
