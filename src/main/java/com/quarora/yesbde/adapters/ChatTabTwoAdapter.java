/*
 * Binds each ChatTabTwoResp to a history row that shows only a round profile photo and the
 * friend's name. The online status is computed even though the row does not display it, because
 * the tap hands it to ChatHistory. The tap passes the same extras as the live list, except that
 * "from" is "history".
 */
package com.quarora.yesbde.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarora.yesbde.R;
import com.quarora.yesbde.activities.chat.ChatHistory;
import com.quarora.yesbde.api.chatTabTwo.ChatTabTwoResp;
import com.quarora.yesbde.utils.CircleTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

/**
 * Chat history list. Tapping a row opens that conversation read-only ("history"; ChatHistory
 * shows the input only for "live").
 */
public class ChatTabTwoAdapter extends RecyclerView.Adapter<ChatTabTwoAdapter.ViewHolder> {

    /**
     * Stored by reference, so the caller must notify the adapter after changing the list.
     */
    private List<ChatTabTwoResp> resps;
    Context con;

    public ChatTabTwoAdapter(List<ChatTabTwoResp> resps, Context con) {
        this.resps = resps;
        this.con = con;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_item_chat_history_list, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ChatTabTwoResp item = resps.get(position);
        // A null status counts as offline. It is only passed on in the intent.
        final boolean online = Boolean.TRUE.equals(item.getOnlineStatus());

        // Half-size thumbnail first, then the full image cropped to a circle, with the default
        // picture as a placeholder and both the source and the result cached on disk.
        Glide.with(holder.iv_profile.getContext())
                .load(item.getFriendImageUrlLow())
                .crossFade()
                .thumbnail(0.5f)
                .bitmapTransform(new CircleTransform(holder.iv_profile.getContext()))
                .placeholder(R.drawable.default_profile)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.iv_profile);
        holder.tv_name.setText(item.getName());

        // A new listener is set on every bind so a recycled row opens the conversation it
        // currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(con, ChatHistory.class);
                in.putExtra("friendId", String.valueOf(item.getFriendId()));
                in.putExtra("friendName", item.getName());
                in.putExtra("from", "history");
                in.putExtra("onlineStatus", online ? "Online" : "Offline");
                in.putExtra("friendImageUrlLow", item.getFriendImageUrlLow());
                in.putExtra("friendImageUrl", item.getFriendImageUrl());
                con.startActivity(in);
            }
        });
    }

    @Override
    public int getItemCount() {
        return resps.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_profile;
        TextView tv_name;

        public ViewHolder(View v) {
            super(v);
            iv_profile = (ImageView) v.findViewById(R.id.iv_profile);
            tv_name = (TextView) v.findViewById(R.id.tv_name);
        }
    }
}
