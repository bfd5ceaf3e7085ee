/*
 * Runs the help walkthrough as an AppIntro screen whose slides come from
 * NewMainActivity.list_helps. onCreate reads the list size and adds that many slides in order,
 * HelpOne through HelpTen, where slide n shows list entry n-1. It then styles the controls, logs a
 * Firebase Analytics event and leaves paging to AppIntro. Skip and Done both close the activity.
 */
package com.quarora.yesbde.activities.helper;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.quarora.yesbde.R;
import com.quarora.yesbde.activities.NewMainActivity;
import com.github.paolorotolo.appintro.AppIntro;
import com.google.firebase.analytics.FirebaseAnalytics;

public class HelperActivity extends AppIntro {
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * One field per slide class; only the slides up to the list size are created, so the rest stay
     * null.
     */
    HelpOne helpOne;
    HelpTwo helpTwo;
    HelpThree helpThree;
    HelpFour helpFour;
    HelpFive helpFive;
    HelpSix helpSix;
    HelpSeven helpSeven;
    HelpEight helpEight;
    HelpNine helpNine;
    HelpTen helpTen;
    /**
     * Number of entries in list_helps when onCreate runs; it decides how many slides are added.
     */
    int size = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it applies to the views AppIntro creates
        // there.
        setTheme(R.style.SplashTheme);
        super.onCreate(savedInstanceState);
        size=NewMainActivity.list_helps.size();

        // Each branch adds slides one to size in order; for example, size 3 adds HelpOne, HelpTwo
        // and HelpThree, which load entries 0, 1 and 2. With a size of 0 or above 10, no branch
        // matches and no slides are added.
        if (size == 1) {
            helpOne = new HelpOne();
            addSlide(helpOne);
        } else if (size == 2) {
            helpOne = new HelpOne();
            helpTwo=new HelpTwo();
            addSlide(helpOne);
            addSlide(helpTwo);
        }
        else  if (size==3){
            helpOne = new HelpOne();
            helpTwo=new HelpTwo();
            helpThree=new HelpThree();
            addSlide(helpOne);
            addSlide(helpTwo);
            addSlide(helpThree);
        }
        else if (size==4){
            helpOne = new HelpOne();
            helpTwo=new HelpTwo();
            helpThree=new HelpThree();
            helpFour=new HelpFour();
            addSlide(helpOne);
            addSlide(helpTwo);
            addSlide(helpThree);
            addSlide(helpFour);
        }
        else if (size==5){
            helpOne = new HelpOne();
            helpTwo=new HelpTwo();
            helpThree=new HelpThree();
            helpFour=new HelpFour();
            helpFive=new HelpFive();
            addSlide(helpOne);
            addSlide(helpTwo);
            addSlide(helpThree);
            addSlide(helpFour);
            addSlide(helpFive);
        }
        else if (size==6){
            helpOne = new HelpOne();
            helpTwo=new HelpTwo();
            helpThree=new HelpThree();
            helpFour=new HelpFour();
            helpFive=new HelpFive();
            helpSix=new HelpSix();
            addSlide(helpOne);
            addSlide(helpTwo);
            addSlide(helpThree);
            addSlide(helpFour);
            addSlide(helpFive);
            addSlide(helpSix);
        }
        else if (size==7){
            helpOne = new HelpOne();
            helpTwo=new HelpTwo();
            helpThree=new HelpThree();
            helpFour=new HelpFour();
            helpFive=new HelpFive();
            helpSix=new HelpSix();
            helpSeven=new HelpSeven();
            addSlide(helpOne);
            addSlide(helpTwo);
            addSlide(helpThree);
            addSlide(helpFour);
            addSlide(helpFive);
            addSlide(helpSix);
            addSlide(helpSeven);
        }
        else if (size==8){
            helpOne = new HelpOne();
            helpTwo=new HelpTwo();
            helpThree=new HelpThree();
            helpFour=new HelpFour();
            helpFive=new HelpFive();
            helpSix=new HelpSix();
            helpSeven=new HelpSeven();
            helpEight=new HelpEight();
            addSlide(helpOne);
            addSlide(helpTwo);
            addSlide(helpThree);
            addSlide(helpFour);
            addSlide(helpFive);
            addSlide(helpSix);
            addSlide(helpSeven);
            addSlide(helpEight);
        }
        else if (size==9){
            helpOne = new HelpOne();
            helpTwo=new HelpTwo();
            helpThree=new HelpThree();
            helpFour=new HelpFour();
            helpFive=new HelpFive();
            helpSix=new HelpSix();
            helpSeven=new HelpSeven();
            helpEight=new HelpEight();
            helpNine=new HelpNine();
            addSlide(helpOne);
            addSlide(helpTwo);
            addSlide(helpThree);
            addSlide(helpFour);
            addSlide(helpFive);
            addSlide(helpSix);
            addSlide(helpSeven);
            addSlide(helpEight);
            addSlide(helpNine);
        }
        else if (size==10){
            helpOne = new HelpOne();
            helpTwo=new HelpTwo();
            helpThree=new HelpThree();
            helpFour=new HelpFour();
            helpFive=new HelpFive();
            helpSix=new HelpSix();
            helpSeven=new HelpSeven();
            helpEight=new HelpEight();
            helpNine=new HelpNine();
            helpTen=new HelpTen();
            addSlide(helpOne);
            addSlide(helpTwo);
            addSlide(helpThree);
            addSlide(helpFour);
            addSlide(helpFive);
            addSlide(helpSix);
            addSlide(helpSeven);
            addSlide(helpEight);
            addSlide(helpNine);
            addSlide(helpTen);
        }

        // Styling is applied after the slides are added: flow page animation, a progress
        // indicator, and white skip, next arrow, done text and indicator colours.
        setFlowAnimation();
        setColorSkipButton(Color.parseColor("#FFFFFF"));
        setNextArrowColor(Color.parseColor("#FFFFFF"));
        setColorDoneText(Color.parseColor("#FFFFFF"));
        setProgressIndicator();
        // Both arguments are white, so the current and the other pages share one indicator colour.
        setIndicatorColor(Color.parseColor("#FFFFFF"),
                Color.parseColor("#FFFFFF"));

        // Logs one SELECT_CONTENT event with item id and name "HelpSlides" and content type
        // "Activity" each time onCreate runs, including when the activity is recreated.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this.getApplicationContext());
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, "HelpSlides");
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "HelpSlides");
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Activity");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);

    }

    @Override
    public void onSkipPressed(Fragment currentFragment) {
        // The AppIntro handler runs first, then finish closes the activity.
        super.onSkipPressed(currentFragment);
        finish();
    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        // Done ends the walkthrough the same way as Skip, by calling finish after the superclass
        // handler.
        super.onDonePressed(currentFragment);
        finish();
    }

    public void getStarted(View v) {

    }

}
