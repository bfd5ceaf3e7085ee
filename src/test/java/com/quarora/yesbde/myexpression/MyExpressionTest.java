/*
 * Tests the older expression screen, which also takes text and image expressions and uses its own
 * OK and edit buttons. Tests reach it from the home drawer or build it with set extras, then write
 * text, attach or record media, preview, submit and edit, and check the request fields, the
 * restart, the labels and colours, the back behaviour for push and home origins, and each refusal
 * and permission prompt. The helpers nest: screen(details, comingFrom) sets the expression reply
 * and opens the screen, onTab starts from nothing submitted with the help closed, and submit picks
 * category 1 and checks the restart and the fields sent.
 */
package com.quarora.yesbde.myexpression;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.VideoView;

import com.quarora.yesbde.R;
import com.quarora.yesbde.activities.EditWarningDialogBox;
import com.quarora.yesbde.activities.ExpressionDilaogeBox;
import com.quarora.yesbde.activities.ExpressionHelpDilaogeBox;
import com.quarora.yesbde.activities.MusicActivity;
import com.quarora.yesbde.activities.NewMainActivity;
import com.quarora.yesbde.activities.PermissionDialogBox;
import com.quarora.yesbde.activities.VideoViewActivity;
import com.quarora.yesbde.activities.drawer.ImageViewActivity;
import com.quarora.yesbde.activities.drawer.MyBirthdayExpressionActivity;

import java.io.File;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyExpressionTest extends MyExpressionTestBase {

    /** The screen built with the intent, shown once the expression and the categories have arrived. */
    static MyBirthdayExpressionActivity screen(Intent intent) throws InterruptedException {
        // The target is checked first, so a wrong route fails on a clear message instead of a
        // wait.
        assertEquals(MyBirthdayExpressionActivity.class.getName(), intent.getComponent().getClassName());
        MyBirthdayExpressionActivity screen = open(MyBirthdayExpressionActivity.class, intent);
        // Three entries are the placeholder at position 0 plus the two categories the tests pick
        // as 1 and 2.
        waitUntil(() -> ((Spinner) screen.findViewById(R.id.spinner_category)).getCount() == 3);
        return screen;
    }

    /** The screen with the extras the drawer gives it. */
    MyBirthdayExpressionActivity screen(String details, String comingFrom) throws InterruptedException {
        // Set before the screen is built, since the tests find the expression request made as it
        // opens.
        answers.answer("yesbdeExpression", details);
        return screen(new Intent(RuntimeEnvironment.getApplication(), MyBirthdayExpressionActivity.class)
                .putExtra("dialog_need", "No").putExtra("comingFrom", comingFrom).putExtra("popup_msg", ""));
    }

    /** A member with nothing submitted yet, on the given tab, with the first view's help closed. */
    MyBirthdayExpressionActivity onTab(int tab) throws InterruptedException {
        // A YET TO SUBMIT expression with no type and no content, with opt-out false.
        MyBirthdayExpressionActivity screen = screen(details("YET TO SUBMIT", "", "", "false"), "home");
        shown(ExpressionHelpDilaogeBox.class).dismiss();
        screen.findViewById(tab).performClick();
        return screen;
    }

    /**
     * Position 0 is the placeholder, which submit refuses; positions 1 and 2 are sent as
     * expCategoryId 1 and 2.
     */
    static void category(MyBirthdayExpressionActivity screen, int position) {
        ((Spinner) screen.findViewById(R.id.spinner_category)).setSelection(position);
    }

    /** Picks the first category and submits; returns what was sent once the screen restarted itself. */
    RecordedRequest submit(MyBirthdayExpressionActivity screen) throws Exception {
        category(screen, 1);
        answers.answer("yesbdeSubmitBde", SUCCESS);
        screen.findViewById(R.id.btn_my_exp_ok).performClick();
        // Unlike the other screen's helper, this only checks where the restart goes and does not
        // build the new screen.
        assertEquals(MyBirthdayExpressionActivity.class.getName(), nextScreen(screen).getComponent().getClassName());
        RecordedRequest sent = takeRequest("yesbdeSubmitBde");
        assertEquals("/YesBDELite/api/yesbdeSubmitBde", sent.getPath());
        assertEquals("1", field(sent, "expCategoryId"));
        return sent;
    }

    @Test
    public void writesAndSubmitsATextExpression() throws Exception {
        answers.answer("yesbdeExpression", details("YET TO SUBMIT", "", "", "false"));
        NewMainActivity home = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        NavigationView nav = home.findViewById(R.id.nav_view);
        // Calls the drawer's handler with the menu item, as a tap on it would.
        home.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_my_expression));
        MyBirthdayExpressionActivity screen = screen(nextScreen(home));
        assertEquals("/YesBDELite/api/yesbdeExpression/7/", takeRequest("yesbdeExpression").getPath());
        assertEquals("YET TO SUBMIT", text(screen, R.id.txt_expression_status));
        // On this screen the note sits in the one-day label and reads Note followed by the status.
        assertEquals("Note YET TO SUBMIT", text(screen, R.id.txt_oneday_label));
        shown(ExpressionHelpDilaogeBox.class).dismiss();

        EditText box = screen.findViewById(R.id.etxt_my_xpression);
        box.setText("Thank you all");
        // Thank you all is 13 characters and 987 remain, so the count is 1000 minus the length.
        assertEquals("987 characters remaining", text(screen, R.id.txt_char_count));
        screen.findViewById(R.id.btn_clear).performClick();
        assertEquals("", box.getText().toString());
        box.setText("Thanks, friends!");
        // Position 2, sent as expCategoryId 2.
        category(screen, 2);
        ((Switch) screen.findViewById(R.id.switch_opt_out)).setChecked(true);
        answers.answer("yesbdeSubmitBde", SUCCESS);
        // The expression reply is replaced before the click, so the screen started after the
        // submit loads the submitted text with opt-out on.
        answers.answer("yesbdeExpression", details("SUBMITTED", "T", "Thanks, friends!", "true"));
        screen.findViewById(R.id.btn_my_exp_ok).performClick();

        MyBirthdayExpressionActivity again = screen(nextScreen(screen));
        RecordedRequest submit = takeRequest("yesbdeSubmitBde");
        assertEquals("/YesBDELite/api/yesbdeSubmitBde", submit.getPath());
        assertEquals("7", field(submit, "userId"));
        assertEquals("T", field(submit, "expressionType"));
        assertEquals("Thanks, friends!", field(submit, "expressionText"));
        assertEquals("2", field(submit, "expCategoryId"));
        assertEquals("true", field(submit, "optOut"));
        assertTrue(screen.isFinishing());
        assertEquals("Your expression is submitted", ((TextView) shown(ExpressionDilaogeBox.class).findViewById(R.id.tv_third)).getText().toString());
        assertEquals("SUBMITTED", text(again, R.id.txt_expression_status));
        assertEquals("Thanks, friends!", text(again, R.id.etxt_my_xpression));
        // The opt-out label shows because the reloaded expression carries opt-out true.
        assertEquals(View.VISIBLE, again.findViewById(R.id.txt_opt_out).getVisibility());
    }

    @Test
    public void attachesAnImageFromTheGalleryPreviewsAndSubmitsIt() throws Exception {
        MyBirthdayExpressionActivity screen = onTab(R.id.ll_image);
        // A duration of 0 is used for the still image.
        File image = media("birthday-card.jpg", 0);
        // The image button opens the picker directly, with no sheet as for audio and video.
        screen.findViewById(R.id.btn_image_attach).performClick();
        pick(screen, image);
        // The label keeps the first 20 characters of the path and adds three dots.
        assertEquals(image.getPath().substring(0, 20) + "...", text(screen, R.id.tv_image_url));

        // Tapping the preview opens the image viewer with the path in the image_data extra.
        screen.findViewById(R.id.iv_default_image).performClick();
        ImageViewActivity viewer = next(screen, ImageViewActivity.class);
        assertEquals(image.getPath(), viewer.getIntent().getStringExtra("image_data"));
        viewer.findViewById(R.id.iv_close).performClick();
        assertTrue(viewer.isFinishing());

        RecordedRequest sent = submit(screen);
        assertEquals("I", field(sent, "expressionType"));
        // The file ends in .jpg yet JPEG is sent, while the mp3 and mp4 cases send lower-case
        // names, so the value is not simply the file's suffix.
        assertEquals("JPEG", field(sent, "fileExtension"));
        assertEquals("birthday-card.jpg", field(sent, "expressionFile"));
    }

    @Test
    public void attachesAudioFromTheGalleryPlaysAndSubmitsIt() throws Exception {
        MyBirthdayExpressionActivity screen = onTab(R.id.ll_audio);
        File clip = media("song.mp3", 60000);
        sheetItem(screen, R.id.btn_audio_attach, R.id.menu_two);
        pick(screen, clip);
        // On this screen the audio play button is btn_play_audio, not btn_audios_play.
        screen.findViewById(R.id.btn_play_audio).performClick();
        assertEquals(clip.getPath(), next(screen, MusicActivity.class).getIntent().getStringExtra("music_path"));

        RecordedRequest sent = submit(screen);
        assertEquals("A", field(sent, "expressionType"));
        assertEquals("mp3", field(sent, "fileExtension"));
        assertEquals("song.mp3", field(sent, "expressionFile"));
    }

    @Test
    public void recordsAudioAndSubmitsIt() throws Exception {
        MyBirthdayExpressionActivity screen = onTab(R.id.ll_audio);
        record(screen, R.id.btn_audio_attach);
        // The play button appears only after the recording finishes, so it is awaited before
        // submitting.
        waitUntil(() -> screen.findViewById(R.id.btn_play_audio).getVisibility() == View.VISIBLE);
        RecordedRequest sent = submit(screen);
        assertEquals("A", field(sent, "expressionType"));
        // The recording is sent under this file name.
        assertEquals("yesbdeaudioexpression.mp3", field(sent, "expressionFile"));
    }

    @Test
    public void recordsVideoWithTheCameraPlaysAndSubmitsIt() throws Exception {
        MyBirthdayExpressionActivity screen = onTab(R.id.ll_video);
        File video = film(screen, R.id.btn_video_attach);
        screen.findViewById(R.id.btn_play_video).performClick();
        VideoViewActivity player = next(screen, VideoViewActivity.class);
        // The player hands the filmed file's path to setVideoPath.
        assertEquals(video.getPath(), shadowOf((VideoView) player.findViewById(R.id.videoview)).getVideoPath());

        RecordedRequest sent = submit(screen);
        assertEquals("V", field(sent, "expressionType"));
        assertEquals("mp4", field(sent, "fileExtension"));
        assertEquals(video.getName(), field(sent, "expressionFile"));
    }

    @Test
    public void attachesVideoFromTheGalleryAndSubmitsIt() throws Exception {
        MyBirthdayExpressionActivity screen = onTab(R.id.ll_video);
        sheetItem(screen, R.id.btn_video_attach, R.id.menu_two);
        // 300999 ms is accepted, one millisecond short of the 301000 that
        // refusesMediaOverThreeHundredSeconds rejects.
        pick(screen, media("party.mp4", 300999));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_play_video).getVisibility());
        RecordedRequest sent = submit(screen);
        assertEquals("V", field(sent, "expressionType"));
        assertEquals("party.mp4", field(sent, "expressionFile"));
    }

    @Test
    public void editsAStoredExpressionAfterTheWarning() throws Exception {
        MyBirthdayExpressionActivity screen = screen(details("SUBMITTED", "T", "Old words", "true"), "home");
        assertEquals("Old words", text(screen, R.id.etxt_my_xpression));
        // The stored category is preselected at position 2 and locked until editing.
        assertEquals(2, ((Spinner) screen.findViewById(R.id.spinner_category)).getSelectedItemPosition());
        assertFalse(screen.findViewById(R.id.spinner_category).isEnabled());
        assertEquals(View.GONE, screen.findViewById(R.id.btn_my_exp_ok).getVisibility());
        // Tabs do not respond while the stored expression is locked.
        assertFalse(screen.findViewById(R.id.ll_image).isClickable());

        screen.findViewById(R.id.btn_my_exp_edt).performClick();
        EditWarningDialogBox warning = shown(EditWarningDialogBox.class);
        assertEquals("If you edit and update, your existing expression will get replaced with the new one.",
                ((TextView) warning.findViewById(R.id.tv_Expression)).getText().toString());
        // Only OK on the warning unlocks the button, the spinner and the tabs.
        warning.findViewById(R.id.btn_ok).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_my_exp_ok).getVisibility());
        assertTrue(screen.findViewById(R.id.spinner_category).isEnabled());
        assertTrue(screen.findViewById(R.id.ll_image).isClickable());

        ((EditText) screen.findViewById(R.id.etxt_my_xpression)).setText("New words");
        RecordedRequest sent = submit(screen);
        assertEquals("New words", field(sent, "expressionText"));
        // The opt-out switch was left alone, so the stored true is sent again.
        assertEquals("true", field(sent, "optOut"));
    }

    @Test
    public void previewsTheStoredImageAudioAndVideoAndShowsTheHelpMenu() throws Exception {
        MyBirthdayExpressionActivity image = screen(details("APPROVED", "I", "http://media.example/e.jpg", "false"), "home");
        // An approved expression hides the edit button.
        assertEquals(View.GONE, image.findViewById(R.id.btn_my_exp_edt).getVisibility());
        shadowOf(image).clickMenuItem(R.id.help_button);
        assertTrue(((TextView) shown(ExpressionHelpDilaogeBox.class).findViewById(R.id.tv_second)).getText().toString()
                .startsWith("Your birthday expression becomes live on your birthday"));
        image.findViewById(R.id.iv_default_image).performClick();
        assertEquals("http://media.example/e.jpg", next(image, ImageViewActivity.class).getIntent().getStringExtra("image_data"));

        // A separate screen per media type, since each stored expression has one type.
        MyBirthdayExpressionActivity audio = screen(details("APPROVED", "A", "http://media.example/e.mp3", "false"), "home");
        audio.findViewById(R.id.btn_play_audio).performClick();
        assertEquals("http://media.example/e.mp3", next(audio, MusicActivity.class).getIntent().getStringExtra("music_path"));

        MyBirthdayExpressionActivity video = screen(details("APPROVED", "V", "http://media.example/e.mp4", "false"), "home");
        video.findViewById(R.id.btn_play_video).performClick();
        assertEquals("http://media.example/e.mp4", next(video, VideoViewActivity.class).getIntent().getStringExtra("path"));
    }

    @Test
    public void backGoesHomeWhenOpenedFromAPush() throws Exception {
        // When opened from a push, back starts the home screen instead of only finishing.
        MyBirthdayExpressionActivity pushed = screen(details("APPROVED", "T", "Words", "false"), "push");
        pushed.onBackPressed();
        Intent home = nextScreen(pushed);
        assertEquals(NewMainActivity.class.getName(), home.getComponent().getClassName());
        // The mask checks just the CLEAR_TOP bit, whatever other flags are set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);

        MyBirthdayExpressionActivity fromHome = screen(details("APPROVED", "T", "Words", "false"), "home");
        fromHome.onBackPressed();
        assertTrue(fromHome.isFinishing());
        // From home, back finishes and starts nothing.
        assertNull(shadowOf(fromHome).getNextStartedActivity());
    }

    // Rules and refusals the jobs rest on

    @Test
    public void aRejectedStatusColoursTheStatusLabel() throws Exception {
        // A rejected status is drawn in the error colour on the status label alone, and edit stays
        // available.
        MyBirthdayExpressionActivity screen = screen(details("REJECTED", "T", "Words", "false"), "home");
        int error = ContextCompat.getColor(screen, R.color.errortextcolor);
        assertEquals(error, ((TextView) screen.findViewById(R.id.txt_expression_status)).getCurrentTextColor());
        assertNotEquals(error, ((TextView) screen.findViewById(R.id.etxt_my_xpression)).getCurrentTextColor());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_my_exp_edt).getVisibility());
    }

    @Test
    public void refusesThePlaceholderCategoryAnEmptyTextAndAMissingFile() throws Exception {
        MyBirthdayExpressionActivity screen = onTab(R.id.ll_text);
        ((EditText) screen.findViewById(R.id.etxt_my_xpression)).setText("Words");
        screen.findViewById(R.id.btn_my_exp_ok).performClick();
        assertEquals("Please select an expression category", ShadowToast.getTextOfLatestToast());
        category(screen, 1);
        ((EditText) screen.findViewById(R.id.etxt_my_xpression)).setText("   ");
        screen.findViewById(R.id.btn_my_exp_ok).performClick();
        assertEquals("Please enter an expression", ShadowToast.getTextOfLatestToast());
        // On the audio tab with nothing attached, the message asks for an expression instead.
        screen.findViewById(R.id.ll_audio).performClick();
        category(screen, 1);
        screen.findViewById(R.id.btn_my_exp_ok).performClick();
        assertEquals("Please select an expression", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void submitWithoutTheCategoryListAsksForACategory() throws Exception {
        // With the category reply removed, the spinner never reaches three entries, so the screen
        // is opened directly and awaited on answers.count for both endpoints.
        answers.remove("yesbdeExpCategoryList");
        answers.answer("yesbdeExpression", details("YET TO SUBMIT", "", "", "false"));
        MyBirthdayExpressionActivity screen = open(MyBirthdayExpressionActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MyBirthdayExpressionActivity.class).putExtra("dialog_need", "No").putExtra("comingFrom", "home").putExtra("popup_msg", ""));
        waitUntil(() -> answers.count("yesbdeExpCategoryList") > 0 && answers.count("yesbdeExpression") > 0);
        screen.findViewById(R.id.ll_text).performClick();
        ((EditText) screen.findViewById(R.id.etxt_my_xpression)).setText("Words");
        screen.findViewById(R.id.btn_my_exp_ok).performClick();
        // With no categories loaded, the category check still refuses the submit.
        assertEquals("Please select an expression category", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusesMediaOverThreeHundredSeconds() throws Exception {
        MyBirthdayExpressionActivity screen = onTab(R.id.ll_video);
        // Video and audio are held to the same limit but refused with their own messages.
        sheetItem(screen, R.id.btn_video_attach, R.id.menu_two);
        pick(screen, media("long.mp4", 301000));
        assertEquals("Duration limit exceeds please select another video", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.ll_audio).performClick();
        sheetItem(screen, R.id.btn_audio_attach, R.id.menu_two);
        pick(screen, media("long.mp3", 301000));
        assertEquals("Duration limit exceeds please select another audio", ShadowToast.getTextOfLatestToast());
        // Neither refused file was kept, so a submit with a category still finds no expression.
        category(screen, 1);
        screen.findViewById(R.id.btn_my_exp_ok).performClick();
        assertEquals("Please select an expression", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showsTheServersRefusalAndAFailedUpload() throws Exception {
        MyBirthdayExpressionActivity screen = onTab(R.id.ll_text);
        ((EditText) screen.findViewById(R.id.etxt_my_xpression)).setText("Words");
        category(screen, 1);
        // An error status has its message shown as a toast word for word.
        answers.answer("yesbdeSubmitBde", "{\"status\":\"error\",\"message\":\"Your expression is approved\"}");
        screen.findViewById(R.id.btn_my_exp_ok).performClick();
        waitUntil(() -> "Your expression is approved".equals(ShadowToast.getTextOfLatestToast()));
        // With no submit reply set, the second click ends in the failed-upload toast, and the
        // screen stays open.
        answers.remove("yesbdeSubmitBde");
        screen.findViewById(R.id.btn_my_exp_ok).performClick();
        waitUntil(() -> "Failed to upload expression".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void asksForPermissionBeforeEachPickerAndTheMicrophone() throws Exception {
        // Both permissions are denied up front so every prompt path is reached.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO);
        MyBirthdayExpressionActivity screen = onTab(R.id.ll_image);
        screen.findViewById(R.id.btn_image_attach).performClick();
        // The screen's own explanation comes first; only Continue makes the system request.
        shown(PermissionDialogBox.class).findViewById(R.id.btn_continue).performClick();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        // Drains every started intent and checks none is a gallery pick, so the picker must not
        // open while storage is still denied.
        for (Intent started = shadowOf(screen).getNextStartedActivity(); started != null; started = shadowOf(screen).getNextStartedActivity()) {
            assertNotEquals(Intent.ACTION_PICK, started.getAction());
        }

        // Storage is granted so that the next prompt can only be for the microphone.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        screen.findViewById(R.id.ll_audio).performClick();
        sheetItem(screen, R.id.btn_audio_attach, R.id.menu_one);
        PermissionDialogBox mic = shown(PermissionDialogBox.class);
        assertEquals("To record a Voice Expression, allow YesBDE access to your microphone",
                ((TextView) mic.findViewById(R.id.tv_permission)).getText().toString());
        mic.findViewById(R.id.btn_continue).performClick();
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
    }
}
