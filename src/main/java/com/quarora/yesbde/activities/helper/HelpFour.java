/*
 * Shows the fourth help image as an intro slide: onCreateView inflates the layout, keeps its
 * ImageView in a static field and loads the path of list_helps entry 3 into it with Glide.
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

public class HelpFour extends Fragment {

    public static ImageView iv_gif;
    /**
     * Static and overwritten on every onCreateView, so it holds the view of the most recently
     * created instance.
     */
    public static ImageView imageHelpFour;


    public HelpFour() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_help_four, container, false);
        imageHelpFour = v.findViewById(R.id.image_help_four);

        try {
            // crossFade fades the image in, thumbnail(0.5f) first shows a copy at half size, and
            // DiskCacheStrategy.ALL keeps the image in Glide's disk cache; any exception is
            // swallowed.
            Glide.with(imageHelpFour.getContext())
                 .load(NewMainActivity.list_helps.get(3).getPath())
                 .crossFade()
                 .thumbnail(0.5f)
                 .diskCacheStrategy(DiskCacheStrategy.ALL)
                 .into(imageHelpFour);
        } catch (Exception e) {}


        return v;
    }

}
