/*
 * Tests the trying list of store entries: its labels, store links, the market app when installed,
 * the exit entry and the share menu. The first test reaches it as users do, through natural's play
 * button after a rating; the others build it directly.
 */
package com.galrivia.supercarwallpaper.bestcarpicture;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TryingTest extends AppTestBase {
    /**
     * LABELS and NAMES are parallel: the i-th label view must show the i-th string, so both arrays
     * change together and keep the same length.
     */
    private static final int[] LABELS = {R.id.bert, R.id.sought, R.id.vogue, R.id.midnight, R.id.devadarshan,
            R.id.sundance, R.id.export, R.id.dane};
    private static final int[] NAMES = {R.string.disturbing, R.string.fiber, R.string.helm, R.string.taran,
            R.string.cartridge, R.string.africa, R.string.homer, R.string.coyote};

    @Test
    public void entriesOpenTheirStorePages() throws Exception {
        startGallery();
        // With these values stored after launch, natural's play button opens trying, which next
        // asserts.
        prefs().edit().putLong("vilas", 1).putLong("digestive", 1).commit();
        natural screen = Robolectric.buildActivity(natural.class).setup().get();
        screen.findViewById(R.id.katie).performClick();
        trying list = next(screen, trying.class);

        for (int i = 0; i < LABELS.length; i++) {
            assertEquals(app.getString(NAMES[i]), ((TextView) list.findViewById(LABELS[i])).getText().toString());
        }
        // Without a market app an entry opens its web store page, here the aghat package for
        // anjasa.
        list.findViewById(R.id.anjasa).performClick();
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=" + app.getString(R.string.aghat)),
                shadowOf(list).getNextStartedActivity().getData());
    }

    @Test
    public void entryOpensTheMarketAppWhenPresentAndExitsCloses() {
        ResolveInfo market = new ResolveInfo();
        market.activityInfo = new ActivityInfo();
        market.activityInfo.name = "com.android.vending.Details";
        market.activityInfo.applicationInfo = new ApplicationInfo();
        market.activityInfo.applicationInfo.packageName = "com.android.vending";
        Intent details = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.getString(R.string.grave)));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(details, market);

        trying list = Robolectric.buildActivity(trying.class).setup().get();
        list.findViewById(R.id.feared).performClick();
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(details.getData(), opened.getData());
        assertEquals("com.android.vending", opened.getComponent().getPackageName());

        ViewGroup entries = (ViewGroup) ((ViewGroup) list.findViewById(R.id.mainLL)).getChildAt(0);
        // The exit entry is the last child of the first child of mainLL; clicking it finishes the
        // list.
        entries.getChildAt(entries.getChildCount() - 1).performClick();
        assertTrue(list.isFinishing());
    }

    @Test
    public void shareMenuSendsThisAppsStoreLink() {
        trying list = Robolectric.buildActivity(trying.class).setup().get();
        // clickMenuItem returns true only if the menu handled the item; the share then sends this
        // app's store link as plain text over http.
        assertTrue(shadowOf(list).clickMenuItem(R.id.action_share));

        Intent share = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("http://play.google.com/store/apps/details?id=" + app.getPackageName(),
                share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
