/*
 * The app's start under Robolectric, its host here: run by name with `mvn test -Dtest=Launch`.
 * It does the device's part (Play services present, see AppTestBase), starts the launcher
 * activity of the manifest, runs the main looper and prints what the screen holds.
 */
package com.galrivia.supercarwallpaper.bestcarpicture;

import android.app.Activity;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Test;

public class Launch extends AppTestBase {
    @Test
    public void start() throws Exception {
        Activity activity = launch();

        Gallery gallery = (Gallery) activity.findViewById(R.id.portsmouth);
        System.out.println("Started " + activity.getClass().getSimpleName());
        System.out.println("Gallery wallpapers: " + gallery.getCount());
        for (int id : new int[]{R.id.trends, R.id.timing, R.id.crocodile}) {
            System.out.println("Button: " + ((Button) activity.findViewById(id)).getText());
        }
        ImageView large = (ImageView) activity.findViewById(R.id.elastic);
        System.out.println("Large image shows a wallpaper: " + (large.getDrawable() != null));
    }
}
