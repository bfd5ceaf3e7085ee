/*
 * Shows a list of image URL strings, one ImageView per row of the image_list_style layout, and
 * Glide loads each image. The list reference comes from the constructor, and its size sets the row
 * count.
 */
package com.quarora.yesbde.adapters;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quarora.yesbde.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;

import java.util.List;

public class ImageGalleryAdapter extends RecyclerView.Adapter<ImageGalleryAdapter.ViewHolder> {


    List<String> upList;


    public ImageGalleryAdapter(List<String> upList) {
        this.upList = upList;


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.image_list_style, parent, false);

        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }



    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Logs each URL at error level on every bind, before the image loads.
        Log.e("imageURl",upList.get(position));
        // SIZE_ORIGINAL asks Glide for the image at its full size instead of the view's size. A
        // half-size thumbnail loads first, default_banner shows in the meantime, and both source
        // and decoded data are cached on disk.
        Glide.with(holder.iv_gallery.getContext()).load(upList.get(position))
                .crossFade()
                .thumbnail(0.5f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.default_banner)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .dontAnimate()
                .into( holder.iv_gallery);

    }

    @Override
    public int getItemCount() {
        return upList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{

        ImageView iv_gallery;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_gallery = (ImageView) itemView.findViewById(R.id.iv_gallery);
        }
    }


}
