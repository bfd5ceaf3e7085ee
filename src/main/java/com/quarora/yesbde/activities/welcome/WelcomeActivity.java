/*
 * Builds three intro slides on the primary-colour background, each with a title, a description and
 * an image. Skip and Done both call loadMainActivity after the library's own handling has run.
 * loadMainActivity opens SignInActivity and then finishes this activity, so pressing back from
 * sign-in does not return to the slides.
 */
package com.quarora.yesbde.activities.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.github.paolorotolo.appintro.AppIntroFragment;
import com.quarora.yesbde.R;
import com.quarora.yesbde.activities.login.SignInActivity;

/**
 * Intro slides shown on the first launch and from the sign-in "Quick guide". Skip and Done both
 * lead to the sign-in screen, since both starters finish themselves.
 */
public class WelcomeActivity extends BaseIntro {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The colour is resolved once and shared by all three slides.
        int bgColor = ContextCompat.getColor(this, R.color.colorPrimary);

        addSlide(AppIntroFragment.newInstance("Birthday Expressions",
                "On your birthday, share your birthday message with the world as text, image, audio or video.",
                R.drawable.text, bgColor));
        addSlide(AppIntroFragment.newInstance("Votes",
                "Vote for the people celebrating their birthday today, and ask your friends and family to vote for you on yours.",
                R.drawable.ic_favorite_vote, bgColor));
        addSlide(AppIntroFragment.newInstance("Prizes",
                "The most voted birthday people of the day win prizes.",
                R.drawable.success, bgColor));
    }

    @Override
    public void onSkipPressed(Fragment currentFragment) {
        super.onSkipPressed(currentFragment);
        loadMainActivity();
    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);
        loadMainActivity();
    }

    @Override
    void loadMainActivity() {
        Intent i = new Intent(WelcomeActivity.this, SignInActivity.class);
        startActivity(i);
        finish();
    }
}
