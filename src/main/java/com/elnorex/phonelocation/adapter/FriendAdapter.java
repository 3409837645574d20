/*
 * Lists friends' user names in a RecyclerView, one platform simple_list_item_1 row each, and
 * reports a tapped row's user name to the listener given at construction. setDatas replaces the
 * whole list and redraws every row.
 */
package com.elnorex.phonelocation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnorex.phonelocation.net.net.common.vo.UserVO;

import java.util.ArrayList;
import java.util.List;

public class FriendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final OnItemClickListener listener;
    private List<UserVO> datas = new ArrayList<>();

    public interface OnItemClickListener {
        void onItemClick(String phone);
    }

    public FriendAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setDatas(List<UserVO> datas) {
        // The given list is held, not copied, and must not be null, since getItemCount calls size
        // on it.
        this.datas = datas;
        notifyDataSetChanged();
    }

    public List<UserVO> getDatas() {
        return datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // ViewHolder is abstract, so an empty anonymous subclass is used. The row's root is the
        // TextView that onBindViewHolder casts.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The name is captured on each bind, so a recycled row's click reports the number it
        // currently shows.
        String phone = datas.get(position).getUserName();
        ((TextView) holder.itemView).setText(phone);
        holder.itemView.setOnClickListener(v -> listener.onItemClick(phone));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }
}
