/*
 * The app's start under Robolectric, its host here: run by name with `mvn test -Dtest=Launch`.
 * It does the device's part (Play services present), starts the launcher activity of the
 * manifest, runs the main looper and prints what the screen holds.
 */
package com.galrivia.supercarwallpaper.bestcarpicture;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        shadowOf(context.getPackageManager()).installPackage(playServices);

        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        ImageView large = (ImageView) activity.findViewById(R.id.elastic);
        // The selected wallpaper is decoded on a background thread, then shown on the main one.
        for (int i = 0; i < 250 && large.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        Gallery gallery = (Gallery) activity.findViewById(R.id.portsmouth);
        System.out.println("Started " + launcher.getSimpleName());
        System.out.println("Gallery wallpapers: " + gallery.getCount());
        for (int id : new int[]{R.id.trends, R.id.timing, R.id.crocodile}) {
            System.out.println("Button: " + ((Button) activity.findViewById(id)).getText());
        }
        System.out.println("Large image shows a wallpaper: " + (large.getDrawable() != null));
    }
}
