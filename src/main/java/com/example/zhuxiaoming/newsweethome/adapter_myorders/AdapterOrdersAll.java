/*
 * Binds MyOrdersBean work orders to rows inflated from item_orders_all. Each inflated view gets
 * one click listener that forwards the row view to the optional OnItemClickListener.
 * onBindViewHolder tags the view with the order at that position on every bind, so the receiver
 * reads the clicked order with getTag(). The list is the caller's own and is read live by
 * getItemCount and onBindViewHolder.
 */
package com.example.zhuxiaoming.newsweethome.adapter_myorders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.zhuxiaoming.newsweethome.R;
import com.example.zhuxiaoming.newsweethome.bean.MyOrdersBean;

import java.util.List;

/**
 * Lists the work orders of ActivityMyOrders, one row each with its number, class and type, fee
 * and state. Each row's tag is its MyOrdersBean.
 */
public class AdapterOrdersAll extends RecyclerView.Adapter<AdapterOrdersAll.ViewHolder> {
    private List<MyOrdersBean> orders;
    private Context context;
    private OnItemClickListener itemClickListener;

    /**
     * Only plain clicks are reported, because rows have no long-click handler.
     */
    public interface OnItemClickListener {
        void onItemClick(View view);
    }

    public AdapterOrdersAll(List<MyOrdersBean> orders, Context context) {
        this.orders = orders;
        this.context = context;
    }

    /**
     * May be set after the adapter is attached: the rows read the listener when clicked.
     */
    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_orders_all, parent, false);
        ViewHolder holder = new ViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check lets a row be clicked before setItemClickListener has been
                // called.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MyOrdersBean order = orders.get(position);
        holder.itemView.setTag(order);
        holder.orderGid.setText("工单号：" + order.getGid());
        // Class and type are joined with four spaces. A null value is printed by string
        // concatenation as the text "null".
        holder.orderClass.setText("认证类别：" + order.getUserRzClass() + "    类型：" + order.getUserRzType());
        // The fee is an int, so when the JSON lacks it Gson leaves 0 and the row reads 费用：0元.
        holder.orderFee.setText("费用：" + order.getRzTotalFee() + "元");
        holder.orderState.setText("状态：" + order.getUserRzState());
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView orderGid;
        TextView orderClass;
        TextView orderFee;
        TextView orderState;

        ViewHolder(View itemView) {
            super(itemView);
            orderGid = (TextView) itemView.findViewById(R.id.order_gid);
            orderClass = (TextView) itemView.findViewById(R.id.order_class);
            orderFee = (TextView) itemView.findViewById(R.id.order_fee);
            orderState = (TextView) itemView.findViewById(R.id.order_state);
        }
    }
}
