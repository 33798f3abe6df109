/*
 * Binds a list of MarkerBean workers to RecyclerView rows. Listeners are attached once per
 * inflated view in onCreateViewHolder. onBindViewHolder stores the current worker as the view tag
 * each time a row is reused, so a handler reading the tag gets the worker the row now shows.
 * Clicks and long clicks both go to one optional OnItemClickListener.
 */
package com.example.zhuxiaoming.newsweethome.adapter_drawerlayout_userlist;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.zhuxiaoming.newsweethome.R;
import com.example.zhuxiaoming.newsweethome.bean.MarkerBean;

import java.util.List;

/**
 * The drawer list of workers on FragmentTabZxfw: photo, name and work type. Each row's tag is
 * the MarkerBean it shows, which the click listener reads back.
 */
public class AdapterUserList extends RecyclerView.Adapter<AdapterUserList.ViewHolder> {
    /**
     * Held by reference, not copied, so the caller's later changes show once the adapter is
     * notified.
     */
    private List<MarkerBean> users;
    private Context context;
    private OnItemClickListener itemClickListener;

    /**
     * Both callbacks receive the row view, and the worker is read from view.getTag().
     */
    public interface OnItemClickListener {
        void onItemClick(View view);

        void onItemLongClick(View view);
    }

    public AdapterUserList(List<MarkerBean> users, Context context) {
        this.users = users;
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
        View view = LayoutInflater.from(context).inflate(R.layout.item_user_list, parent, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v);
                }
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemLongClick(v);
                }
                // Returns true even when no listener is set, so a long press is always consumed
                // and never also fires the plain click.
                return true;
            }
        });
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MarkerBean user = users.get(position);
        holder.itemView.setTag(user);
        holder.userName.setText(user.getWebName());
        holder.userGz.setText(user.getUserGz());
        // A recycled row must not keep the previous worker's photo.
        String photo = user.getUserPhoto();
        if (photo != null && !photo.isEmpty()) {
            Glide.with(context).load(photo).into(holder.userPhoto);
        } else {
            // Clearing cancels any load still pending on the recycled view, so a late photo of the
            // previous worker cannot overwrite the default head image.
            Glide.clear(holder.userPhoto);
            holder.userPhoto.setImageResource(R.drawable.guest_head_img);
        }
    }

    @Override
    public int getItemCount() {
        // The size is read live from the shared list.
        return users.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView userPhoto;
        TextView userName;
        TextView userGz;

        ViewHolder(View itemView) {
            super(itemView);
            userPhoto = (ImageView) itemView.findViewById(R.id.user_photo);
            userName = (TextView) itemView.findViewById(R.id.user_name);
            userGz = (TextView) itemView.findViewById(R.id.user_gz);
        }
    }
}
