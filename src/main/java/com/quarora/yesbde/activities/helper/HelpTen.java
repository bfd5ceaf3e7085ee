/*
 * Shows the tenth help image as an intro slide: onCreateView inflates the layout, stores its
 * ImageView in a static field and has Glide load the path of list_helps entry 9 into it.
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

public class HelpTen extends Fragment {

    public static ImageView imageHelpTen;

    public HelpTen() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_help_ten, container, false);
        imageHelpTen = (ImageView) v.findViewById(R.id.image_help_ten);

        // HelperActivity adds this slide only when list_helps has exactly ten entries, which makes
        // index 9 the last one; no try block surrounds the load.
        Glide.with(imageHelpTen.getContext()).load(NewMainActivity.list_helps.get(9).getPath()).crossFade().thumbnail(
                0.5f)
             .diskCacheStrategy(DiskCacheStrategy.ALL)
             .into(imageHelpTen);

        return v;
    }
}
