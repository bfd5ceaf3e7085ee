/*
 * Shows the eighth help image as one slide of the HelperActivity intro: onCreateView inflates the
 * slide layout, stores its ImageView in a static field and has Glide load the path of entry 7 of
 * NewMainActivity.list_helps into it.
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

public class HelpEight extends Fragment {

    public static ImageView imageHelpEight;

    public HelpEight() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_help_eight, container, false);
        imageHelpEight = (ImageView) v.findViewById(R.id.image_help_Eight);

        // HelperActivity adds this slide only when list_helps has eight to ten entries, so index 7
        // exists at that point; no try block surrounds this load.
        Glide.with(imageHelpEight.getContext()).load(NewMainActivity.list_helps.get(7).getPath()).crossFade().thumbnail(
                0.5f)
             .diskCacheStrategy(DiskCacheStrategy.ALL)
             .into(imageHelpEight);

        return v;
    }
}
