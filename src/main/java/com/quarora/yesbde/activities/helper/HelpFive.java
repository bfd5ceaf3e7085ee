/*
 * Shows the fifth help image as an intro slide: onCreateView inflates the layout, keeps its
 * ImageView in a static field and loads the path of list_helps entry 4 into it with Glide.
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

public class HelpFive extends Fragment {

    public static ImageView iv_gif;
    /**
     * Static, so it refers to the view of whichever instance ran onCreateView last; each call
     * overwrites it.
     */
    public static ImageView imageHelpFive;


    public HelpFive() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_help_five, container, false);
        imageHelpFive = (ImageView) v.findViewById(R.id.image_help_five);

        // Any exception from the list lookup or the load request is caught and dropped, so the
        // slide still shows its layout, only without the image.
        try {
            Glide.with(imageHelpFive.getContext()).load(NewMainActivity.list_helps.get(4).getPath()).crossFade().thumbnail(
                    0.5f)
                 .diskCacheStrategy(DiskCacheStrategy.ALL)
                 .into(imageHelpFive);
        } catch (Exception e) {}

        return v;
    }

}
