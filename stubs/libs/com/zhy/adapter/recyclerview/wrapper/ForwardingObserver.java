// Part of the base-rvadapter (com.zhy) stand-in: refreshes a wrapper whenever the adapter it wraps changes.
package com.zhy.adapter.recyclerview.wrapper;

import android.support.v7.widget.RecyclerView;

class ForwardingObserver extends RecyclerView.AdapterDataObserver {

    private final RecyclerView.Adapter wrapper;

    ForwardingObserver(RecyclerView.Adapter wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onChanged() {
        wrapper.notifyDataSetChanged();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        wrapper.notifyDataSetChanged();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        wrapper.notifyDataSetChanged();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        wrapper.notifyDataSetChanged();
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        wrapper.notifyDataSetChanged();
    }
}
