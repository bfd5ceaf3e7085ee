/*
 * Shows the sixth help image as an intro slide: onCreateView inflates the layout, stores its
 * ImageView in a static field and has Glide load the path of list_helps entry 5 into it.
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

public class HelpSix extends Fragment {

    public static ImageView imageHelpSix;

    public HelpSix() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_help_six, container, false);
        imageHelpSix = (ImageView) v.findViewById(R.id.image_help_six);
        // HelperActivity adds this slide only for six or more entries; any exception here is
        // caught and ignored.
        try {
            // thumbnail(0.5f) shows a half-size copy while the full image loads, and
            // DiskCacheStrategy.ALL keeps it in Glide's disk cache.
            Glide.with(imageHelpSix.getContext()).load(NewMainActivity.list_helps.get(5).getPath()).crossFade().thumbnail(
                    0.5f)
                 .diskCacheStrategy(DiskCacheStrategy.ALL)
                 .into(imageHelpSix);
        } catch (Exception e) {}
        return v;
    }

}
