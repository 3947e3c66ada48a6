/*
 * Manages a single interstitial from either AdMob or Facebook, selected by the lower-cased network
 * string. All state is static and shared: setAdNetwork must come first, and initAd records the
 * host activity and starts a load. isAdLoaded, openNextScreen, showAd and destroyAd then act on
 * that same ad. Ad clicks raise a per-day counter in the "retreat" preferences, which
 * getAdClickCount reads back. Exceptions during init, load checks and opening are caught and only
 * printed.
 */
package com.galrivia.supercarwallpaper.bestcarpicture;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.sql.Date;

public class refinement {
	private static String adNetwork;
	private static String lastAdUnit;
	/**
	 * Raised by every initAd call; isAdLoaded reports false while it is 0, and resetInitCount
	 * returns it to that state.
	 */
	private static int initCount;
	private static Activity hostActivity;
	private static Context appContext;
	private static InterstitialAd admobAd;
	private static com.facebook.ads.InterstitialAd facebookAd;
	private static AdRequest adRequest;

	/**
	 * Sets Ad network
	 */
	public static void setAdNetwork(String network) {
		adNetwork = network.toLowerCase();
	}

	/**
	 * Resets init count. If we have to reinit Ad network.
	 */
	public static void resetInitCount() {
		initCount = 0;
	}

	/**
	 * Returns today's number of ad clicks
	 */
	public static long getAdClickCount(Activity activity) {
		// java.sql.Date prints yyyy-mm-dd. With the dashes removed, the key is the prefix plus
		// eight digits, so each day starts a fresh count at 0.
		String date = (new Date(System.currentTimeMillis())).toString();
		date = "gary" + date.replace("-", "");

		SharedPreferences prefs = activity.getSharedPreferences(
				"retreat", Context.MODE_PRIVATE);

		return prefs.getLong(date, 0);
	}

	/**
	 * Creates and loads the interstitial ad of the selected network
	 */
	public static void initAd(String adUnit, Activity activity) {

		try {
			hostActivity = activity;
			appContext = activity;
			// The count rises even for an unknown network, where the default branch leaves no ad,
			// and isAdLoaded then also falls to its default false.
			initCount++;

			// A null network makes this switch throw, and the catch below absorbs it.
			switch (adNetwork) {
			case "admob":
				admobAd = new InterstitialAd(activity);
				admobAd.setAdUnitId(adUnit);
				adRequest = new AdRequest.Builder().build();
				admobAd.setAdListener(new AdListener() {
					@Override
					public void onAdFailedToLoad(int errorCode) {
						Toast.makeText(appContext,
								"holidays: " + errorCode,
								Toast.LENGTH_LONG).show();
					}

					@Override
					public void onAdOpened() {
					}

					@Override
					public void onAdLoaded() {
					}

					// Leaving the application is counted as a click, under the same daily key that
					// getAdClickCount reads.
					@Override
					public void onAdLeftApplication() {
						String date = (new Date(System
								.currentTimeMillis())).toString();
						date = "gary"
								+ date.replace("-", "");
						SharedPreferences prefs = appContext.getSharedPreferences("retreat", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = prefs.edit();
						editor.putLong(date,
								prefs.getLong(date, 0)+1);
						editor.apply();
					}

					@Override
					public void onAdClosed() {

					}
				});
				// Loading is asynchronous; callers are expected to check isAdLoaded before
				// showing.
				admobAd.loadAd(adRequest);
				break;
			case "facebook":
				facebookAd = new com.facebook.ads.InterstitialAd(activity, adUnit);
				facebookAd.setAdListener(new InterstitialAdListener() {
					@Override
					public void onInterstitialDismissed(Ad ad) {
					}

					@Override
					public void onLoggingImpression(Ad ad) {
					}

					@Override
					public void onError(Ad ad, AdError adError) {
						Toast.makeText(appContext,
								"holidays: " + adError.getErrorMessage(),
								Toast.LENGTH_LONG).show();
					}

					@Override
					public void onAdLoaded(Ad ad) {
					}

					@Override
					public void onAdClicked(Ad ad) {
						// For Facebook, onAdClicked raises the same daily counter.
						String date = (new Date(System
								.currentTimeMillis())).toString();
						date = "gary"
								+ date.replace("-", "");
						SharedPreferences prefs = appContext.getSharedPreferences("retreat", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = prefs.edit();
						editor.putLong(date,
								prefs.getLong(date, 0)+1);
						editor.apply();
					}

					@Override
					public void onInterstitialDisplayed(Ad ad) {
					}
				});
				facebookAd.loadAd();
				break;
			default:
				System.out.println("darpan");
			}
		} catch (Exception e) {
			System.out.println("synthetic");
		}
	}

	/**
	 * Checks if an ad was initialized and the ad of the selected network is
	 * loaded
	 */
	public static boolean isAdLoaded() {
		try {
			if (initCount != 0) {
				switch (adNetwork) {
				case "admob":
					return admobAd.isLoaded();
				case "facebook":
					return facebookAd.isAdLoaded();
				default:
					System.out.println("darpan");
					return false;
				}
			}
			return false;
		} catch (Exception e) {
			System.out.println("synthetic");
			return false;
		}
	}

	/**
	 * Opens flynn with the given value, or shows the ad directly when it is 0
	 */
	public static void openNextScreen(long delay) {
		try {
			// A non-zero value starts flynn for result with request code 789 and the value as
			// extra "victories". natural forwards the result to onActivityResultAd, which shows
			// the ad on RESULT_OK.
			if (delay != 0) {
				Intent intent = new Intent(appContext, flynn.class);
				intent.putExtra("victories", delay);
				hostActivity.startActivityForResult(intent, 789);
			} else {
				showAd();
			}
		} catch (Exception e) {
			System.out.println("synthetic occurred");
		}
	}

	/**
	 * Destroys loaded ad from memory
	 */
	public static void destroyAd() {
		if (adNetwork != null) {
			switch (adNetwork) {
			// Nothing is released for AdMob here; only the Facebook ad has a destroy call.
			case "admob":
				break;
			case "facebook":
				if (facebookAd != null)
					facebookAd.destroy();
				break;
			default:
				System.out.println("sneak");
			}
		}
	}

	/**
	 * Shows the ad when flynn returns with RESULT_OK.
	 */
	static void onActivityResultAd(int requestCode, int resultCode, Intent data) {
		// 789 matches the request code used in openNextScreen; other codes and non-OK results are
		// ignored.
		if (requestCode == 789) {
			if (resultCode == Activity.RESULT_OK) {
				showAd();
			}
		}
	}

	/**
	 * Displays interstitialAd
	 */
	static void showAd() {
		switch (adNetwork) {
		case "admob":
			if (admobAd != null)
				admobAd.show();
			break;
		case "facebook":
			if (facebookAd != null)
				facebookAd.show();
			break;
		default:
			System.out.println("darpan");
		}
	}
}
