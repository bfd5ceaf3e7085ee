/*
 * Shows the first help image as an intro slide: onCreateView inflates the layout, keeps its
 * ImageView in a static field and loads the path of list_helps entry 0 into it with Glide.
 */
package com.quarora.yesbde.activities.helper;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quarora.yesbde.R;
import com.quarora.yesbde.activities.NewMainActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class HelpOne extends Fragment {

    public static ImageView imageHelpOne;


    public HelpOne() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_help_one, container, false);

        // Overwritten by each new instance, so the static field always refers to the latest
        // created view.
        imageHelpOne = (ImageView) v.findViewById(R.id.image_help_one);

        // HelperActivity adds this slide for every size from 1 to 10, so index 0 is used whenever
        // any slide is shown.
        try {

            Glide.with(imageHelpOne.getContext())
                 .load(NewMainActivity.list_helps.get(0).getPath())
                 .crossFade().thumbnail(0.5f)
                 .diskCacheStrategy(DiskCacheStrategy.ALL)
                 .into(imageHelpOne);


        } catch (Exception e) {
            // "" + e logs the exception's toString under the tag "Error"; the layout is still
            // returned without an image.
            Log.e("Error", "" + e);
        }

        return v;
    }

}
