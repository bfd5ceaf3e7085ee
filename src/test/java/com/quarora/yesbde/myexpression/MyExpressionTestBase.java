package com.quarora.yesbde.myexpression;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.FileProvider;
import android.widget.TextView;

import com.quarora.yesbde.AppTest;
import com.quarora.yesbde.R;
import com.quarora.yesbde.activities.AudioRecordingDialogBox;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

/** What the expression tests share: a signed-in member, answers by endpoint, the device's pickers and waits. */
abstract class MyExpressionTestBase extends AppTest {

    static final String CATEGORIES = "[{\"id\":1,\"name\":\"Gratitude\"},{\"id\":2,\"name\":\"Friendship\"}]";
    static final String SUCCESS = "{\"status\":\"success\",\"message\":\"Your expression is submitted\"}";

    /** The answers by endpoint name; others answer 404. */
    final Answers answers = new Answers();

    @Before
    public void signIn() throws InterruptedException {
        while (server.takeRequest(10, TimeUnit.MILLISECONDS) != null) {
            // drops what an earlier test left unread
        }
        server.setDispatcher(answers);
        RuntimeEnvironment.getApplication().getSharedPreferences("QuaroraPref", Context.MODE_PRIVATE).edit().clear()
                .putString("userId", "7").commit();
        answers.answer("yesbdeExpCategoryList", CATEGORIES);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO);
        Robolectric.setupContentProvider(DeviceMedia.class, "media");
    }

    /** FileProvider keeps its folders for the process, while each test here has its own external storage. */
    @Before
    public void forgetFileProviderFolders() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** The expression details answer. */
    static String details(String status, String type, String text, String optOut) {
        return "{\"expCategoryId\":2,\"expCategory\":\"Friendship\",\"birthDay\":\"02-03-1988\",\"bottomMessage\":\"Note " + status
                + "\",\"canSubmitExp\":\"T\",\"expressionStatus\":\"" + status + "\",\"expressionText\":\"" + text
                + "\",\"expressionType\":\"" + type + "\",\"optOut\":" + optOut + ",\"previousYearVotes\":\"0\"}";
    }

    /** A field of the submitted form (url-encoded, or multipart where a file part gives its file name). */
    static String field(RecordedRequest request, String name) throws Exception {
        String body = request.getBody().clone().readUtf8();
        if (request.getHeader("Content-Type").startsWith("application/x-www-form-urlencoded")) {
            for (String pair : body.split("&")) {
                if (pair.startsWith(name + "=")) {
                    return URLDecoder.decode(pair.substring(name.length() + 1), "UTF-8");
                }
            }
            return null;
        }
        Matcher m = Pattern.compile("name=\"" + name + "\"(?:; filename=\"([^\"]*)\")?\r\n(?:[^\r\n]+\r\n)*\r\n(.*?)\r\n--",
                Pattern.DOTALL).matcher(body);
        return !m.find() ? null : m.group(1) != null ? m.group(1) : m.group(2);
    }

    /** The latest dialog of this kind that was shown. */
    static <T extends Dialog> T shown(Class<T> kind) {
        T found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            found = kind.isInstance(dialog) ? kind.cast(dialog) : found;
        }
        assertNotNull(kind.getSimpleName() + " not shown", found);
        return found;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A media file as the device would make it, with its duration known to the media retriever. */
    static File media(String name, long millis) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        writeMedia(file, millis);
        return file;
    }

    static void writeMedia(File file, long millis) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("media bytes".getBytes());
        }
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "" + millis);
    }

    /** Opens the attach button's bottom sheet and taps one of its two items. */
    static void sheetItem(Activity screen, int attach, int item) {
        screen.findViewById(attach).performClick();
        shown(BottomSheetDialog.class).findViewById(item).performClick();
    }

    /** Records with the recording dialog (START, STOP, tick); the device's microphone leaves a 20 s clip. */
    static void record(Activity screen, int attach) throws IOException {
        sheetItem(screen, attach, R.id.menu_one);
        AudioRecordingDialogBox recorder = shown(AudioRecordingDialogBox.class);
        TextView button = recorder.findViewById(R.id.btn_ok);
        button.performClick();
        assertEquals("STOP", button.getText().toString());
        writeMedia(new File(screen.getExternalCacheDir(), "yesbdeaudioexpression.mp3"), 20000);
        button.performClick();
        assertEquals("PLAY", button.getText().toString());
        recorder.findViewById(R.id.btn_tick).performClick();
    }

    /** Answers the camera the screen started with a 30 s video in the file its content URI names, as the device would. */
    static File film(Activity screen, int attach) throws IOException {
        sheetItem(screen, attach, R.id.menu_one);
        Intent camera = shadowOf(screen).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        File video = new File(screen.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "YesBDEVideo/" + output.getLastPathSegment());
        writeMedia(video, 30000);
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
        return video;
    }

    /** Answers the gallery picker the screen started with this file, as the device's gallery would. */
    static void pick(Activity activity, File file) {
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        Uri uri = picker.getData().buildUpon().appendPath(file.getName()).build();
        DeviceMedia.files.put(uri.toString(), file.getPath());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
    }

    /** The device's media store: resolves a picked item to its file through the _data column. */
    public static class DeviceMedia extends ContentProvider {
        static final Map<String, String> files = new HashMap<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{files.get(uri.toString())});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
