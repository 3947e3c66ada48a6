/*
 * Shows a fixed list of eight entries, each a label and an image taken from resources. Tapping an
 * image passes the package name from a paired string resource to openStorePage, which opens that
 * package's store page. The options menu shares this app's store link as plain text. The
 * background is a bitmap decoded from R.drawable.person.
 */
package com.galrivia.supercarwallpaper.bestcarpicture;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

public class trying extends Activity {
	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	/**
	 * The public void (View) signature lets a layout onClick attribute call this to close the
	 * screen.
	 */
	public void exits(View view){
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.healthy);
		prefs = getSharedPreferences("mosquito",
				Context.MODE_PRIVATE);
		
		// Each entry pairs a label with a clickable image. The package name is read with getString
		// only when the image is tapped, and the other seven entries repeat this pattern with
		// their own resources.
		TextView oneTv = findViewById(R.id.bert);
		oneTv.setText(R.string.disturbing);
		ImageView oneIv = findViewById(R.id.anjasa);
		oneIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openStorePage(trying.this, getString(R.string.aghat));
				
			}
		});
		
		TextView twoTv = findViewById(R.id.sought);
		twoTv.setText(R.string.fiber);
		ImageView twoIv = findViewById(R.id.appl);
		twoIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openStorePage(trying.this, getString(R.string.underoath));
				
			}
		});
		
		TextView threeTv = findViewById(R.id.vogue);
		threeTv.setText(R.string.helm);
		ImageView threeIv = findViewById(R.id.endpoint);
		threeIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openStorePage(trying.this, getString(R.string.hitch));
				
			}
		});
		
		TextView fourTv = findViewById(R.id.midnight);
		fourTv.setText(R.string.taran);
		ImageView fourIv = findViewById(R.id.exterior);
		fourIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openStorePage(trying.this, getString(R.string.occult));
				
			}
		});
		
		TextView fiveTv = findViewById(R.id.devadarshan);
		fiveTv.setText(R.string.cartridge);
		ImageView fiveIv = findViewById(R.id.rifles);
		fiveIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openStorePage(trying.this, getString(R.string.gorillaz));
				
			}
		});
		TextView sixTv = findViewById(R.id.sundance);
		sixTv.setText(R.string.africa);
		ImageView sixIv = findViewById(R.id.impress);
		sixIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openStorePage(trying.this, getString(R.string.fisherman));
				
			}
		});
		TextView sevenTv = findViewById(R.id.export);
		sevenTv.setText(R.string.homer);
		ImageView sevenIv = findViewById(R.id.didrex);
		sevenIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openStorePage(trying.this, getString(R.string.harding));
				
			}
		});
		TextView eightTv = findViewById(R.id.dane);
		eightTv.setText(R.string.coyote);
		ImageView eightIv = findViewById(R.id.feared);
		eightIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openStorePage(trying.this, getString(R.string.grave));
				
			}
		});

		RelativeLayout mainll = findViewById(R.id.mainLL);
		// The bitmap drawable set next replaces this colour as the view's background.
		mainll.setBackgroundColor(Color.rgb(0, 0, 0));
		mainll.setBackgroundDrawable(new BitmapDrawable(BitmapFactory
				.decodeResource(getResources(), R.drawable.person)));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu, menu);

		// Return true to display menu
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle presses on the action bar items
		switch (item.getItemId()) {
		case R.id.action_share:
			// The link uses getPackageName, so it always points at whichever package this build
			// runs as.
			Intent shareIntent = new Intent();
			shareIntent.setAction(Intent.ACTION_SEND);
			shareIntent.putExtra(Intent.EXTRA_TEXT,
					"http://play.google.com/store/apps/details?id=" + getPackageName());
			shareIntent.setType("text/plain");
			startActivity(shareIntent);
			return true;
		default:
			// Items other than share go to the default handling.
			return super.onOptionsItemSelected(item);
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Queries activities that handle the market URI and starts the first one belonging to
	 * com.android.vending, in a new task with that component set explicitly. If no such activity
	 * is found, it opens the https store page through a plain view intent.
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
				// make sure it does NOT open in the stack of your activity
				marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// task re-parenting if needed
				marketIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				// if the Google Play was already open in a search result
				// this make sure it still go to the app page you requested
				marketIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// this make sure only the Google Play app is allowed to
				// intercept the intent
				marketIntent.setComponent(componentName);
				appContext.startActivity(marketIntent);
				marketFound = true;
				break;
			}
		}

		// Reached when no resolver matched, including when the query returns an empty list.
		if (!marketFound) {
			Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="
						+ packageName));
			appContext.startActivity(webIntent);
		}
	}
}
