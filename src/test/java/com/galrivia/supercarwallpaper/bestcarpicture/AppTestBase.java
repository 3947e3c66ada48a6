package com.galrivia.supercarwallpaper.bestcarpicture;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.ImageView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The device as the app's users have it (Play services present), with the in-process database
 * emptied and refinement's shared ad state reset before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    final Application app = RuntimeEnvironment.getApplication();
    DatabaseReference record;

    @Before
    public void device() {
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        shadowOf(app.getPackageManager()).installPackage(playServices);
        record = FirebaseDatabase.getInstance().getReference("VC" + app.getString(R.string.bike));
        record.setValue(null);
        refinement.resetInitCount();
    }

    /** Records today's ad clicks where refinement counts them. */
    void adClicksToday(Activity activity, long clicks) {
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        activity.getSharedPreferences("retreat", Context.MODE_PRIVATE).edit().putLong("gary" + today, clicks).commit();
    }

    SharedPreferences prefs() {
        return app.getSharedPreferences(app.getString(R.string.bike), Context.MODE_PRIVATE);
    }

    /** Starts the activity that the manifest's launcher intent names, as users start the app. */
    Activity launch() throws Exception {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        // The selected wallpaper is decoded on a background thread, then shown on the main one.
        ImageView large = (ImageView) activity.findViewById(R.id.elastic);
        for (int i = 0; i < 250 && large.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    forces startGallery() throws Exception {
        return (forces) launch();
    }

    /** Asserts that the activity started the given screen, and starts it with the same intent. */
    <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The record stored at the app's database path, or null. */
    newest stored() {
        final newest[] value = new newest[1];
        record.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                value[0] = dataSnapshot.getValue(newest.class);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return value[0];
    }
}
