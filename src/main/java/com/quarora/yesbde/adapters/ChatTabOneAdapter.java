/*
 * Binds each ChatTabOneResp to a live-chat row. Glide loads a round profile photo and a country
 * flag, and the text fields are set directly. Nullable Boolean and Integer fields are read so that
 * a null counts as false or zero and never unboxes. Every bind installs a fresh click listener
 * that captures that row's item. The listener opens ChatHistory with the friend's id, name, images
 * and online status as string extras.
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
import com.quarora.yesbde.api.chatTabOne.ChatTabOneResp;
import com.quarora.yesbde.utils.CircleTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

/**
 * Live chat list: photo, flag, name, location, online dot, unread count and a birthday mark per
 * friend. Tapping a row opens the chat with that friend, with sending enabled ("live").
 */
public class ChatTabOneAdapter extends RecyclerView.Adapter<ChatTabOneAdapter.ViewHolder> {

    /**
     * The caller's list is stored by reference, so the caller must notify the adapter when it
     * changes the list.
     */
    private List<ChatTabOneResp> resps;
    /**
     * Used only to start ChatHistory from a row tap.
     */
    Context con;

    public ChatTabOneAdapter(List<ChatTabOneResp> resps, Context con) {
        this.resps = resps;
        this.con = con;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_item_chat_live, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ChatTabOneResp item = resps.get(position);
        // Boolean.TRUE.equals treats a null status as offline instead of throwing on unboxing.
        final boolean online = Boolean.TRUE.equals(item.getOnlineStatus());

        // A half-size thumbnail shows first, then the full image cropped to a circle. The default
        // picture shows while loading. DiskCacheStrategy.ALL caches both the source and the
        // transformed result.
        Glide.with(holder.iv_profile.getContext())
                .load(item.getFriendImageUrlLow())
                .crossFade()
                .thumbnail(0.5f)
                .bitmapTransform(new CircleTransform(holder.iv_profile.getContext()))
                .placeholder(R.drawable.default_profile)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.iv_profile);
        Glide.with(holder.iv_flag.getContext())
                .load(item.getFriendCountryFlagUrl())
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.iv_flag);

        holder.tv_name.setText(item.getName());
        holder.tv_location.setText(item.getLocation());
        // INVISIBLE keeps the dot's space so the row does not shift, while the birthday mark below
        // uses GONE and gives up its space.
        holder.iv_online.setVisibility(online ? View.VISIBLE : View.INVISIBLE);
        holder.tv_birthday.setVisibility(Boolean.TRUE.equals(item.getTodayBirthday()) ? View.VISIBLE : View.GONE);
        // Null or 0 hides the badge; a count of 3 shows the text "3". The null test must come
        // first, because the == 0 comparison unboxes the value.
        if (item.getUnreadCount() == null || item.getUnreadCount() == 0) {
            holder.tv_unread.setVisibility(View.GONE);
        } else {
            holder.tv_unread.setVisibility(View.VISIBLE);
            holder.tv_unread.setText("" + item.getUnreadCount());
        }

        // The listener is replaced on every bind, so a recycled row always opens the friend it
        // currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(con, ChatHistory.class);
                in.putExtra("friendId", String.valueOf(item.getFriendId()));
                in.putExtra("friendName", item.getName());
                in.putExtra("from", "live");
                // ChatHistory receives the status as the text "Online" or "Offline", not as a
                // boolean.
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
        ImageView iv_profile, iv_flag;
        View iv_online;
        TextView tv_name, tv_location, tv_unread, tv_birthday;

        public ViewHolder(View v) {
            super(v);
            iv_profile = (ImageView) v.findViewById(R.id.iv_profile);
            iv_flag = (ImageView) v.findViewById(R.id.iv_flag);
            iv_online = v.findViewById(R.id.iv_online);
            tv_name = (TextView) v.findViewById(R.id.tv_name);
            tv_location = (TextView) v.findViewById(R.id.tv_location);
            tv_unread = (TextView) v.findViewById(R.id.tv_unread);
            tv_birthday = (TextView) v.findViewById(R.id.tv_birthday);
        }
    }
}
