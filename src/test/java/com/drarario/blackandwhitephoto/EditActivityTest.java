/*
 * Drives the edit screen under Robolectric. Each test writes or names a photo and opens
 * EditActivity on its URI string under "path". It then taps strip items, clicks buttons and
 * advances the main looper's clock to check the shown bitmap, dialogs, saved file and started
 * activities. Filter results are checked against the lookup table resource itself, through
 * expectedColour, not against fixed colours.
 */
package com.drarario.blackandwhitephoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarario.blackandwhitephoto.tools.ImageUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {

    /**
     * One flat colour, so any single pixel stands for the whole filtered photo.
     */
    static final int PHOTO_COLOUR = Color.rgb(200, 120, 40);

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Writes a 300x200 photo of one colour and opens the edit screen on its URI. */
    EditActivity openOnPhoto() throws Exception {
        // PNG is lossless, so the decoded photo still has PHOTO_COLOUR at every pixel.
        File file = folder.newFile("photo.png");
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(PHOTO_COLOUR);
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return open(Uri.fromFile(file).toString());
    }

    static EditActivity open(String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditActivity.class).putExtra("path", path);
        // setup() takes the activity through create, start and resume; idling the main looper then
        // runs work posted while starting.
        EditActivity activity = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Strip item N, scrolled into view. */
    static View item(EditActivity activity, int position) {
        RecyclerView strip = activity.findViewById(R.id.holist);
        strip.scrollToPosition(position);
        // Measuring and laying out again at the strip's current size attaches the item scrolled
        // to, so findViewByPosition can return it instead of null.
        strip.measure(View.MeasureSpec.makeMeasureSpec(strip.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(strip.getHeight(), View.MeasureSpec.EXACTLY));
        strip.layout(strip.getLeft(), strip.getTop(), strip.getRight(), strip.getBottom());
        return strip.getLayoutManager().findViewByPosition(position);
    }

    /** Taps strip item N as a finger would: DOWN then UP at the item's centre. */
    static void tap(EditActivity activity, int position) {
        View item = item(activity, position);
        RecyclerView strip = activity.findViewById(R.id.holist);
        float x = item.getX() + item.getWidth() / 2f;
        float y = item.getY() + item.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The UP 50 ms after the DOWN at the same spot lets the strip's gesture detector see one
        // single tap.
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    static Bitmap shown(EditActivity activity) {
        ImageView gpuview = activity.findViewById(R.id.gpuview);
        // Assumes the view's drawable is a BitmapDrawable; the tests compare this bitmap with
        // mBitmap and read its pixels.
        return ((BitmapDrawable) gpuview.getDrawable()).getBitmap();
    }

    /** The colour that lookup table black[N] gives the photo's colour, read from the table's cell. */
    static int expectedColour(EditActivity activity, int position) {
        Bitmap table = BitmapFactory.decodeResource(activity.getResources(), activity.black[position]);
        // Maps each channel to one of 64 levels as the filter does: for rgb(200, 120, 40), red is
        // (12600 + 127) / 255 = 49, green 30, blue 10.
        int red = (Color.red(PHOTO_COLOUR) * 63 + 127) / 255;
        int green = (Color.green(PHOTO_COLOUR) * 63 + 127) / 255;
        int blue = (Color.blue(PHOTO_COLOUR) * 63 + 127) / 255;
        // Blue level 10 picks tile 2 across and 1 down, so the cell read is x = 2 * 64 + 49 = 177,
        // y = 1 * 64 + 30 = 94.
        return table.getPixel(blue % 8 * 64 + red, blue / 8 * 64 + green);
    }

    @Test
    public void opensThePhotoFittedBelowTheControls() throws Exception {
        EditActivity activity = openOnPhoto();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        // The expected photo area is the full display width by the display height less 135 dp for
        // the controls.
        int height = activity.getResources().getDisplayMetrics().heightPixels - ImageUtils.dpToPx(activity, 135);
        Bitmap shown = shown(activity);
        assertEquals(activity.mBitmap, shown);
        assertTrue(shown.getWidth() <= width && shown.getHeight() <= height);
        // Fitted means one side fills its limit: with a 1080x1800 area the scale is min(1080/300,
        // 1800/200) = 3.6, giving 1080x720.
        assertTrue(shown.getWidth() == width || shown.getHeight() == height);
        assertEquals(300f / 200, (float) shown.getWidth() / shown.getHeight(), 0.01f);
        // Scaling a flat colour keeps it, so the corner pixel is still the unfiltered colour.
        assertEquals(PHOTO_COLOUR, shown.getPixel(0, 0));
    }

    @Test
    public void opensWithNoPhotoWhenItCannotBeRead() throws Exception {
        File notAnImage = folder.newFile("notes.png");
        Files.write(notAnImage.toPath(), "no image".getBytes());
        // Covers a missing file and a file whose bytes are not an image; both must leave mBitmap
        // null and finish the screen.
        for (File file : new File[]{new File(folder.getRoot(), "missing.png"), notAnImage}) {
            EditActivity activity = open(Uri.fromFile(file).toString());
            assertNull(activity.mBitmap);
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void stripShowsTheThirtyThreeThumbnails() throws Exception {
        EditActivity activity = openOnPhoto();
        RecyclerView strip = activity.findViewById(R.id.holist);
        assertEquals(33, strip.getAdapter().getItemCount());
        ImageView last = (ImageView) item(activity, 32);
        // Robolectric records which resource a drawable came from, so this checks that the 33rd
        // thumbnail is tblack32.
        assertEquals(R.drawable.tblack32, shadowOf(last.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void tappedFilterIsAppliedAfterTheWait() throws Exception {
        EditActivity activity = openOnPhoto();
        tap(activity, 5);
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Loading. Please wait...", shadowOf(dialog).getMessage());
        // Until the looper's clock moves, the photo must stay unchanged while the dialog shows.
        assertEquals(PHOTO_COLOUR, shown(activity).getPixel(0, 0));

        // Two seconds of looper time must be enough for the dialog to close and the filtered photo
        // to be shown.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertFalse(dialog.isShowing());
        int fifth = shown(activity).getPixel(0, 0);
        assertEquals(expectedColour(activity, 5), fifth);

        tap(activity, 20);
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertEquals(expectedColour(activity, 20), shown(activity).getPixel(0, 0));
        // Expecting table 20's cell for the original colour shows the second filter is applied to
        // the unfiltered photo, not on top of the first.
        assertNotEquals(fifth, shown(activity).getPixel(0, 0));
    }

    @Test
    public void adShowsOnTheThirdAndSeventhPick() throws Exception {
        EditActivity activity = openOnPhoto();
        for (int pick = 1; pick <= 7; pick++) {
            // Only dialogs shown during this pick count, since ShadowDialog keeps every dialog
            // shown in the test.
            int before = ShadowDialog.getShownDialogs().size();
            tap(activity, 0);
            int ads = 0;
            for (Dialog dialog : ShadowDialog.getShownDialogs().subList(before, ShadowDialog.getShownDialogs().size())) {
                if ("Ads Showing, Please wait ads Loading...".equals(String.valueOf(shadowOf((ProgressDialog) dialog).getMessage()))) {
                    ads++;
                    // An ad dialog must already be dismissed when the tap returns, with no looper
                    // time passed.
                    assertFalse(dialog.isShowing());
                }
            }
            // Exactly one ad dialog on picks 3 and 7, none on the others.
            assertEquals("pick " + pick, pick == 3 || pick == 7 ? 1 : 0, ads);
        }
    }

    @Test
    public void saveWritesTheFilteredPhotoAndShowsIt() throws Exception {
        EditActivity activity = openOnPhoto();
        tap(activity, 5);
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        activity.findViewById(R.id.save).performClick();

        Intent saved = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaveActivity.class.getName(), saved.getComponent().getClassName());
        File file = new File(saved.getStringExtra("path"));
        // The name must be only digits plus .png, inside a folder named after the app under
        // Utility.getAppDir().
        assertTrue(file.getName().matches("\\d+\\.png"));
        assertEquals(new File(Utility.getAppDir(), activity.getString(R.string.app_name)), file.getParentFile());
        assertEquals(expectedColour(activity, 5), BitmapFactory.decodeFile(file.getPath()).getPixel(0, 0));

        // Reusing the started intent checks that SaveActivity decodes the file from the absolute
        // path that EditActivity sent.
        SaveActivity saveActivity = Robolectric.buildActivity(SaveActivity.class, saved).setup().get();
        ImageView image = saveActivity.findViewById(R.id.saved);
        assertEquals(expectedColour(activity, 5), ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0));
    }

    @Test
    public void backFinishesTheScreen() throws Exception {
        EditActivity activity = openOnPhoto();
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }
}
