/*
 * Checks refinement's static ad state without the screens: which network names load an ad, how
 * showing or destroying clears it, and how ad clicks count per day. host is a trying activity used
 * only as Context.
 */
package com.galrivia.supercarwallpaper.bestcarpicture;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RefinementTest extends AppTestBase {
    private final Activity host = Robolectric.buildActivity(trying.class).setup().get();

    private void load(String network) {
        // The idle runs the load callback, which the ad networks post to the main looper, before
        // isAdLoaded is read.
        refinement.setAdNetwork(network);
        refinement.initAd("unit", host);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eitherNetworkInAnyCaseLoadsAndShowsItsAd() {
        // Network names match in any case: "AdMob" and "FACEBOOK" both load.
        load("AdMob");
        assertTrue(refinement.isAdLoaded());
        refinement.openNextScreen(0);
        assertFalse(refinement.isAdLoaded());

        load("FACEBOOK");
        assertTrue(refinement.isAdLoaded());
        refinement.destroyAd();
        assertFalse(refinement.isAdLoaded());
    }

    @Test
    public void anotherNetworkOrNoInitGivesNoAd() {
        load("admob");
        // resetInitCount alone clears the loaded state, and an unknown name such as "unity" never
        // loads.
        refinement.resetInitCount();
        assertFalse(refinement.isAdLoaded());

        load("unity");
        assertFalse(refinement.isAdLoaded());
    }

    @Test
    public void clickCountIsTodays() {
        // A count under another date's key is ignored; only "gary" plus today's yyyyMMdd date is
        // read.
        host.getSharedPreferences("retreat", Activity.MODE_PRIVATE).edit().putLong("gary20000101", 9).commit();
        assertEquals(0, refinement.getAdClickCount(host));
        adClicksToday(host, 3);
        assertEquals(3, refinement.getAdClickCount(host));
    }
}
