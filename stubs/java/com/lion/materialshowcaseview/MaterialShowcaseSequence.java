// Small working replacement for the materialshowcaseview fork (not served): plays its items one
// after the other, once per sequence id. The step reached is kept in SharedPreferences, so an
// interrupted tour goes on where it stopped and a finished one is not shown again.
package com.lion.materialshowcaseview;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class MaterialShowcaseSequence {
    private static final int FINISHED = -1;
    private final Activity activity;
    private final SharedPreferences prefs;
    private final String key;
    private final List<MaterialShowcaseView> items = new ArrayList<>();
    private ShowcaseConfig config = new ShowcaseConfig();

    public MaterialShowcaseSequence(Activity activity, String sequenceId) {
        this.activity = activity;
        prefs = activity.getSharedPreferences("material_showcaseview_prefs", Activity.MODE_PRIVATE);
        key = "status_" + sequenceId;
    }

    public void setConfig(ShowcaseConfig config) {
        this.config = config;
    }

    public MaterialShowcaseSequence addSequenceItem(MaterialShowcaseView item) {
        items.add(item);
        return this;
    }

    public void start() {
        showItem(prefs.getInt(key, 0));
    }

    private void showItem(final int index) {
        if (index == FINISHED) {
            return;
        }
        if (index >= items.size()) {
            prefs.edit().putInt(key, FINISHED).apply();
            return;
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) {
                    return;
                }
                items.get(index).show(config, new Runnable() {
                    @Override
                    public void run() {
                        prefs.edit().putInt(key, index + 1).apply();
                        showItem(index + 1);
                    }
                });
            }
        }, config.delay);
    }
}
