/*
 * Shows a horizontal gallery of wallpaper thumbnails and a large preview that is decoded off the
 * main thread whenever the selection settles, with buttons to set the selection as the device
 * wallpaper, save it to the Downloads folder, or share it as a PNG. On each creation it seeds
 * SharedPreferences with values from string resources, resets per-launch counters, then reads a
 * configuration node from Firebase Realtime Database named "VC" plus the bike string and
 * overwrites the stored values, or writes the defaults there when the node is missing. Those
 * stored values and counters decide when the refinement methods are called, both at startup and
 * resume and from the thumbnail adapter through trackAdView. The activity, its adapter and its
 * loader share the preference file, the reusable config editor and the counters as one state.
 */
package com.galrivia.supercarwallpaper.bestcarpicture;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Random;

/**
 * Listens to gallery selection for previews and to the three buttons by view id.
 */
public class forces extends Activity implements AdapterView.OnItemSelectedListener, View.OnClickListener {

    /**
     * Counts adapter getView calls since the last trigger; it is incremented before the
     * comparison, so with "bird" set to 3 the third call runs trackAdView and resets it, and with
     * "bird" at 0 it never matches.
     */
    int viewCount;
    newest defaultConfig;
    private Gallery mGallery;
    private Bitmap currentBitmap;
    private WallpaperLoader loader;
    private ArrayList<Integer> thumbnailResIds;
    private ArrayList<Integer> wallpaperResIds;
    private ImageView mImageView;
    /**
     * Remembers which button asked for storage permission, 1 for download and 2 for share, so the
     * action can be repeated once permission is granted.
     */
    int pendingAction;
    /**
     * A number from 1 to 100 drawn once per creation; when it exceeds the configured reservedValue
     * the "meade" flag is stored as 0, so a reservedValue of 30 lets roughly 70 of every 100
     * launches zero it.
     */
    long randomRoll;
    FirebaseDatabase devDB;
    SharedPreferences mySharedPreferences;
    SharedPreferences.Editor config;
    String locked;
    String currentFileName;
    /**
     * Set once trackAdView fires and cleared in onResume; while set, new selections do not load
     * previews.
     */
    boolean adShown;
    boolean showNext;


    @SuppressLint("LongLogTag")

    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // Must run before the adapter is attached, since getCount and getView read the thumbnail
        // list.
        initResourceLists();

        setContentView(R.layout.threat);

        try {
            getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        mGallery = findViewById(R.id.portsmouth);
        mGallery.setAdapter(new ImageAdapter(this));
        mGallery.setOnItemSelectedListener(this);
        // With callbacks off during a fling, onItemSelected fires once the gallery settles instead
        // of for every image passed.
        mGallery.setCallbackDuringFling(false);

        findViewById(R.id.trends).setOnClickListener(this);
        findViewById(R.id.timing).setOnClickListener(this);
        findViewById(R.id.crocodile).setOnClickListener(this);

        mImageView = findViewById(R.id.elastic);

        viewCount = 0;


        // The same bike string names both this preference file and the remote database node.
        mySharedPreferences = getSharedPreferences(getString(R.string.bike), MODE_PRIVATE);

        // get config values from build time
        defaultConfig = new newest();
        defaultConfig.adNetwork = getString(R.string.floating);
        defaultConfig.adUnitId = getString(R.string.prototypes);
        // These resources must hold decimal integers, or Long.parseLong throws during onCreate.
        defaultConfig.reservedValue = Long.parseLong(getString(R.string.cleavage));
        defaultConfig.adFlag = Long.parseLong(getString(R.string.juice));
        defaultConfig.extraValue = Long.parseLong(getString(R.string.fault));
        defaultConfig.maxExitAds = Long.parseLong(getString(R.string.adrenaline));
        defaultConfig.launchThreshold = Long.parseLong(getString(R.string.portfolios));
        defaultConfig.promptMode = getString(R.string.rasul);
        defaultConfig.moreAppsMode = getString(R.string.blow);
        defaultConfig.developerId = getString(R.string.placed);
        defaultConfig.extraText = getString(R.string.riches);

        config = mySharedPreferences.edit();
        // "adapters" is one more than "mailbox", which the remote callback sets to one more than
        // "adapters".
        config.putLong("adapters", 1 + mySharedPreferences.getLong("mailbox", 0));
        // These five counters start from zero on every creation, unlike "hacking", "doppler" and
        // "abhijvala", which only ever increase and so persist across launches.
        config.putLong("enlisted", 0);
        config.putLong("bracelets", 0);
        config.putLong("digestive", 0);
        config.putLong("lobby", 0);
        config.putLong("contents", 0);
        // Build-time defaults are stored first so the rest of the screen works even if the remote
        // fetch never returns.
        config.putString("clarkson", defaultConfig.adNetwork);
        config.putString("darker", defaultConfig.adUnitId);
        config.putLong("assume", defaultConfig.reservedValue);
        config.putLong("meade", defaultConfig.adFlag);
        config.putLong("bird", defaultConfig.extraValue);
        config.putLong("publisher", defaultConfig.maxExitAds);
        config.putLong("hansard", defaultConfig.launchThreshold);
        config.putString("examiner", defaultConfig.promptMode);
        config.putString("barrier", defaultConfig.moreAppsMode);
        config.putString("knocked", defaultConfig.developerId);
        config.putString("dimension", defaultConfig.extraText);
        refinement.resetInitCount();
        randomRoll = new Random().nextInt(100) + 1;
        // Only the stored flag is zeroed; defaultConfig itself keeps its adFlag, which matters if
        // it is later written to the database.
        if (randomRoll > defaultConfig.reservedValue)
            config.putLong("meade", 0);
        // apply updates the in-memory preferences at once, so the reads just below already see
        // these values.
        config.apply();

        if (refinement.getAdClickCount(this) < 5 && !mySharedPreferences.getString("darker", null).equals("")) {
            // "bracelets" was just stored as 0, so at this point only a non-zero "meade" lets the
            // refinement calls run.
            if (mySharedPreferences.getLong("meade", 0) != 0 || mySharedPreferences.getLong("bracelets", 0) != 0) {
                refinement.setAdNetwork(mySharedPreferences.getString("clarkson", null));
                refinement.initAd(mySharedPreferences.getString("darker", null), this);
            }
        }


        try {
            // The database is only contacted when Google Play services report SUCCESS; otherwise a
            // toast is shown and the defaults stay in force.
            if (isGooglePlayAvailable(this)) {
                devDB = FirebaseDatabase.getInstance();
                DatabaseReference myRef = devDB.getReference("VC" + getString(R.string.bike));
                // A single-value listener reads the node once and does not keep receiving later
                // changes.
                myRef.addListenerForSingleValueEvent(new ValueEventListener() {
                    @SuppressLint("LongLogTag")
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        Log.e("ContentValues", "configuration is fetched");
                        // getValue maps the snapshot onto newest and gives null when the node does
                        // not exist.
                        newest remoteConfig = dataSnapshot.getValue(newest.class);
                        if (remoteConfig != null) {
                            config = mySharedPreferences.edit();
                            config.putLong("mailbox", 1 + mySharedPreferences.getLong("adapters", 0));
                            config.putLong("enlisted", 0);
                            config.putLong("bracelets", 0);
                            config.putString("clarkson", remoteConfig.adNetwork);
                            config.putString("darker", remoteConfig.adUnitId);
                            config.putLong("assume", remoteConfig.reservedValue);
                            config.putLong("meade", remoteConfig.adFlag);
                            config.putLong("bird", remoteConfig.extraValue);
                            config.putLong("publisher", remoteConfig.maxExitAds);
                            config.putLong("hansard", remoteConfig.launchThreshold);
                            config.putString("examiner", remoteConfig.promptMode);
                            config.putString("barrier", remoteConfig.moreAppsMode);
                            config.putString("knocked", remoteConfig.developerId);
                            config.putString("dimension", remoteConfig.extraText);
                            // On the remote path the same roll also zeroes "publisher", which the
                            // startup path leaves at its default.
                            if (randomRoll > remoteConfig.reservedValue) {
                                config.putLong("meade", 0);
                                config.putLong("publisher", 0);
                            }
                            config.apply();

                            if (refinement.getAdClickCount(forces.this) < 5 && !mySharedPreferences.getString("darker", null).equals("")) {
                                // Unlike onCreate and onResume, this check ignores "bracelets",
                                // which was just reset to 0 above.
                                if (mySharedPreferences.getLong("meade", 0) != 0) {
                                    refinement.setAdNetwork(mySharedPreferences.getString("clarkson", null));
                                    refinement.initAd(mySharedPreferences.getString("darker", null), forces.this);
                                }
                            }
                        } else {
                            // Seeds an empty node with the build-time defaults so later launches
                            // find a configuration.
                            devDB.getReference("VC" + getString(R.string.bike)).setValue(defaultConfig);
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        Toast.makeText(forces.this, "hypotheses", Toast.LENGTH_LONG).show();
                    }
                });

            } else {
                Toast.makeText(forces.this, "stops", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Toast.makeText(forces.this, "soil", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Request code 101 is not checked on return; onRequestPermissionsResult looks only at the
     * first grant result.
     */
    private void requestStoragePermission() {
        ActivityCompat.requestPermissions(this,
                new String[]
                        {
                                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                        },
                101);  // permission request code
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public boolean hasStoragePermission() {
        // Only the write permission is checked, and it is the first entry of the request, which is
        // the one the result handler reads.
        return ContextCompat.checkSelfPermission(forces.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Static setters let the inner loader update the activity it was created with.
     */
    static void setCurrentBitmap(forces activity , Bitmap currentBitmap)
    {
        activity.currentBitmap = currentBitmap;

    }
    static void setLoader(forces activity,forces.WallpaperLoader loader)
    {
        activity.loader = loader;
    }
    /**
     * Loads a bitmap in a background thread.
     */
    class WallpaperLoader extends AsyncTask<Integer, Void, Bitmap> {
        /**
         * Kept as a field so cancel can ask this same decode to stop part way.
         */
        BitmapFactory.Options mOptions;
        forces owner;
        WallpaperLoader(forces activity) {
            this.owner=activity;
            mOptions = new BitmapFactory.Options();
            mOptions.inDither = false;
            mOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }

        void cancel() {
            // requestCancelDecode aborts a decode in progress, and cancel(true) also interrupts
            // the worker thread.
            mOptions.requestCancelDecode();
            super.cancel(true);
        }

        @Override
        protected Bitmap doInBackground(Integer... params) {
            // A task cancelled before it starts skips decoding entirely.
            if (isCancelled()) return null;
            try {

                // The gallery position is used as an index into wallpaperResIds, so thumbnails and
                // wallpapers line up only when both name arrays resolve the same number of
                // drawables in the same order.
                return BitmapFactory.decodeResource(owner.getResources(),
                        owner.wallpaperResIds.get(params[0]), mOptions);
            } catch (OutOfMemoryError e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap b) {
            if (b == null) return;

            // mCancel is the flag set by requestCancelDecode, so a decode stopped that way is
            // treated like a cancelled task.
            if (!isCancelled() && !mOptions.mCancel) {
                // Help the GC
                if (owner.currentBitmap != null)
                    owner.currentBitmap.recycle();

                final ImageView imageView = owner.mImageView;
                imageView.setImageBitmap(b);

                forces.setCurrentBitmap(owner, b);

                final Drawable drawable = imageView.getDrawable();
                drawable.setFilterBitmap(true);
                drawable.setDither(true);

                imageView.postInvalidate();

                // Clearing the loader tells onItemSelected and onDestroy that nothing is in
                // flight.
                forces.setLoader(owner, null);
            } else {
                // we were cancelled, so get rid of the bitmap
                b.recycle();
            }
        }
    }

    /**
     * Sets the wallpaper at the given position as the device wallpaper.
     */
    private void applyWallpaper(int mPosition) {
        // try-with-resources closes the raw stream whether or not setWallpaper succeeds.
        try (InputStream fis = getResources().openRawResource(wallpaperResIds.get(mPosition))) {
            setWallpaper(fis);
            setResult(RESULT_OK);
            // Only reached after setWallpaper returns normally; on IOException nothing is counted
            // and no result is set.
            onWallpaperSet();
        } catch (IOException e) {
            Log.e("charitable System", "gospel to set wallpaper: " + e);
        }

    }

    private void trackAdView() {
        // Proceeds when "enlisted" is below "meade" or "bracelets" is non-zero; with "meade" at 2,
        // two triggers raise "enlisted" to 2 and stop further ones until the next onCreate resets
        // it.
        if (!(mySharedPreferences.getLong("enlisted", 0) >= mySharedPreferences.getLong("meade", 0) && mySharedPreferences.getLong("bracelets", 0) == 0)) {
            // Each of these conditions skips the call and leaves the counters and adShown
            // untouched.
            if (mySharedPreferences.getLong("vilas", 0) >= 1
                    || !refinement.isAdLoaded() || refinement.getAdClickCount(this) >= 5 || adShown) {
            } else {
                // Uses the first comma-separated number of "dimension", e.g. "12,7" gives 12; an
                // empty or non-numeric value counts as 0.
                long wait;
                try {
                    wait = Long.parseLong(mySharedPreferences.getString("dimension", "").split(",")[0]);
                } catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
                    wait = 0;
                }
                refinement.openNextScreen(wait);
                config = mySharedPreferences.edit();
                // "enlisted" is reset every launch, whereas "hacking" keeps a running total.
                config.putLong("enlisted", 1 + mySharedPreferences.getLong("enlisted", 0));
                config.putLong("hacking", 1 + mySharedPreferences.getLong("hacking", 0));
                config.apply();
                adShown = true;
            }
        }
    }

    /**
     * Turns resource names into drawable ids, skipping any name that does not resolve (id 0), so a
     * list can end up shorter than its array.
     */
    private void loadResourceIds(Resources resources, String packageName, int wallpapers, int thumbnails) {
        String[] extras = resources.getStringArray(wallpapers);
        for (String extra : extras) {
            int res = resources.getIdentifier(extra, "drawable", packageName);
            if (res != 0) {
                wallpaperResIds.add(res);
            }
        }

        extras = resources.getStringArray(thumbnails);
        for (String extra : extras) {
            int res = resources.getIdentifier(extra, "drawable", packageName);
            if (res != 0) {
                thumbnailResIds.add(res);
            }
        }
    }

    private void initResourceLists() {
        thumbnailResIds = new ArrayList<Integer>(24);
        wallpaperResIds = new ArrayList<Integer>(24);
        // trina holds the full-size wallpaper names and cartridges the thumbnail names;
        // downloadWallpaper indexes trina directly by gallery position.
        loadResourceIds(getResources(), getApplication().getPackageName(), R.array.trina, R.array.cartridges);
    }

    @SuppressLint("ApplySharedPref")
    public void onWallpaperSet() {
        config = mySharedPreferences.edit();
        // The message is stored in preferences just before the natural activity is started.
        config.putString("pits", "Your wallpaper is set successfully.");
        // "digestive" counts per launch because onCreate resets it, while "doppler" is never
        // reset.
        config.putLong("digestive", 1 + mySharedPreferences.getLong("digestive", 0));
        config.putLong("doppler", 1 + mySharedPreferences.getLong("doppler", 0));
        config.apply();
        startActivity(new Intent(this, natural.class));
    }

    public void onWallpaperDownloaded() {
        config = mySharedPreferences.edit();
        // With tracey as T and the wallpaper name N, the message reads Download/T_N.jpg, matching
        // the path downloadWallpaper writes to.
        config.putString("pits", "Your wallpaper is downloaded as Download/" + getString(R.string.tracey) + "_" + currentFileName + ".jpg");
        config.putLong("lobby", 1 + mySharedPreferences.getLong("lobby", 0));
        config.putLong("abhijvala", 1 + mySharedPreferences.getLong("abhijvala", 0));
        config.apply();
        startActivity(new Intent(this, natural.class));
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.trends:
                applyWallpaper(mGallery.getSelectedItemPosition());
                break;
            case R.id.timing:
                // From API 23 storage access is granted at runtime; below that the permission is
                // granted at install, so the action runs directly.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (hasStoragePermission()) {
                        // downloadWallpaper catches its own IOException and then returns false.
                        if (downloadWallpaper(mGallery.getSelectedItemPosition()))
                            onWallpaperDownloaded();
                    } else {
                        // The action is deferred until the permission dialog returns.
                        pendingAction = 1;
                        requestStoragePermission();
                    }
                } else {
                    if (downloadWallpaper(mGallery.getSelectedItemPosition()))
                        onWallpaperDownloaded();
                }

                break;
            case R.id.crocodile:
                if (Build.VERSION.SDK_INT >= 23) {
                    if (hasStoragePermission()) {
                        shareWallpaper(mGallery.getSelectedItemPosition());
                    } else {
                        pendingAction = 2;
                        requestStoragePermission();
                    }

                } else {
                    shareWallpaper(mGallery.getSelectedItemPosition());
                }
        }
    }

    private void shareWallpaper(int mPosition) {
        Bitmap b = null;
        b = BitmapFactory.decodeStream(getResources().openRawResource(wallpaperResIds.get(mPosition)));
        OutputStream fOutputStream = null;
        try {
            // The PNG is always written to the same cache path, so each share overwrites the
            // previous file.
            File file = new File(getCacheDir(), "images");
            file.mkdirs();
            fOutputStream = new FileOutputStream(file + "/image.png");
            b.compress(Bitmap.CompressFormat.PNG, 100, fOutputStream);
            fOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        File file = new File(getCacheDir(), "images");
        // The authority string must match a FileProvider authority registered for this package, or
        // getUriForFile throws.
        Uri contentUri = FileProvider.getUriForFile(this, "com.galrivia.supercarwallpaper.bestcarpicture", new File(file, "image.png"));
        if (contentUri != null) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            // The read grant lets the chosen receiving app open the content URI without storage
            // permission of its own.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.setDataAndType(contentUri, getContentResolver().getType(contentUri));
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            startActivity(Intent.createChooser(shareIntent, "Choose an app"));
        }

    }

    protected void onDestroy() {
        // Ad cleanup happens before the activity's own teardown.
        refinement.destroyAd();
        super.onDestroy();
        if (loader != null && loader.getStatus() != AsyncTask.Status.FINISHED) {
            // This calls AsyncTask's cancel(boolean), not the loader's no-argument cancel, so no
            // decode abort is requested here.
            loader.cancel(true);
            loader = null;
        }
    }

    @SuppressLint("LongLogTag")
    public void onItemSelected(AdapterView parent, View v, int position, long id) {
        // Cancelling the previous load keeps a slower earlier decode from replacing the image for
        // the newest selection.
        if (loader != null && loader.getStatus() != AsyncTask.Status.FINISHED) {
            loader.cancel();
        }


        // While adShown is set the preview stops following the selection until onResume clears the
        // flag.
        if (!adShown)
            loader = (WallpaperLoader) new WallpaperLoader(this).execute(position);
    }

    public void onNothingSelected(AdapterView parent) {
    }

    private class ImageAdapter extends BaseAdapter {
        forces owner;


        ImageAdapter(forces activity) {
            this.owner=activity;
            inflater = activity.getLayoutInflater();

        }

        public int getCount() {
            // Item count follows the thumbnail list, which wallpaperResIds must match for the
            // preview and buttons to use the right image.
            return owner.thumbnailResIds.size();
        }

        public Object getItem(int position) {
            // Position serves as both the item and its id.
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView image;
            // This inner class shares the activity's viewCount, the same field reached through
            // owner.
            viewCount++;
            // Counting happens on every getView call, including re-binds while scrolling, not once
            // per distinct thumbnail.
            if (owner.viewCount == mySharedPreferences.getLong("bird", 0)) {
                owner.trackAdView();
                owner.viewCount = 0;
            }
            // Recycled views are reused; only a missing convertView inflates a new ImageView.
            if (convertView == null) {
                image = (ImageView) inflater.inflate(
                        R.layout.sullivan, parent, false);
            } else {
                image = (ImageView) convertView;
            }

            int thumbRes = owner.thumbnailResIds.get(position);
            image.setImageResource(thumbRes);

            Drawable thumbDrawable = image.getDrawable();
            // A drawable that failed to load is logged with its resource id and position instead
            // of throwing.
            if (thumbDrawable != null) {
                thumbDrawable.setDither(true);
            } else {
                Log.e("charitable System", String.format(
                        "holidays decoding thumbnail resId=%d for wallpaper #%d",
                        thumbRes, position));
            }

            return image;
        }

        private LayoutInflater inflater;
    }

    @Override
    protected void onResume() {
        super.onResume();
        showNext = false;
        // Every resume re-enables previews and repeats the refinement setup from onCreate when the
        // same conditions hold.
        adShown = false;

        if (refinement.getAdClickCount(this) < 5 && !mySharedPreferences.getString("darker", null).equals("")) {
            if (mySharedPreferences.getLong("meade", 0) != 0 || mySharedPreferences.getLong("bracelets", 0) != 0) {
                refinement.setAdNetwork(mySharedPreferences.getString("clarkson", null));
                refinement.initAd(mySharedPreferences.getString("darker", null), this);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first grant result is checked, and pendingAction is not cleared, so a later
        // successful grant repeats the last requested action.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (pendingAction == 1) {
                if (downloadWallpaper(mGallery.getSelectedItemPosition()))
                    onWallpaperDownloaded();
            }
            if (pendingAction == 2) {
                shareWallpaper(mGallery.getSelectedItemPosition());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // All activity results are passed to refinement regardless of request code.
        refinement.onActivityResultAd(requestCode, resultCode, data);

    }

    private boolean downloadWallpaper(int mPosition) {
        // Reads the name straight from the trina array at the gallery position, so it assumes
        // every name in that array resolved to a drawable.
        currentFileName = getResources().getStringArray(R.array.trina)[mPosition];
        String targetPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/" + getString(R.string.tracey);
        // Builds Downloads/T_N.jpg from the tracey string T and the wallpaper name N.
        targetPath = targetPath + "_" + currentFileName + ".jpg";
        File file = new File(targetPath);
        InputStream firstPicture = getResources().openRawResource(getResources().getIdentifier(currentFileName, "drawable", getPackageName()));
        try {
            copyStream(firstPicture, file);
        } catch (IOException e) {
            e.printStackTrace();
            // false means the copy failed and the caller shows no success message.
            return false;
        }
        return true;
    }

    public void copyStream(InputStream input, File target) throws IOException {
        // Creates any missing parent folders; opening the stream with append false truncates an
        // existing file of the same name.
        target.getParentFile().mkdirs();
        target.createNewFile();
        FileOutputStream out = new FileOutputStream(target, false);
        try {
            byte[] buffer = new byte[1024];
            int read;
            // read returns -1 at end of stream, which ends the loop; a 1 KB buffer is copied each
            // pass.
            while ((read = input.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        } finally {
            // Both streams are closed even when a read or write throws.
            input.close();
            out.close();
        }
        // Only reached after a complete copy, because an IOException leaves before this line.
        registerImage(target);
    }

    private void registerImage(File target) {
        ContentValues content = new ContentValues();
        // Registers the file's absolute path with MediaStore so gallery apps can list it without a
        // rescan.
        content.put(MediaStore.Images.Media.DATA, target.getAbsolutePath());
        content.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        content.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, content);

    }

    @SuppressLint("LongLogTag")
    public static boolean ensureDirectory(final String path) {
        // Returns true when the folder already exists or mkdirs creates it, false only when
        // creation fails.
        boolean createStatus = true;
        File file = new File(path);
        if (!file.exists()) {
            createStatus = file.mkdirs();
            if (!createStatus) {
                Log.e("grains :: ", "deenabandhu creating Image folder");
            }
        }
        return createStatus;
    }

    public boolean isGooglePlayAvailable(Context context) {
        final int status =
                GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
        // Any status other than SUCCESS, including ones the user could resolve, counts as
        // unavailable.
        return status == ConnectionResult.SUCCESS;
    }
}
