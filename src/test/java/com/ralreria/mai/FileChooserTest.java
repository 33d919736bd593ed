/*
 * Drives the activity's file-chooser flow through Robolectric. A test opens the WebChromeClient's
 * chooser, taps an option in the latest alert dialog, then checks which picker intent and request
 * code were started and which Uri array reached handed. Both launchActivity and pick route
 * callbacks into that one handed field, so each test reads whatever the activity passed on last.
 * Results are also fed straight into onActivityResult with request codes 1, 2, 4 and 5 and result
 * codes -1 (RESULT_OK) or 0 (RESULT_CANCELED). Saved files are identified by folder, extension and
 * decoded size rather than by their names.
 */
package com.ralreria.mai;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

public class FileChooserTest extends AppTestBase {
    /**
     * Each entry is what started() yields for options 0 to 3: the action, then the type when a
     * chooser wraps the picker, then the request code. The camera entry has no type because its
     * intent is started without an EXTRA_INTENT.
     */
    static final String[] PICKERS = {"android.media.action.IMAGE_CAPTURE 2", "android.intent.action.GET_CONTENT image/* 4",
            "android.intent.action.GET_CONTENT application/* 1", "android.intent.action.GET_CONTENT video/mp4 5"};
    static final String READ = "android.permission.READ_EXTERNAL_STORAGE";
    static final String WRITE = "android.permission.WRITE_EXTERNAL_STORAGE";
    MainActivity activity;
    /**
     * Starts as an empty array rather than null, so "never answered" can be told apart from the
     * null that cancelled or failed picks are expected to hand back.
     */
    Uri[] handed = {};

    @Before
    public void launchActivity() throws Exception {
        activity = launch(null);
        // Tests that call onActivityResult without opening the chooser first rely on this
        // assignment to see the result in handed.
        activity.fileChooserCallback = uris -> handed = uris;
    }

    void pick(int option) {
        // Passes null for the FileChooserParams and a callback that writes straight into handed.
        shadowOf(activity.webView).getWebChromeClient().onShowFileChooser(activity.webView, uris -> handed = uris, null);
        // The option is the item index in the dialog list asserted below: 0 Take Photo, 1 Choose
        // From Gallery, 2 Choose File, 3 Choose Video, 4 Cancel.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(option);
    }

    String started() {
        // Consumes the next started-for-result intent, so successive calls check successive
        // pickers in order.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        Intent picker = started.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        return (picker == null ? started.intent.getAction() : picker.getAction() + " " + picker.getType()) + " " + started.requestCode;
    }

    static String saved(Uri uri) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Decodes only the header, so outWidth and outHeight are filled without allocating pixels.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(uri.getPath(), bounds);
        return uri.getPath().replaceAll("/[^/]*(\\.\\w+)$", "/*$1") + " " + bounds.outWidth + "x" + bounds.outHeight;
    }

    @Test
    public void optionsWithPermissionsOpenTheirPickers() {
        // With camera, read and write storage already granted, no option should ask for permission
        // before starting its picker.
        shadowOf(activity.getApplication()).grantPermissions("android.permission.CAMERA", READ, WRITE);
        for (int option = 0; option < 4; option++) {
            pick(option);
            assertEquals(PICKERS[option], started());
        }
        assertEquals("[Take Photo, Choose From Gallery, Choose File, Choose Video, Cancel]",
                Arrays.toString(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()));
        // Cancel is item 4 and must answer the page with null.
        pick(4);
        assertNull(handed);
    }

    @Test
    public void optionsWithoutPermissionsAskForThemFirst() {
        // Expected request code and permission list per option: the camera asks for CAMERA and
        // WRITE together, while the other options ask for READ alone, each under its own code.
        String[] asked = {"124 [android.permission.CAMERA, " + WRITE + "]", "126 [" + READ + "]", "123 [" + READ + "]", "127 [" + READ + "]"};
        for (int option = 0; option < 4; option++) {
            pick(option);
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            assertEquals(asked[option], request.requestCode + " " + Arrays.toString(request.requestedPermissions));
            // Answers with two grants (0 is PERMISSION_GRANTED) even when only one permission was
            // asked. The same picker is then expected as when the permissions were already held.
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0, 0});
            assertEquals(PICKERS[option], started());
        }
    }

    @Test
    public void cameraPhotoIsScaledAndSavedAsJpeg() {
        Bitmap photo = Bitmap.createBitmap(2048, 1024, Bitmap.Config.ARGB_8888);
        // Request code 2 is the camera's. A 2048x1024 photo in the "data" extra is expected to be
        // saved as a 768x384 JPEG in the "mai" app dir, keeping its 2:1 shape.
        activity.onActivityResult(2, -1, new Intent().putExtra("data", photo));
        assertEquals(activity.getDir("mai", 0) + "/*.jpg 768x384", saved(handed[0]));
    }

    @Test
    public void galleryImageIsCopiedAsPng() {
        Uri picked = Uri.parse("content://gallery.example/images/1");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Robolectric's content resolver serves these PNG bytes when the activity opens the picked
        // Uri.
        shadowOf(activity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        activity.onActivityResult(4, -1, new Intent().setData(picked));
        // The copy is expected under the external files dir in learnhub/learnhub1 as a .png with
        // the source's 20x10 size.
        assertEquals(activity.getExternalFilesDir(null) + "/learnhub/learnhub1/*.png 20x10", saved(handed[0]));
    }

    @Test
    public void pickedFilesAndVideosReachThePage() {
        Uri one = Uri.parse("content://docs/1");
        Uri two = Uri.parse("content://docs/2");
        // A single pick arrives through getData under request code 1 and is handed on unchanged.
        activity.onActivityResult(1, -1, new Intent().setData(one));
        assertArrayEquals(new Uri[]{one}, handed);
        ClipData clip = ClipData.newRawUri("", one);
        clip.addItem(new ClipData.Item(two));
        Intent several = new Intent();
        several.setClipData(clip);
        // Several picks arrive as ClipData items under request code 5, and the expected array
        // keeps their order.
        activity.onActivityResult(5, -1, several);
        assertArrayEquals(new Uri[]{one, two}, handed);
    }

    @Test
    public void cancelledSeveralAndUnreadablePicksAnswerThePage() {
        // Points at a cache file that is never written, so it cannot be read.
        Uri gone = Uri.fromFile(new File(activity.getCacheDir(), "gone.png"));
        Intent several = new Intent().putExtra("return-data", true);
        several.setClipData(ClipData.newRawUri("", gone));
        // When ClipData is present, the gallery result is expected to pass the Uri on as is, even
        // though the file does not exist.
        activity.onActivityResult(4, -1, several);
        assertArrayEquals(new Uri[]{gone}, handed);
        // Each row holds the request code, result code and data. The rows are a cancelled file
        // pick, a cancelled video pick, a cancelled gallery pick, and then an OK gallery pick
        // whose file cannot be read. Every row is expected to hand back null.
        Object[][] results = {{1, 0, null}, {5, 0, new Intent().setData(gone)}, {4, 0, null}, {4, -1, new Intent().setData(gone)}};
        for (Object[] result : results) {
            // Reset to a non-null value so that assertNull proves this very call answered with
            // null.
            handed = new Uri[0];
            activity.onActivityResult((int) result[0], (int) result[1], (Intent) result[2]);
            // The row is printed as the failure message, naming the case that broke.
            assertNull(Arrays.deepToString(result), handed);
        }
    }

    @Test
    public void resizeBitmapKeepsSmallOnesAndTheAspectRatio() {
        Bitmap small = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        // The fourth and fifth arguments are the width-to-height and height-to-width ratios, 4/3
        // and 3/4 for 800x600. A bitmap already within the 1024 limits must come back as the same
        // object.
        assertSame(small, MainActivity.resizeBitmap(small, 800, 600, 4 / 3d, 3 / 4d, 1024, 1024));
        Bitmap wide = MainActivity.resizeBitmap(Bitmap.createBitmap(2000, 1000, Bitmap.Config.ARGB_8888), 2000, 1000, 2, 0.5, 1024, 1024);
        Bitmap tall = MainActivity.resizeBitmap(Bitmap.createBitmap(1000, 2000, Bitmap.Config.ARGB_8888), 1000, 2000, 0.5, 2, 1024, 1024);
        // Expected results: 2000x1000 shrinks to 750x375 and 1000x2000 to 512x1024, each keeping
        // its 2:1 ratio.
        assertEquals("750x375 512x1024", wide.getWidth() + "x" + wide.getHeight() + " " + tall.getWidth() + "x" + tall.getHeight());
    }
}
