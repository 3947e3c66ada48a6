/*
 * Drives the gallery activity the way a user does and checks what it visibly does and what it
 * leaves in the app's shared preferences and database record. Each test starts from AppTestBase's
 * reset device, launches through startGallery, clicks a button or scrolls, then asserts on the
 * thumbnails, the wallpaper manager, written files, started intents and refinement's ad state.
 * Tests of remote settings need the record that a first launch writes. They get it through
 * firstRecord, change its fields, store it with record.setValue and launch again to see the values
 * read back into preferences.
 */
package com.galrivia.supercarwallpaper.bestcarpicture;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ForcesTest extends AppTestBase {

    @Test
    public void browseListsEveryWallpaperAndShowsTheSelectedOneLarge() throws Exception {
        forces gallery = startGallery();

        Gallery thumbnails = (Gallery) gallery.findViewById(R.id.portsmouth);
        // The strip holds one thumbnail per item of the cartridges array, so adding a wallpaper to
        // that array changes the expected count.
        assertEquals(app.getResources().getStringArray(R.array.cartridges).length, thumbnails.getCount());
        BitmapDrawable large = (BitmapDrawable) ((ImageView) gallery.findViewById(R.id.elastic)).getDrawable();
        // The wallpaper itself (360 px wide), not its 120 px thumbnail.
        assertEquals(360, large.getBitmap().getWidth());
        // After one launch on an emptied record, these preferences hold the settings written at
        // launch, and an ad is already loaded because launch idled the main looper.
        assertEquals("admob", prefs().getString("clarkson", null));
        assertEquals(app.getString(R.string.riches), prefs().getString("dimension", null));
        assertEquals(10, prefs().getLong("bird", 0));
        assertTrue(refinement.isAdLoaded());
    }

    @Test
    public void setWallpaperSetsItAndOpensTheFollowUpScreen() throws Exception {
        forces gallery = startGallery();
        // The assertions follow the click with no looper idle, so they expect the wallpaper and
        // the preferences to be written within the click itself.
        gallery.findViewById(R.id.trends).performClick();

        // Robolectric's wallpaper shadow keeps the bitmap it was given for the system flag, which
        // is how the set is observed here.
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        // "pits" holds the text that the natural screen later shows (NaturalTest checks it on
        // screen), and "digestive" and "doppler" each read 1 after a single set.
        assertEquals("Your wallpaper is set successfully.", prefs().getString("pits", null));
        assertEquals(1, prefs().getLong("digestive", 0));
        assertEquals(1, prefs().getLong("doppler", 0));
        // next both asserts that natural was the screen started and builds it, so a change in the
        // follow-up screen fails here too.
        next(gallery, natural.class);
    }

    @Test
    public void downloadCopiesTheWallpaperAndRegistersIt() throws Exception {
        // Granting the storage permission up front skips the runtime request, so the click
        // downloads at once; the next test covers the ungranted path.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        forces gallery = startGallery();
        gallery.findViewById(R.id.timing).performClick();

        assertDownloaded(gallery);
        // The copy is registered by an insert into MediaStore's external images URI, and get(0)
        // expects that insert to be the first one recorded.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(app.getContentResolver()).getInsertStatements().get(0).getUri());
    }

    @Test
    public void downloadAsksForPermissionAndRunsOnceGranted() throws Exception {
        forces gallery = startGallery();
        gallery.findViewById(R.id.timing).performClick();

        // Without the permission, the click only requests it: Robolectric records the request and
        // also the system permission activity as the next started intent, and no file exists yet.
        ShadowActivity.PermissionsRequest request = shadowOf(gallery).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(gallery).getNextStartedActivity().getAction());
        assertFalse(downloaded().exists());

        // Both results reuse the request code recorded above; the denied one leaves the file
        // absent and only the granted one produces it.
        gallery.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(downloaded().exists());
        gallery.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertDownloaded(gallery);
    }

    @Test
    public void shareSendsTheWallpaperThroughTheFileProvider() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        forces gallery = startGallery();
        // Sharing writes the wallpaper to cache/images/image.png and sends it inside a chooser;
        // the URI authority equals the package name, so the manifest's file provider has to
        // declare that authority.
        gallery.findViewById(R.id.crocodile).performClick();

        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(app.getPackageName(), image.getAuthority());
        assertEquals("image/png", send.getType());
        assertTrue(new File(new File(app.getCacheDir(), "images"), "image.png").length() > 0);
    }

    @Test
    public void remoteSettingsAreWrittenFirstThenReadBack() throws Exception {
        // firstRecord returns what the first launch stored: the prototypes string as ad unit and
        // the riches string as extraText.
        newest remote = firstRecord();
        assertEquals(app.getString(R.string.prototypes), remote.adUnitId);
        assertEquals(app.getString(R.string.riches), remote.extraText);

        // Changed fields are stored before the next launch, which copies them into preferences:
        // adNetwork to "clarkson", promptMode to "examiner", maxExitAds to "publisher", and
        // "meade" reads 1.
        remote.adNetwork = "facebook";
        remote.promptMode = "RATE";
        remote.maxExitAds = 7;
        record.setValue(remote);
        startGallery();
        assertEquals("facebook", prefs().getString("clarkson", null));
        assertEquals("RATE", prefs().getString("examiner", null));
        assertEquals(7, prefs().getLong("publisher", 0));
        assertEquals(1, prefs().getLong("meade", 0));

        // A remote percentage of 0 turns the ads off.
        remote.reservedValue = 0;
        record.setValue(remote);
        startGallery();
        // The -1 defaults make these checks fail if the keys were left unwritten instead of
        // written as 0.
        assertEquals(0, prefs().getLong("meade", -1));
        assertEquals(0, prefs().getLong("publisher", -1));
    }

    @Test
    public void withoutPlayServicesNothingIsFetched() throws Exception {
        // Deleting Play services undoes AppTestBase's install for this test only, as @Before
        // installs it again for the next one.
        shadowOf(app.getPackageManager()).deletePackage("com.google.android.gms");
        startGallery();

        // The launch then shows the "stops" toast and writes nothing remotely, so stored() finds
        // no record.
        assertEquals("stops", ShadowToast.getTextOfLatestToast());
        assertNull(stored());
    }

    @Test
    public void galleryAdShowsOnTheBirdthThumbnailView() throws Exception {
        // With extraValue 3, "enlisted" stays 0 after launch and reads 1 after one scroll, so this
        // ad follows a change of selection rather than the first picture shown.
        newest remote = firstRecord();
        remote.extraValue = 3;
        record.setValue(remote);
        forces gallery = startGallery();
        assertEquals(0, prefs().getLong("enlisted", 0));

        scroll(gallery);
        assertEquals(1, prefs().getLong("enlisted", 0));
        // Shown directly, as the first number of "dimension" is 0, so no ad is left loaded.
        assertFalse(refinement.isAdLoaded());

        // An empty "dimension" shows it directly too.
        remote.extraText = "";
        // The same record with an empty extraText, after a fresh launch and scroll, again leaves
        // "enlisted" at 1 and no ad loaded.
        record.setValue(remote);
        scroll(startGallery());
        assertEquals(1, prefs().getLong("enlisted", 0));
        assertFalse(refinement.isAdLoaded());
    }

    @Test
    public void galleryAdGoesThroughTheWaitScreenOrStaysOffAfterARating() throws Exception {
        newest remote = firstRecord();
        remote.extraValue = 3;
        // With "500,0", the scroll starts flynn for a result instead of showing the ad, and passes
        // 500 as the "victories" extra.
        remote.extraText = "500,0";
        record.setValue(remote);
        forces gallery = startGallery();
        scroll(gallery);
        Intent wait = shadowOf(gallery).getNextStartedActivityForResult().intent;
        assertEquals(flynn.class.getName(), wait.getComponent().getClassName());
        assertEquals(500, wait.getLongExtra("victories", 0));

        // Once "vilas" is 1, a scroll leaves "enlisted" at 0 and the preloaded ad unshown.
        prefs().edit().putLong("vilas", 1).commit();
        scroll(startGallery());
        assertEquals(0, prefs().getLong("enlisted", 0));
        assertTrue(refinement.isAdLoaded());
    }

    /** Launches once, so that the build-time settings are stored remotely, and returns them. */
    private newest firstRecord() throws Exception {
        // Launching on the emptied record makes the app store its settings; stored then reads them
        // back by idling the main looper.
        startGallery();
        return stored();
    }

    private void scroll(forces gallery) {
        ((Gallery) gallery.findViewById(R.id.portsmouth)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private File downloaded() {
        // The expected file is the public Downloads folder plus the tracey string, an underscore,
        // the first trina entry and ".jpg".
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                app.getString(R.string.tracey) + "_" + app.getResources().getStringArray(R.array.trina)[0] + ".jpg");
    }

    private void assertDownloaded(forces gallery) throws Exception {
        // The download must match the raw red_coupe resource byte for byte, so the file is copied
        // unchanged rather than re-encoded from a bitmap.
        InputStream wallpaper = app.getResources().openRawResource(R.drawable.red_coupe);
        byte[] expected = new byte[wallpaper.available()];
        wallpaper.read(expected);
        assertArrayEquals(expected, Files.readAllBytes(downloaded().toPath()));
        // "pits" ends with the Download path and file name, so the follow-up message names the
        // saved file.
        assertTrue(prefs().getString("pits", "").endsWith("Download/" + downloaded().getName()));
        next(gallery, natural.class);
    }
}
