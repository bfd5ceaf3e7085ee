/*
 * Shows the second help image as an intro slide: onCreateView inflates the layout, keeps its
 * ImageView in a static field and loads the path of list_helps entry 1 into it with Glide, logging
 * any failure.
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

public class HelpTwo extends Fragment {

    /**
     * Static, so it is shared by all instances and replaced each time onCreateView runs.
     */
    public static ImageView imageHelpTwo;


    /**
     * Create a new instance of the fragment
     */

    public HelpTwo() {
        //Empty constructor required
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //Returns the layout file which will be invoked for the corresponding page
        View v = inflater.inflate(R.layout.fragment_help_two, container, false);
        // No cast is written here; the generic findViewById infers ImageView from the field's
        // type.
        imageHelpTwo = v.findViewById(R.id.image_help_two);

        try {


            // HelperActivity adds this slide only for two or more entries, so index 1 exists then;
            // the image fades in after a half-size thumbnail.
            Glide.with(imageHelpTwo.getContext()).load(NewMainActivity.list_helps.get(1).getPath()).crossFade().thumbnail(
                    0.5f)
                 .diskCacheStrategy(DiskCacheStrategy.ALL)
                 .into(imageHelpTwo);


        } catch (Exception e) {
            // Logs the exception text under the tag "Error" instead of stopping the slide from
            // being shown.
            Log.e("Error", "" + e);
        }

        return v;
    }

}
