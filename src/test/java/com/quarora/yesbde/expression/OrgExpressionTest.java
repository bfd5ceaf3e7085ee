/*
 * Opens the organisation-expression screen with the intent the today-list adapter builds for an
 * "adv" row, answering its read and view-count calls. It checks the text, image, audio and video
 * forms, smiley rating, translation and refusals. open() formats the row's type letter, and the
 * read answer's rating, main URL or text, and language, into the templates, then waits for the
 * main layout to show before returning. locked() is the shared check for a finished rating.
 */
package com.quarora.yesbde.expression;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.quarora.yesbde.R;
import com.quarora.yesbde.activities.BonusDilaogeBox;
import com.quarora.yesbde.activities.FullScfreenVideoActivity;
import com.quarora.yesbde.activities.MusicActivity;
import com.quarora.yesbde.activities.TranslateDialogBox;
import com.quarora.yesbde.activities.drawer.ImageViewActivity;
import com.quarora.yesbde.activities.orgExpDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** orgExpDetailsActivity: an organisation's expression, opened from its row of the home's today list. */
@RunWith(RobolectricTestRunner.class)
public class OrgExpressionTest extends ExpressionTestBase {

    /**
     * The %s is the type letter: T, I, A and V give the text, image, audio and video forms below.
     * Gson parses this row directly, single quotes included.
     */
    static final String ROW = "{'expCategory':'adv','orgExpressionId':901,'orgName':'Green Earth Trust','orgLogoPath':'logo.png',"
            + "'orgLogoPathLow':'logo-low.png','orgExpType':'%s'}";
    /**
     * The three %s are myRating, highExpUrl and orgExpLang. highExpUrl holds the text itself for a
     * text expression and the media URL otherwise. An empty myRating means not yet rated, while
     * "3" opens the screen already rated.
     */
    static final String READ = "{'myRating':'%s','orgExpRating':'4.0','totalViews':'3','highExpUrl':'%s','medExpUrl':'med',"
            + "'lowExpUrl':'low','createdBy':'Green Earth Trust','orgExpLang':'%s'}";

    orgExpDetailsActivity open(String type, String myRating, String high, String language) throws InterruptedException {
        // Both answers are registered before setup(), since opening the screen starts its read and
        // view-count calls.
        answers.answer("adMsgReadView", String.format(READ, myRating, high, language));
        answers.answer("yesbdeOrgExpressionView", "{'status':'success','message':'4 views'}");
        orgExpDetailsActivity a = Robolectric.buildActivity(orgExpDetailsActivity.class, tapTodayRow(String.format(ROW, type))).setup().get();
        // Waiting for ll_main to show lets the read answer reach the screen before any assertion.
        waitWithClock(() -> a.findViewById(R.id.ll_main).getVisibility() == View.VISIBLE);
        return a;
    }

    static boolean locked(orgExpDetailsActivity a) {
        // Any smiley still enabled means the rating is not locked; otherwise submit must be gone
        // and the thanks line shown.
        for (int id : new int[]{R.id.smile_one, R.id.smile_two, R.id.smile_three, R.id.smile_four, R.id.smile_five}) {
            if (a.findViewById(id).isEnabled()) {
                return false;
            }
        }
        return a.findViewById(R.id.iv_submit).getVisibility() == View.GONE && a.findViewById(R.id.tv_thanks).getVisibility() == View.VISIBLE;
    }

    @Test
    public void loadsTheExpressionAndCountsTheView() throws Exception {
        orgExpDetailsActivity a = open("T", "", "Plant a tree on your birthday.", "ENGLISH");
        // The read sends the expression id 901, then the own user id, as repeated param values.
        assertEquals("/RestServiceLite/api/adMsgReadView?param=901&param=1", takeRequest("adMsgReadView").getPath());
        assertEquals("/RestServiceLite/api/yesbdeOrgExpressionView/1,901/", takeRequest("yesbdeOrgExpressionView").getPath());
        assertEquals("Green Earth Trust", text(a, R.id.tv_orgName));
        assertEquals("Plant a tree on your birthday.", text(a, R.id.org_text_expreesion));
        // ENGLISH hides the translate button; HINDI shows it in the translate test.
        assertEquals(View.GONE, a.findViewById(R.id.btn_translate).getVisibility());
        assertFalse(locked(a));
    }

    @Test
    public void smileyRatingIsSentAndLocksTheRating() throws Exception {
        orgExpDetailsActivity a = open("T", "", "Plant a tree.", "ENGLISH");
        answers.answer("adMsgRating", "{'status':'success','message':'Thank you for rating. You earned 5 bonus votes.'}");
        // Submit stays hidden until a smiley is picked.
        assertEquals(View.GONE, a.findViewById(R.id.iv_submit).getVisibility());
        a.findViewById(R.id.smile_four).performClick();
        a.findViewById(R.id.iv_submit).performClick();
        // The fourth smiley adds 4 as a third param.
        assertEquals("/RestServiceLite/api/adMsgRating?param=901&param=1&param=4", takeRequest("adMsgRating").getPath());
        waitWithClock(() -> dialog() instanceof BonusDilaogeBox);
        assertEquals("Thank you for rating. You earned 5 bonus votes.", text(dialog(), R.id.tv_second));
        // This bonus dialog shows only the message in tv_second, with tv_main hidden.
        assertEquals(View.GONE, dialog().findViewById(R.id.tv_main).getVisibility());
        assertTrue(locked(a));
    }

    @Test
    public void translateShowsTheTranslation() throws Exception {
        orgExpDetailsActivity a = open("T", "", "Ek ped lagaiye", "HINDI");
        answers.answer("yesbdeTranslateMsg", "{'status':'success','message':'Plant a tree'}");
        a.findViewById(R.id.btn_translate).performClick();
        // The text travels in the path, with its spaces encoded as %20.
        assertEquals("/RestServiceLite/api/yesbdeTranslateMsg/Ek%20ped%20lagaiye", takeRequest("yesbdeTranslateMsg").getPath());
        waitWithClock(() -> dialog() instanceof TranslateDialogBox);
        assertEquals("Plant a tree", text(dialog(), R.id.tv_Expression));
    }

    @Test
    public void mediaOpenTheirPlayers() throws Exception {
        orgExpDetailsActivity a = open("I", "", "high.jpg", "ENGLISH");
        a.findViewById(R.id.image_expression).performClick();
        Intent image = shadowOf(a).getNextStartedActivity();
        assertEquals(ImageViewActivity.class.getName(), image.getComponent().getClassName());
        assertEquals("high.jpg", image.getStringExtra("image_data"));

        a = open("A", "", "high.mp3", "ENGLISH");
        a.findViewById(R.id.expression_audio).performClick();
        Intent audio = shadowOf(a).getNextStartedActivity();
        assertEquals(MusicActivity.class.getName(), audio.getComponent().getClassName());
        assertEquals("high.mp3", audio.getStringExtra("music_path"));

        a = open("V", "", "high.mp4", "ENGLISH");
        // Video plays inline in layout_video; the full-screen button passes the high URL, which is
        // the one used on the default Wi-Fi network.
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_video).getVisibility());
        a.findViewById(R.id.iv_full_screen).performClick();
        Intent video = shadowOf(a).getNextStartedActivity();
        assertEquals(FullScfreenVideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("high.mp4", video.getStringExtra("VideoURL"));
    }

    // Rules and error paths

    @Test
    public void earlierRatingIsShownLocked() throws Exception {
        // A stored rating of 3 opens the screen locked, with the third smiley drawn selected.
        orgExpDetailsActivity a = open("T", "3", "Plant a tree.", "ENGLISH");
        assertTrue(locked(a));
        assertEquals(R.drawable.smile_three_selected,
                image(a.findViewById(R.id.smile_three)));
    }

    @Test
    public void refusedRatingShowsTheMessageAndStaysOpen() throws Exception {
        orgExpDetailsActivity a = open("T", "", "Plant a tree.", "ENGLISH");
        // With an error answer the message is toasted and the smileys stay usable.
        answers.answer("adMsgRating", "{'status':'error','message':'You have already rated this expression'}");
        a.findViewById(R.id.smile_two).performClick();
        a.findViewById(R.id.iv_submit).performClick();
        waitWithClock(() -> "You have already rated this expression".equals(toast()));
        assertFalse(locked(a));
    }
}
