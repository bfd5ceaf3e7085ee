/*
 * Shows the seventh help image as an intro slide: onCreateView inflates the layout, keeps its
 * ImageView in a static field and loads the path of list_helps entry 6 into it with Glide.
 */
package com.quarora.yesbde.activities.helper;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quarora.yesbde.R;
import com.quarora.yesbde.activities.NewMainActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class HelpSeven extends Fragment {

    /**
     * Static, so every instance writes here and only the last created view is kept.
     */
    public static ImageView imageHelpSeven;

    public HelpSeven() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_help_seven, container, false);
        imageHelpSeven = (ImageView) v.findViewById(R.id.image_help_seven);

        // The list lookup and load are wrapped so that any exception is dropped silently and the
        // slide shows no image.
        try {
            Glide.with(imageHelpSeven.getContext()).load(NewMainActivity.list_helps.get(6).getPath()).crossFade().thumbnail(
                    0.5f)
                 .diskCacheStrategy(DiskCacheStrategy.ALL)
                 .into(imageHelpSeven);
        } catch (Exception e) {}

        return v;
    }
}
