// Small working replacement for the materialshowcaseview fork (not served): the look shared by the
// items of a MaterialShowcaseSequence.
package com.lion.materialshowcaseview;

import android.graphics.Color;
import android.graphics.Typeface;

public class ShowcaseConfig {
    Typeface typeface = Typeface.DEFAULT;
    long delay = 0;
    int maskColor = Color.parseColor("#dd335075");
    int contentTextSize = 16;
    int buttonTextSize = 16;

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    /** Wait in milliseconds before each item is shown. */
    public void setDelay(long delay) {
        this.delay = delay;
    }

    public int getMaskColor() {
        return maskColor;
    }

    /** Sizes in sp. */
    public void setContentTextSize(int size) {
        contentTextSize = size;
    }

    public void setButtonTextSize(int size) {
        buttonTextSize = size;
    }
}
