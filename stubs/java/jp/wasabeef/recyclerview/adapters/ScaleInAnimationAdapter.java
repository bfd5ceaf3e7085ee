// Small working replacement for recyclerview-animators' ScaleInAnimationAdapter (not served for the
// support library): scales each newly shown row in from half size.
package jp.wasabeef.recyclerview.adapters;

import android.animation.ObjectAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ScaleInAnimationAdapter extends AnimationAdapter {

    public ScaleInAnimationAdapter(RecyclerView.Adapter adapter) {
        super(adapter);
    }

    @Override
    protected void animateIn(View view, int duration) {
        ObjectAnimator.ofFloat(view, "scaleX", 0.5f, 1f).setDuration(duration).start();
        ObjectAnimator.ofFloat(view, "scaleY", 0.5f, 1f).setDuration(duration).start();
    }

    @Override
    protected void showIn(View view) {
        view.setScaleX(1f);
        view.setScaleY(1f);
    }
}
