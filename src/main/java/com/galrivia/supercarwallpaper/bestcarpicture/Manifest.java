/*
 * Holds the app's custom C2D_MESSAGE permission name as a string constant for code to reference.
 */
package com.galrivia.supercarwallpaper.bestcarpicture;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.galrivia.supercarwallpaper.bestcarpicture.permission.C2D_MESSAGE";
    }
}
