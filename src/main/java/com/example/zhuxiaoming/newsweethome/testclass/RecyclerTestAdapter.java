/*
 * Supplies a fixed number of rows. Each row is a bare TextView created in code, and nothing is
 * bound to it. count is set once in the constructor and never changes.
 */
package com.example.zhuxiaoming.newsweethome.testclass;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A list of count empty rows. The wallet passes 0, so its list stays empty.
 */
public class RecyclerTestAdapter extends RecyclerView.Adapter<RecyclerTestAdapter.ViewHolder> {
    private int count;

    public RecyclerTestAdapter(int count) {
        this.count = count;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(new TextView(parent.getContext()));
    }

    /**
     * Nothing is bound, so every row stays blank.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return count;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
