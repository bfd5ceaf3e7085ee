/*
 * Shows a chat history, choosing an incoming or outgoing bubble layout for each message.
 * getItemViewType maps each ChatDataModel's message type to a view type, and onCreateViewHolder
 * inflates the matching layout and holder. onBindViewHolder tells the two holders apart with
 * instanceof before setting the message text and timestamp.
 */
package com.quarora.yesbde.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarora.yesbde.R;
import com.quarora.yesbde.activities.DataModels.ChatDataModel;

import java.util.List;

public class ChatHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    String userId;
    Activity activity;
    public List<ChatDataModel> chatDataModel;
    String color = "#f0f4c3";
    String optout = "#FFCCBC";
    String white = "#FFFFFF";

    public ChatHistoryAdapter(List<ChatDataModel> itemModel, Context context) {
        chatDataModel = itemModel;
        this.context = context;
        this.userId = userId;
        // Throws ClassCastException unless the context passed in is an Activity.
        activity = (Activity) context;
    }

    /**
     * RecyclerView passes the view type from getItemViewType here, not an adapter position. So 1
     * inflates the incoming layout and any other type the outgoing one.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {

        RecyclerView.ViewHolder viewHolder = null;

        if (position == 1) {
            View v =
                    LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.single_item_chat_in, viewGroup, false);
            viewHolder = new ViewHolderIn(v);
        } else {
            View v =
                    LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.single_item_chat_out, viewGroup, false);
            viewHolder = new ViewHolderOut(v);
        }
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // The holder's class, not the item's type, decides which views are filled. An item of type
        // 0 bound into an outgoing holder therefore still gets its message and time.
        if (holder instanceof ViewHolderOut) {
            ViewHolderOut vh1 = (ViewHolderOut) holder;
            vh1.tv_chat_out.setText(getItem(position).getMessage());
            vh1.tv_time_chat_out.setText(getItem(position).getTimestamp());
        } else if (holder instanceof ViewHolderIn) {
            ViewHolderIn vh2 = (ViewHolderIn) holder;
            vh2.tv_chat_in.setText(getItem(position).getMessage());
            vh2.tv_time_chat_in.setText(getItem(position).getTimestamp());
        }


    }


    @Override
    public int getItemViewType(int position) {
        // Returns 0 for unknown message types and for positions past the end of the list. Types 0
        // and 2 ("OUT") both get the outgoing layout in onCreateViewHolder. Matching is
        // case-sensitive, so "in" gives 0, and a null type throws on equals.
        int a = 0;
        if (position < chatDataModel.size()) {
            if (chatDataModel.get(position).getMsgType().equals("IN")) {
                a = 1;
            } else if (chatDataModel.get(position).getMsgType().equals("OUT")) {
                a = 2;
            }
        }
        return a;
    }


    @Override
    public int getItemCount() {
        return chatDataModel.size();
    }

    public ChatDataModel getItem(int position) {
        return chatDataModel.get(position);
    }

    public static class ViewHolderIn extends RecyclerView.ViewHolder {

        /**
         * Field initializers run after super(v), so itemView is available here. An id missing from
         * the layout leaves the field null.
         */
        TextView tv_chat_in = (TextView) itemView.findViewById(R.id.tv_chat_in);
        TextView tv_time_chat_in = (TextView) itemView.findViewById(R.id.tv_time_chat_in);

        public ViewHolderIn(View v) {
            super(v);
        }
    }

    public static class ViewHolderOut extends RecyclerView.ViewHolder {
        TextView tv_chat_out = (TextView) itemView.findViewById(R.id.tv_chat_out);
        TextView tv_time_chat_out = (TextView) itemView.findViewById(R.id.tv_time_chat_out);

        public ViewHolderOut(View v) {
            super(v);
        }

    }

}
