/*
 * Extends the AppIntro screen with a package-private loadMainActivity that does nothing.
 */
package com.quarora.yesbde.activities.welcome;

import com.github.paolorotolo.appintro.AppIntro;

public class BaseIntro extends AppIntro {

    void loadMainActivity() {
        return;
    }

}
