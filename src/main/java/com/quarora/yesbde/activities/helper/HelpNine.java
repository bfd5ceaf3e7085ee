/*
 * Shows the ninth help image as an intro slide: onCreateView inflates the layout, stores its
 * ImageView in a static field and has Glide load the path of list_helps entry 8 into it.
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

public class HelpNine extends Fragment {

    public static ImageView imageHelpNine;

    public HelpNine() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_help_nine, container, false);
        imageHelpNine = v.findViewById(R.id.image_help_nine);

        // HelperActivity adds this slide only when list_helps has nine or ten entries, so index 8
        // exists then; this load has no surrounding try block.
        Glide.with(imageHelpNine.getContext()).load(NewMainActivity.list_helps.get(8).getPath()).crossFade().thumbnail(
                0.5f)
             .diskCacheStrategy(DiskCacheStrategy.ALL)
             .into(imageHelpNine);

        return v;
    }
}
