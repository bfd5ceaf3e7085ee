// Small working replacement for recyclerview-animators' AlphaInAnimationAdapter (not served for the
// support library): fades each newly shown row in.
package jp.wasabeef.recyclerview.adapters;

import android.animation.ObjectAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class AlphaInAnimationAdapter extends AnimationAdapter {

    public AlphaInAnimationAdapter(RecyclerView.Adapter adapter) {
        super(adapter);
    }

    @Override
    protected void animateIn(View view, int duration) {
        ObjectAnimator.ofFloat(view, "alpha", 0f, 1f).setDuration(duration).start();
    }

    @Override
    protected void showIn(View view) {
        view.setAlpha(1f);
    }
}
