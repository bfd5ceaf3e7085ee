/*
 * Tests the audio and video expression screen: reaching it through the routing after login,
 * recording or attaching media, previewing it, submitting, editing a stored expression, and the
 * refusals and permission prompts. The helpers build on one another: screen(details) sets the
 * expression reply and opens the screen with the home extras, onTab starts from a member with
 * nothing submitted, closes the help and picks a tab, and submit chooses category 1, clicks submit
 * and checks the restart, the success dialog and the fields sent. PROFILE is shared with
 * MediaScreensTest, which alters it.
 */
package com.quarora.yesbde.myexpression;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.quarora.yesbde.R;
import com.quarora.yesbde.activities.EditWarningDialogBox;
import com.quarora.yesbde.activities.ExpressionDilaogeBox;
import com.quarora.yesbde.activities.ExpressionHelpDilaogeBox;
import com.quarora.yesbde.activities.MusicActivity;
import com.quarora.yesbde.activities.NewMainActivity;
import com.quarora.yesbde.activities.PermissionDialogBox;
import com.quarora.yesbde.activities.VideoViewActivity;
import com.quarora.yesbde.activities.drawer.MyBirthdayExpressiponActivityNew;

import java.io.File;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyExpressionNewTest extends MyExpressionTestBase {

    /**
     * Written with single quotes; every user replaces them with double quotes before using it as a
     * reply. pageAfterLogin BDAY_EXPRESSION is what the routing test relies on to open the
     * expression screen straight after login, and birthToday false keeps the greeting out of the
     * way.
     */
    static final String PROFILE = "{'userType':1,'firstName':'Asha','lastName':'Nair','countryCode':'IND','registrationId':'YB1001',"
            + "'profileImagePath':'','shareText':'','rating':5,'showRequestVote':false,'birthToday':false,'userFlagUrl':'',"
            + "'customerCareNo':'','whatsAppNo':'','pageAfterLogin':'BDAY_EXPRESSION','subscribeMessage':'','showSponsorIcon':'F',"
            + "'accumulatedVotes':1,'todayEarned':0,'todayDonated':0,'yesWallet':0,'festBanner3':''}";

    /**
     * Asserts the target class first, so a wrong route fails on a clear message instead of a
     * timeout; three spinner entries are the placeholder at position 0, which submit refuses, plus
     * the two categories the tests choose.
     */
    static MyBirthdayExpressiponActivityNew screen(Intent intent) throws InterruptedException {
        assertEquals(MyBirthdayExpressiponActivityNew.class.getName(), intent.getComponent().getClassName());
        MyBirthdayExpressiponActivityNew screen = open(MyBirthdayExpressiponActivityNew.class, intent);
        waitUntil(() -> ((Spinner) screen.findViewById(R.id.spinner_category)).getCount() == 3);
        return screen;
    }

    /** The screen as the routing after login opens it. */
    MyBirthdayExpressiponActivityNew screen(String details) throws InterruptedException {
        // The reply must be in place before the screen is built, since the tests find the
        // expression request made as the screen opens.
        answers.answer("yesbdeExpression", details);
        return screen(new Intent(RuntimeEnvironment.getApplication(), MyBirthdayExpressiponActivityNew.class)
                .putExtra("dialog_need", "No").putExtra("comingFrom", "home").putExtra("popup_msg", ""));
    }

    MyBirthdayExpressiponActivityNew onTab(int tab) throws InterruptedException {
        // A YET TO SUBMIT expression with no type and no content, which brings up the help dialog
        // on load.
        MyBirthdayExpressiponActivityNew screen = screen(details("YET TO SUBMIT", "", "", "false"));
        // The help that opened on load is closed before the tab click.
        shown(ExpressionHelpDilaogeBox.class).dismiss();
        screen.findViewById(tab).performClick();
        return screen;
    }

    RecordedRequest submit(MyBirthdayExpressiponActivityNew screen) throws Exception {
        ((Spinner) screen.findViewById(R.id.spinner_category)).setSelection(1);
        answers.answer("yesbdeSubmitBde", SUCCESS);
        screen.findViewById(R.id.btn_submit).performClick();
        // A successful submit finishes this screen and starts a fresh one; that intent is built
        // and awaited through screen so its categories arrive too.
        MyBirthdayExpressiponActivityNew again = screen(nextScreen(screen));
        assertEquals("Your expression is submitted", ((TextView) shown(ExpressionDilaogeBox.class).findViewById(R.id.tv_third)).getText().toString());
        assertTrue(screen.isFinishing() && !again.isFinishing());
        RecordedRequest sent = takeRequest("yesbdeSubmitBde");
        assertEquals("/YesBDELite/api/yesbdeSubmitBde", sent.getPath());
        // expCategoryId follows the spinner position picked above, and userId is the same 7 that
        // ends the expression request path.
        assertEquals("1", field(sent, "expCategoryId"));
        assertEquals("7", field(sent, "userId"));
        return sent;
    }

    @Test
    public void routingAfterLoginOpensItAndARecordingIsSubmitted() throws Exception {
        answers.answer("yesbdeProfile", PROFILE.replace('\'', '"'));
        answers.answer("yesbdeExpression", details("YET TO SUBMIT", "", "", "false"));
        // With pageAfterLogin BDAY_EXPRESSION, building home alone is enough to start the
        // expression screen.
        NewMainActivity home = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        MyBirthdayExpressiponActivityNew screen = screen(nextScreen(home));
        assertEquals("/YesBDELite/api/yesbdeExpression/7/", takeRequest("yesbdeExpression").getPath());
        assertEquals("YET TO SUBMIT", text(screen, R.id.txt_expression_status));
        // The note label is the status with Note in front.
        assertEquals("Note YET TO SUBMIT", text(screen, R.id.txt_expression_notification));
        shown(ExpressionHelpDilaogeBox.class).dismiss();

        screen.findViewById(R.id.ll_audio).performClick();
        // Once the recording finishes, its label shows a shortened path ending in three dots,
        // which is awaited because it arrives later.
        record(screen, R.id.btn_audio_attach);
        waitUntil(() -> text(screen, R.id.tv_audio_url).endsWith("..."));
        assertTrue(screen.findViewById(R.id.btn_audios_play).isEnabled());

        RecordedRequest sent = submit(screen);
        assertEquals("A", field(sent, "expressionType"));
        // The recording is sent under this file name, not a name the member chose.
        assertEquals("yesbdeaudioexpression.mp3", field(sent, "expressionFile"));
    }

    @Test
    public void attachesVideoFromTheGalleryPreviewsAndSubmitsIt() throws Exception {
        MyBirthdayExpressiponActivityNew screen = onTab(R.id.ll_video);
        // The second argument is the clip length in milliseconds; 120000 is well under the 301000
        // that the refusal test rejects.
        File video = media("party.mp4", 120000);
        // menu_two on the attach sheet picks from the gallery; menu_one is the recording choice,
        // which leads to the microphone prompt in the permission test.
        sheetItem(screen, R.id.btn_attach, R.id.menu_two);
        pick(screen, video);
        // The label keeps the first 20 characters of the path and adds three dots.
        assertEquals(video.getPath().substring(0, 20) + "...", text(screen, R.id.tv_video_url));

        screen.findViewById(R.id.btn_play_video).performClick();
        // The local path goes to VideoViewActivity in the path extra, the same extra
        // MediaScreensTest feeds it.
        assertEquals(video.getPath(), next(screen, VideoViewActivity.class).getIntent().getStringExtra("path"));

        ((Switch) screen.findViewById(R.id.switch_opt_out)).setChecked(true);
        RecordedRequest sent = submit(screen);
        assertEquals("V", field(sent, "expressionType"));
        assertEquals("mp4", field(sent, "fileExtension"));
        assertEquals("party.mp4", field(sent, "expressionFile"));
        // The opt-out switch set just before the submit is sent as the string true.
        assertEquals("true", field(sent, "optOut"));
    }

    @Test
    public void recordsVideoWithTheCamera() throws Exception {
        MyBirthdayExpressiponActivityNew screen = onTab(R.id.ll_video);
        // Records with the camera through the attach button and returns the file, whose name is
        // what gets sent.
        File video = film(screen, R.id.btn_attach);
        RecordedRequest sent = submit(screen);
        assertEquals("V", field(sent, "expressionType"));
        assertEquals(video.getName(), field(sent, "expressionFile"));
    }

    @Test
    public void attachesAudioFromTheGalleryAndPlaysIt() throws Exception {
        MyBirthdayExpressiponActivityNew screen = onTab(R.id.ll_audio);
        File clip = media("song.mp3", 60000);
        sheetItem(screen, R.id.btn_audio_attach, R.id.menu_two);
        pick(screen, clip);
        screen.findViewById(R.id.btn_audios_play).performClick();
        assertEquals(clip.getPath(), next(screen, MusicActivity.class).getIntent().getStringExtra("music_path"));
    }

    @Test
    public void showsAStoredExpressionAndEditsItAfterTheWarning() throws Exception {
        // A submitted expression is shown locked: no submit button, no opt-out button and a
        // disabled category spinner until edit is confirmed.
        MyBirthdayExpressiponActivityNew screen = screen(details("SUBMITTED", "A", "http://media.example/e.mp3", "true"));
        assertEquals("SUBMITTED", text(screen, R.id.txt_expression_status));
        assertEquals(View.GONE, screen.findViewById(R.id.btn_submit).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.ll_opt_btn).getVisibility());
        assertFalse(screen.findViewById(R.id.spinner_category).isEnabled());
        screen.findViewById(R.id.btn_audios_play).performClick();
        assertEquals("http://media.example/e.mp3", next(screen, MusicActivity.class).getIntent().getStringExtra("music_path"));

        screen.findViewById(R.id.btn_edit).performClick();
        // Edit takes effect only after OK on the warning dialog; before that the screen stays
        // locked.
        shown(EditWarningDialogBox.class).findViewById(R.id.btn_ok).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_submit).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_audio_browse).getVisibility());
        assertTrue(screen.findViewById(R.id.spinner_category).isEnabled());
    }

    @Test
    public void helpMenuAndUp() throws Exception {
        // An approved expression hides the edit button.
        MyBirthdayExpressiponActivityNew screen = screen(details("APPROVED", "V", "http://media.example/e.mp4", "false"));
        assertEquals(View.GONE, screen.findViewById(R.id.btn_edit).getVisibility());
        shadowOf(screen).clickMenuItem(R.id.help_button);
        assertTrue(((TextView) shown(ExpressionHelpDilaogeBox.class).findViewById(R.id.tv_second)).getText().toString()
                .startsWith("Your birthday expression becomes live on your birthday"));
        // android.R.id.home is the action bar's up button, which finishes the screen.
        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertTrue(screen.isFinishing());
    }

    // Rules and refusals the jobs rest on

    @Test
    public void asksForTheMicrophoneBeforeRecordingAndStorageBeforeAttaching() throws Exception {
        // With the microphone denied, choosing to record must first show the screen's own
        // explanation, and only Continue leads to the system request.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        MyBirthdayExpressiponActivityNew screen = onTab(R.id.ll_audio);
        sheetItem(screen, R.id.btn_audio_attach, R.id.menu_one);
        shown(PermissionDialogBox.class).findViewById(R.id.btn_continue).performClick();
        // Element 0 is the first permission of the most recent request.
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        screen.findViewById(R.id.ll_video).performClick();
        // For the video tab the permission dialog comes straight from the attach button, before
        // any sheet.
        screen.findViewById(R.id.btn_attach).performClick();
        shown(PermissionDialogBox.class).findViewById(R.id.btn_continue).performClick();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void refusesThePlaceholderCategoryAMissingFileAndLongMediaAndShowsTheServersRefusal() throws Exception {
        MyBirthdayExpressiponActivityNew screen = onTab(R.id.ll_video);
        // With no category chosen, the category check is the first to refuse.
        screen.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please select an expression category", ShadowToast.getTextOfLatestToast());
        sheetItem(screen, R.id.btn_attach, R.id.menu_two);
        // 301000 ms is over the limit, so the file is refused and not kept; hence the later
        // submit, with a category chosen, complains of a missing expression.
        pick(screen, media("long.mp4", 301000));
        assertEquals("Duration limit exceeds please select another video", ShadowToast.getTextOfLatestToast());
        ((Spinner) screen.findViewById(R.id.spinner_category)).setSelection(1);
        screen.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please select an expression", ShadowToast.getTextOfLatestToast());

        sheetItem(screen, R.id.btn_attach, R.id.menu_two);
        pick(screen, media("party.mp4", 1000));
        // A reply with status error has its message shown as a toast word for word, and the screen
        // stays open.
        answers.answer("yesbdeSubmitBde", "{\"status\":\"error\",\"message\":\"Your expression is approved\"}");
        screen.findViewById(R.id.btn_submit).performClick();
        // Waited on because the submit reply arrives after the click returns.
        waitUntil(() -> "Your expression is approved".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
    }
}
