/*
 * Shows the third help image as an intro slide: onCreateView inflates the layout, keeps its
 * ImageView in a static field and loads the path of list_helps entry 2 into it with Glide.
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

public class HelpThree extends Fragment {

    public static ImageView imageHelpThree;


    public HelpThree() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_help_three, container, false);
        imageHelpThree = (ImageView) v.findViewById(R.id.image_help_three);
        // HelperActivity adds this slide only for three or more entries, so index 2 is in range at
        // that time.
        try {

            Glide.with(imageHelpThree.getContext()).load(NewMainActivity.list_helps.get(2).getPath()).crossFade().thumbnail(
                    0.5f)
                 .diskCacheStrategy(DiskCacheStrategy.ALL)
                 .into(imageHelpThree);


        } catch (Exception e) {
            // Logs the exception's toString under the tag "Error" and falls through, so the view
            // is still returned.
            Log.e("Error", "" + e);
        }

        return v;
    }

}
