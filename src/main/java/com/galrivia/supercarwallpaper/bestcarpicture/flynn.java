/*
 * Shows a full-screen black-text-free layout with a centred white "please wait" message, then
 * closes itself after a delay given by the caller. The delay in milliseconds comes from the
 * "victories" long extra, or 0 when the intent has no extras. A CountDownTimer started in onCreate
 * does the waiting, and on finishing it returns RESULT_OK with a "result" extra to whoever started
 * this activity. The timer is cancelled in onDestroy.
 */
package com.galrivia.supercarwallpaper.bestcarpicture;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class flynn extends Activity {

    Bundle extras;
    long delay;
    CountDownTimer timer;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        extras = getIntent().getExtras();
        if (extras == null) {
            delay = 0;
        } else {
            // Bundle.getLong returns 0 when "victories" is absent, so a bundle without that key
            // behaves like no extras at all.
            delay = extras.getLong("victories");
        }

        // Window features must be requested before setContentView, which is why this comes ahead
        // of building the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        RelativeLayout rl = new RelativeLayout(this);
        TextView textView = new TextView(this);
        rl.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        textView.setText("Please wait, ad is loading...");
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        textView.setTextColor(Color.WHITE);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        rl.addView(textView, layoutParams);

        setContentView(rl);


        // Using the delay as both total and tick interval means onTick does no useful work; with a
        // delay of 0, onFinish runs almost at once.
        timer = new CountDownTimer(delay, delay) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                Intent intent = new Intent();
                intent.putExtra("result", "");
                // The result only reaches a caller that launched this activity for a result;
                // finish() then closes the screen.
                setResult(RESULT_OK, intent);
                finish();
            }
        }.start();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a still-running timer so onFinish cannot set a result and finish after the
        // activity is gone, e.g. when the user leaves before the delay ends.
        timer.cancel();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
