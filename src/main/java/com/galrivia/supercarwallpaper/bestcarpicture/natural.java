/*
 * Runs a launch screen that loads ad, prompt and usage settings from shared preferences and uses
 * them to choose between a rate prompt and a normal screen. onCreate copies the settings into a
 * newest holder and the counters into fields. When the ad rule holds, it gives the network and
 * unit to the static refinement helper so an interstitial starts loading. The play button opens
 * this app's store page, a developer page or the trying list. The exit button shows the preloaded
 * ad (possibly through flynn) when the limits allow, and otherwise just finishes. onResume closes
 * the screen once the user comes back from whatever a button opened.
 */
package com.galrivia.supercarwallpaper.bestcarpicture;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import java.util.List;

public class natural extends Activity{
	private static final String KEY_AD_NETWORK = "clarkson";
	
    /**
     * Counts onResume calls on this instance only; onCreate resets it to 0 and onResume compares
     * it with 1 or 2 to decide when to finish.
     */
    long resumeCount;
    long totalDownloadCount;
    long reserveCount;
    long rateClicks;
    long totalSetCount;
    long ratePromptCount;
    long setCount;
    long downloadCount;
    long galleryAdCount;
    long totalExitAdCount;
    long exitAdCount;
    long totalGalleryAdCount;
    /**
     * Stays 0 unless the exit button parses it from the "dimension" preference; onResume allows
     * one extra resume when it is non-zero.
     */
    long screenTime;
    String pendingText;
    String extraText;
    Button playButton;
    Button exitButton;
    private InterstitialAd admobAd;
	/**
	 * Filled once in onCreate; the inner listeners read it through owner.data.
	 */
	newest data;
	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	public Activity activity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resumeCount=0;
        
		data = new newest();
		// All keys read below come from this one file, named by R.string.bike; string settings
		// default to null and counters default to 0, so a first run sees all zero counts.
		prefs = getSharedPreferences(getString(R.string.bike),
				Context.MODE_PRIVATE);
		
		data.setAdNetwork(prefs.getString(KEY_AD_NETWORK, null));
		data.setAdUnitId(prefs.getString("darker", null));
		data.setReservedValue(prefs.getLong("assume", 0));
		data.setAdFlag(prefs.getLong("meade", 0));
		data.setExtraValue(prefs.getLong("bird", 0));
		data.setMaxExitAds(prefs.getLong("publisher", 0));
		data.setLaunchThreshold(prefs.getLong("hansard", 0));
		data.setPromptMode(prefs.getString("examiner", null));
		data.setMoreAppsMode(prefs.getString("barrier", null));
		data.setDeveloperId(prefs.getString("knocked", null));
		
		galleryAdCount = prefs.getLong("enlisted", 0);
		exitAdCount = prefs.getLong("bracelets", 0);
		totalGalleryAdCount = prefs.getLong("hacking", 0);
		totalExitAdCount = prefs.getLong("narinder", 0);
		setCount = prefs.getLong("digestive", 0);
		downloadCount = prefs.getLong("lobby", 0);
		totalSetCount = prefs.getLong("doppler", 0);
		totalDownloadCount = prefs.getLong("abhijvala", 0);
		reserveCount = prefs.getLong("mailbox", 0);
		rateClicks = prefs.getLong("vilas", 0);
		ratePromptCount = prefs.getLong("contents", 0);
		
		
        setContentView(R.layout.entries);
        this.playButton = findViewById(R.id.katie);
        this.exitButton = findViewById(R.id.bounds);

        this.playButton.setOnClickListener(new PrimaryClickListener(this));
        this.exitButton.setOnClickListener(new ExitClickListener(this));

        ImageView rateImage = findViewById(R.id.rate_5star_img);
    	Button closeButton = findViewById(R.id.dispenser);
    	closeButton.setVisibility(View.GONE);
    	closeButton.setOnClickListener(new CloseClickListener(this));
		
    	// First-run rate screen: no gallery or exit ads shown, rate never clicked, and the prompt
    	// shown fewer than 3 times. For example, counts 0, 0, 0 and a prompt count of 2 give the
    	// rate image, while a prompt count of 3 falls to the else branch.
    	if (galleryAdCount+exitAdCount == 0 && rateClicks<1 && ratePromptCount<3) {
			rateImage.setImageResource(R.drawable.arena);
			
			// Rate-only prompt: hide the exit button and center the play button
			if (((data.getAdFlag() == 0 || data.getAdUnitId().equals(""))
					&& setCount > data.getLaunchThreshold() && data.getPromptMode().equals(
					"RATE"))
					|| (totalSetCount + totalDownloadCount > 10 && setCount + downloadCount > 1)) {
				
				Button exit = findViewById(R.id.bounds);
				exit.setVisibility(View.GONE);
				
				Button play = findViewById(R.id.katie);
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) play
						.getLayoutParams();
				// A rule value of 0 removes ALIGN_PARENT_RIGHT; if it stayed, it would conflict
				// with centring.
				params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
				params.addRule(RelativeLayout.CENTER_IN_PARENT,
						RelativeLayout.TRUE);
				play.setLayoutParams(params);

				// With the exit button gone, this close button is the only in-layout way out.
				closeButton.setVisibility(View.VISIBLE);
				
				editor = prefs.edit();
				// The stored count is incremented from the preference, and the field is kept in
				// step right after so that the ad check below sees ratePromptCount > 0 on this
				// same launch.
				editor.putLong("contents", prefs.getLong("contents", 0) + 1);
				editor.apply();
				ratePromptCount = ratePromptCount + 1;
			}
		} else {
			rateImage.setImageResource(R.drawable.yorkshire);
		}
		
		TextView messageText = findViewById(R.id.ratios);
		// A missing "pits" value gives null, which leaves the text view empty.
		messageText.setText(prefs.getString("pits", null));
		
		// Preload only with a non-empty unit and a non-zero exit-ad limit. Then one of these must
		// hold: ads are off but past the threshold in "AD" mode, the ad flag is positive, or a
		// rate prompt has been shown. Because of the last case, the first rate prompt also starts
		// an ad load.
		if (!data.getAdUnitId().equals("") && data.getMaxExitAds() != 0
				&& ((data.getAdFlag() == 0 && setCount > data.getLaunchThreshold() && data
						.getPromptMode().equals("AD")) || data.getAdFlag() > 0 || ratePromptCount > 0)) {
			// setAdNetwork must run before initAd, because initAd switches on the stored network.
			refinement.setAdNetwork(data.getAdNetwork());
			refinement.initAd(data.getAdUnitId(), this);
		}
    }
    
    @Override
	protected void onDestroy() {
		// refinement holds the ad in static fields, so it is released here before the activity
		// goes away.
		refinement.destroyAd();
		super.onDestroy();
	}
		
	@Override
	protected void onResume() {
		super.onResume();
		// The first resume follows onCreate, so resumeCount is 1. With screenTime 0, the next
		// resume (back from the store, trying or the ad) finishes. A non-zero screenTime sends the
		// exit path through flynn before the ad, which adds one more resume, so finishing waits
		// for the third.
		resumeCount=resumeCount+1;
		if (screenTime == 0) {
			if (resumeCount>1)
				finish();
		} else {
			if (resumeCount>2)
				finish();
		}
	}
		
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Forwards every result so that request code 789 from flynn can trigger the ad; super is
		// not called.
		refinement.onActivityResultAd(requestCode, resultCode, data);
	}
	
    
	/**
	 * Looks for an activity of com.android.vending that handles the market URI and targets it
	 * explicitly in a new task. If none is found, it opens the https store page instead. A failed
	 * start throws ActivityNotFoundException to the caller.
	 */
	public static void openStorePage(Context appContext, String packageName) {
		Intent marketIntent = new Intent("android.intent.action.VIEW", Uri
				.parse("market://details?id=" + packageName));
		PackageManager manager = appContext.getPackageManager();
		boolean marketFound = false;

		List<ResolveInfo> otherApps = manager.queryIntentActivities(
				marketIntent, 0);
		for (ResolveInfo otherApp : otherApps) {
			if (otherApp.activityInfo.applicationInfo.packageName
					.equals("com.android.vending")) {

				ActivityInfo otherAppActivity = otherApp.activityInfo;
				ComponentName componentName = new ComponentName(
						otherAppActivity.applicationInfo.packageName,
						otherAppActivity.name);
				marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				marketIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				marketIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				marketIntent.setComponent(componentName);
				appContext.startActivity(marketIntent);
				marketFound = true;
				break;
			}
		}

		if (!marketFound) {
			Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="
						+ packageName));
			appContext.startActivity(webIntent);
		}
    }
    class CloseClickListener implements View.OnClickListener {
        final natural owner;

        CloseClickListener(natural owner) {
            this.owner = owner;
        }

        @Override
        public void onClick(View v) {
        	owner.finish();
		}

    }
    class PrimaryClickListener implements View.OnClickListener {
        final natural owner;

        PrimaryClickListener(natural owner) {
            this.owner = owner;
        }

        @Override
        public void onClick(View v) {
			Uri uri;
			// Repeats the rate-screen test from onCreate, so the play button acts as "rate"
			// exactly when the rate image was shown.
			if (owner.galleryAdCount + owner.exitAdCount == 0 && owner.rateClicks<1 && owner.ratePromptCount<3) {
				try {
					openStorePage(owner, owner.getPackageName());
					
					editor = prefs.edit();
					// A "vilas" count of 1 or more stops this branch on later launches and also
					// blocks exit ads in ExitClickListener.
					editor.putLong("vilas", prefs.getLong("vilas", 0)+1);
					editor.apply();
					rateClicks=rateClicks+1;
					
				} catch (ActivityNotFoundException anfe) {
					owner.finish();
				}
			} else if (((owner.setCount + owner.downloadCount) % 2 == 0 && owner.data
					.getMoreAppsMode().toLowerCase().equals("both"))
					|| owner.data.getMoreAppsMode().toLowerCase()
							.equals("publisher")) {

				// This branch always runs in "publisher" mode; in "both" mode it runs only on an
				// even total of sets and downloads. For example, 3 + 1 = 4 opens the developer
				// page, and 3 + 2 = 5 goes to trying instead.
				uri = Uri.parse("https://play.google.com/store/apps/developer?id="
						+ owner.prefs.getString("knocked", null));
				Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
				// The developer page opens as its own document in a separate task and is not kept
				// in history.
				goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
						| Intent.FLAG_ACTIVITY_NEW_DOCUMENT
						| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
				try {
					owner.startActivity(goToMarket);
				} catch (ActivityNotFoundException e) {
					owner.finish();
				}
			} else {

				owner.startActivity(new Intent(owner,
						trying.class));
			}
			// Every branch finishes this screen, including after a caught
			// ActivityNotFoundException.
			owner.finish();
		}
	}

    class ExitClickListener implements View.OnClickListener {
        final natural owner;

        ExitClickListener(natural owner) {
            this.owner = owner;
        }

        @Override
        public void onClick(View v) {
	    	// Exit ads require: the "publisher" limit above the "bracelets" count already shown,
	    	// the same enable rule as the preload, fewer than 5 ad clicks today, and no rate
	    	// click. For example, a limit of 3 with 2 shown passes; with 3 shown the screen just
	    	// finishes.
	    	if (owner.prefs.getLong("publisher", 0) > owner.prefs.getLong(
					"bracelets", 0)
					&& ((owner.data.getAdFlag() == 0
							&& owner.setCount > owner.data.getLaunchThreshold() && owner.data
							.getPromptMode().equals("AD"))
							|| owner.prefs.getLong("meade", 0) > 0 || owner.ratePromptCount>0)
					&& refinement
							.getAdClickCount(owner) < 5
					&& owner.prefs.getLong("vilas", 0) < 1) {
				
				// Even when the rule allows an ad, one must already be loaded; otherwise the
				// screen closes without an ad.
				if (refinement.isAdLoaded()
						&& refinement.getAdClickCount(owner) < 5) {
					editor = prefs.edit();					
					// Both the per-exit count and the total ad count are bumped in one apply, and
					// the fields are mirrored.
					editor.putLong("bracelets",
							prefs.getLong("bracelets", 0) + 1);
					
					editor.putLong("narinder",
							prefs.getLong("narinder", 0) + 1);
					
					editor.apply();
					exitAdCount=exitAdCount+1;
					totalExitAdCount=totalExitAdCount+1;
					
					// The second comma-separated field of "dimension" becomes screenTime. A value
					// of 0, or a missing or non-numeric field, shows the ad at once; any other
					// value goes through flynn first.
					String text[] = owner.prefs.getString("dimension", "")
							.split(",");
					try {
						screenTime = Long.parseLong(text[1]);
					} catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
						screenTime = 0;
					}
					refinement.openNextScreen(screenTime);
				} else {
					owner.finish();
				}
			} else {
				owner.finish();
			}
        }
    }
    
}
