// Small working replacement for the materialshowcaseview fork (not served): one step of a tour, a
// dialog over a dimmed screen, placed next to its target view, with the step's text and a button
// to go on.
package com.lion.materialshowcaseview;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MaterialShowcaseView {
    private final Activity activity;
    private View target;
    private CharSequence contentText;

    private MaterialShowcaseView(Activity activity) {
        this.activity = activity;
    }

    /** Shows this step; onDismissed runs after the button is pressed. */
    void show(ShowcaseConfig config, final Runnable onDismissed) {
        // Unlike the published library, which lays a mask over the activity with a shape cut out
        // around the target, this stub opens a plain dialog beside the target and highlights
        // nothing. Its button text is fixed, since the builder offers no way to set it.
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);

        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);

        TextView content = new TextView(activity);
        content.setText(contentText);
        content.setTextColor(0xFFFFFFFF);
        content.setTypeface(config.typeface);
        content.setTextSize(TypedValue.COMPLEX_UNIT_SP, config.contentTextSize);
        layout.addView(content);

        TextView button = new TextView(activity);
        button.setText("GOT IT");
        button.setTextColor(0xFFFFFFFF);
        button.setTypeface(config.typeface);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, config.buttonTextSize);
        button.setGravity(Gravity.END);
        button.setPadding(0, padding, 0, 0);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onDismissed.run();
            }
        });
        layout.addView(button);
        dialog.setContentView(layout);

        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(config.maskColor));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Below the target when it sits in the upper half of the screen, above it otherwise.
        int[] location = new int[2];
        target.getLocationOnScreen(location);
        int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        if (location[1] + target.getHeight() / 2 < screenHeight / 2) {
            lp.gravity = Gravity.TOP;
            lp.y = location[1] + target.getHeight();
        } else {
            lp.gravity = Gravity.BOTTOM;
            lp.y = screenHeight - location[1];
        }
        window.setAttributes(lp);
        dialog.show();
    }

    public static class Builder {
        private final MaterialShowcaseView showcaseView;

        public Builder(Activity activity) {
            showcaseView = new MaterialShowcaseView(activity);
        }

        public Builder setTarget(View target) {
            showcaseView.target = target;
            return this;
        }

        public Builder setContentText(int resId) {
            showcaseView.contentText = showcaseView.activity.getString(resId);
            return this;
        }

        public MaterialShowcaseView build() {
            return showcaseView;
        }
    }
}
