/*
 * Backs a ListView of PoiItem search results. setData swaps in a copied list and
 * setSelectedPosition moves the check mark. Neither of them notifies the list, so the caller has
 * to call notifyDataSetChanged afterwards for the rows to redraw.
 */
package com.example.zhuxiaoming.newsweethome.adapter_drawerlayout_userlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.example.zhuxiaoming.newsweethome.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The place list of ActivitySearchPlace: name and address of each PoiItem, with a check mark on
 * the selected row.
 */
public class SearchResultAdapter extends BaseAdapter {
    private Context context;
    private List<PoiItem> data = new ArrayList<PoiItem>();
    /**
     * Starts at 0, so the first result is checked by default. setData does not reset it, and a
     * value past the end of the list checks no row.
     */
    private int selectedPosition = 0;

    public SearchResultAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps a copy, because the caller clears and refills its own list before notifying.
     */
    public void setData(List<PoiItem> data) {
        this.data = new ArrayList<PoiItem>(data);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with a place when setData replaces
        // the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when one is given. The three views are looked up again on every
        // call, because no holder is kept.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_result, parent, false);
        }
        TextView title = (TextView) convertView.findViewById(R.id.search_result_title);
        TextView address = (TextView) convertView.findViewById(R.id.search_result_address);
        TextView check = (TextView) convertView.findViewById(R.id.search_result_check);
        PoiItem poiItem = data.get(position);
        title.setText(poiItem.getTitle());
        address.setText(poiItem.getSnippet());
        // INVISIBLE rather than GONE keeps the mark's space in the layout, so the row keeps its
        // shape when the selection moves.
        check.setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
