/*
 * Tests the natural screen that follows a set or download: what it shows, when it preloads an ad,
 * and where its play, exit and close buttons lead. @Before launches the gallery once, so
 * preferences and the database hold the launch-time settings. open() then resets refinement's init
 * count and builds a fresh natural screen, so each isAdLoaded check reflects only that screen's
 * own load. Tests change shared preferences between opens to pick a case, and the wait screen
 * flynn is built separately to check the delayed ad.
 */
package com.galrivia.supercarwallpaper.bestcarpicture;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NaturalTest extends AppTestBase {
    forces gallery;

    @Before
    public void buildTimeSettings() throws Exception {
        gallery = startGallery();
    }

    private natural open() {
        // Without this reset, an ad loaded by the gallery or by an earlier open would still read
        // as loaded and hide whether this screen preloads.
        refinement.resetInitCount();
        return Robolectric.buildActivity(natural.class).setup().get();
    }

    private int shownImage(natural screen) {
        // getCreatedFromResId gives the drawable resource the image came from, so tests compare
        // resource ids instead of bitmaps.
        return shadowOf(((ImageView) screen.findViewById(R.id.rate_5star_img)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void screenShowsTheMessageAndTheRateImageOnAFirstRun() {
        // This case takes the real path: the gallery sets the wallpaper first, so "pits" and the
        // counters hold what a user's first set leaves.
        gallery.findViewById(R.id.trends).performClick();
        natural screen = next(gallery, natural.class);

        assertEquals("Your wallpaper is set successfully.", ((TextView) screen.findViewById(R.id.ratios)).getText().toString());
        // With no rating stored the rate image is arena; rateImageOnlyUntilARating shows yorkshire
        // once "vilas" is 1.
        assertEquals(R.drawable.arena, shownImage(screen));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.bounds).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.dispenser).getVisibility());
        assertTrue(refinement.isAdLoaded());
    }

    @Test
    public void rateImageOnlyUntilARating() {
        prefs().edit().putLong("vilas", 1).commit();
        assertEquals(R.drawable.yorkshire, shownImage(open()));
    }

    @Test
    public void rateOnlyLayoutHidesExitAndCentresPlay() {
        // "meade" 0, "digestive" 3 and "examiner" "RATE" together give the rate-only layout: exit
        // gone, close shown, play centred.
        prefs().edit().putLong("meade", 0).putLong("digestive", 3).putString("examiner", "RATE").commit();
        natural screen = open();

        assertEquals(View.GONE, screen.findViewById(R.id.bounds).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.dispenser).getVisibility());
        // Centring takes two rules: CENTER_IN_PARENT set to TRUE and ALIGN_PARENT_RIGHT cleared to
        // 0, so play leaves the right edge.
        int[] rules = ((RelativeLayout.LayoutParams) screen.findViewById(R.id.katie).getLayoutParams()).getRules();
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_IN_PARENT]);
        assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
        assertEquals(1, prefs().getLong("contents", 0));
        // The rate prompt just shown lets an ad preload although ads are off.
        assertTrue(refinement.isAdLoaded());

        // With "digestive" lowered to 2 the exit button is back, so this layout needs a count of 3
        // and 2 is not enough.
        prefs().edit().putLong("digestive", 2).commit();
        assertEquals(View.VISIBLE, open().findViewById(R.id.bounds).getVisibility());
    }

    @Test
    public void preloadNeedsAnExitLimitAndAdsOnOrPastTheThreshold() {
        // Each step keeps the previous values: "publisher" 0 blocks the preload; "publisher" 2
        // with "meade" 0 still blocks it; raising "digestive" to 3 then lets it load.
        prefs().edit().putLong("publisher", 0).commit();
        open();
        assertFalse(refinement.isAdLoaded());

        prefs().edit().putLong("publisher", 2).putLong("meade", 0).commit();
        open();
        assertFalse(refinement.isAdLoaded());

        prefs().edit().putLong("digestive", 3).commit();
        open();
        assertTrue(refinement.isAdLoaded());
    }

    @Test
    public void playRatesThisAppOnAFirstRun() {
        natural screen = open();
        screen.findViewById(R.id.katie).performClick();

        // On a first run play opens this app's store page, stores "vilas" 1 so later opens count
        // as rated, and finishes the screen.
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=" + app.getPackageName()), store.getData());
        assertEquals(1, prefs().getLong("vilas", 0));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void playOpensTheDeveloperPageOrTheMoreAppsList() {
        // Once rated, "barrier" picks the destination: "Publisher" opens the developer page named
        // by the placed string; with "both" and "digestive" 1, "lobby" 1 still gives that page and
        // "lobby" 2 gives the trying list.
        prefs().edit().putLong("vilas", 1).putString("barrier", "Publisher").commit();
        natural screen = open();
        screen.findViewById(R.id.katie).performClick();
        assertEquals(Uri.parse("https://play.google.com/store/apps/developer?id=" + app.getString(R.string.placed)),
                shadowOf(screen).getNextStartedActivity().getData());
        assertTrue(screen.isFinishing());

        prefs().edit().putString("barrier", "both").putLong("digestive", 1).putLong("lobby", 1).commit();
        screen = open();
        screen.findViewById(R.id.katie).performClick();
        assertEquals(Uri.parse("https://play.google.com/store/apps/developer?id=" + app.getString(R.string.placed)),
                shadowOf(screen).getNextStartedActivity().getData());

        prefs().edit().putLong("lobby", 2).commit();
        screen = open();
        screen.findViewById(R.id.katie).performClick();
        next(screen, trying.class);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void exitShowsTheAdThroughTheWaitScreen() {
        natural screen = open();
        // The default exit starts flynn for a result with request code 789 and a "victories" wait
        // of 3000, counts "bracelets" and "narinder" once each, and keeps the screen open for the
        // result.
        screen.findViewById(R.id.bounds).performClick();

        ShadowActivity.IntentForResult wait = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(flynn.class.getName(), wait.intent.getComponent().getClassName());
        assertEquals(789, wait.requestCode);
        assertEquals(3000, wait.intent.getLongExtra("victories", 0));
        assertEquals(1, prefs().getLong("bracelets", 0));
        assertEquals(1, prefs().getLong("narinder", 0));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void exitShowsTheAdAtOnceWhenTheWaitIsZeroOrMissing() {
        // Both a "0,0" and a single-number "5" value show the ad at once: nothing is started, the
        // loaded ad is used up and the screen stays open.
        for (String dimension : new String[] {"0,0", "5"}) {
            prefs().edit().putString("dimension", dimension).commit();
            natural screen = open();
            screen.findViewById(R.id.bounds).performClick();

            assertFalse(refinement.isAdLoaded());
            assertNull(shadowOf(screen).getNextStartedActivity());
            assertFalse(screen.isFinishing());
        }
    }

    @Test
    public void exitOnlyFinishesPastItsLimits() {
        // Each limit alone makes exit just finish: "bracelets" at 2, a stored rating, or 5 ad
        // clicks today; each step first undoes the previous step's value.
        prefs().edit().putLong("bracelets", 2).commit();
        assertExitOnlyFinishes();

        prefs().edit().putLong("bracelets", 0).putLong("vilas", 1).commit();
        assertExitOnlyFinishes();

        prefs().edit().putLong("vilas", 0).commit();
        adClicksToday(gallery, 5);
        assertExitOnlyFinishes();
    }

    private void assertExitOnlyFinishes() {
        natural screen = open();
        screen.findViewById(R.id.bounds).performClick();
        assertTrue(screen.isFinishing());
        // The ad stays loaded because exit finished without showing it.
        assertTrue(refinement.isAdLoaded());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void closeAndComingBackFinish() {
        natural screen = open();
        // Close finishes at once; a second screen only finishes when it is paused and resumed,
        // that is, when the user comes back to it.
        screen.findViewById(R.id.dispenser).performClick();
        assertTrue(screen.isFinishing());

        ActivityController<natural> again = Robolectric.buildActivity(natural.class).setup();
        assertFalse(again.get().isFinishing());
        again.pause().resume();
        assertTrue(again.get().isFinishing());
    }

    @Test
    public void waitScreenReturnsAfterItsDelayAndTheAdShows() {
        natural screen = open();
        screen.findViewById(R.id.bounds).performClick();
        Intent wait = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The wait screen is built from the exact intent natural started, so its "victories" extra
        // of 3000 sets the delay.
        flynn waiting = Robolectric.buildActivity(flynn.class, wait).setup().get();
        ViewGroup notice = (ViewGroup) ((ViewGroup) waiting.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Please wait, ad is loading...", ((TextView) notice.getChildAt(0)).getText().toString());

        assertFalse(waiting.isFinishing());
        // Idling exactly 3000 ms is enough for it to finish with RESULT_OK.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertTrue(waiting.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(waiting).getResultCode());

        assertTrue(refinement.isAdLoaded());
        // Handing the result back to natural shows the preloaded ad, which then no longer reads as
        // loaded.
        shadowOf(screen).receiveResult(wait, Activity.RESULT_OK, shadowOf(waiting).getResultIntent());
        assertFalse(refinement.isAdLoaded());
    }
}
