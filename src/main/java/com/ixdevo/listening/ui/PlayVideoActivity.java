package com.ixdevo.listening.ui;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.VideoView;

import com.ixdevo.listening.R;

/**
 * A full-screen activity that plays a video and shows and hides the system UI
 * (i.e. status bar and navigation/system bar) with user interaction.
 */
public class PlayVideoActivity extends AppCompatActivity {

	VideoView videoView;
	View controlsView;
	/**
	 * Whether the controls are currently shown.
	 */
	private boolean controlsVisible;

	/**
	 * One handler posts all the delayed show and hide runnables, so each one can be cancelled
	 * before it is posted again.
	 */
	private final Handler handler = new Handler();

	private final Runnable hideRunnable = new HideUiRunnable(this);
	private final Runnable showRunnable = new ShowUiRunnable(this);
	private final Runnable delayedHideRunnable = new RefreshRunnable(this);
	private final View.OnTouchListener touchListener = new ControlsTimeoutTouchListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_play_video);

		// The controls start out shown. The first toggle or scheduled hide then hides them.
		controlsVisible = true;

		controlsView = findViewById(R.id.fullscreen_content_controls);

		videoView = (VideoView) findViewById(R.id.videoView1);
		videoView.setOnClickListener(new TogglePlayClickListener(this));
		findViewById(R.id.dummy_button).setOnTouchListener(touchListener);
		// The URI is built from this package name; its last path segment selects which packaged
		// resource plays.
		Uri uri = Uri.parse("android.resource://" + getPackageName() + "/2131099648");
		videoView.setVideoURI(uri);
		videoView.requestFocus();
		videoView.start();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

		// Schedule the first hide shortly after the activity has been created.
		scheduleHide(100);
	}

	/**
	 * controlsVisible changes at once, even though the system UI change itself is delayed.
	 */
	final void toggleControls() {
		if (controlsVisible) {
			hideControls();
		} else {
			showControls();
		}
	}

	final void hideControls() {
		// Hide UI first
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.hide();
		}
		controlsView.setVisibility(View.GONE);
		controlsVisible = false;

		// Schedule a runnable to remove the status and navigation bar after a
		// delay
		handler.removeCallbacks(showRunnable);
		handler.postDelayed(hideRunnable, 300L);
	}

	@SuppressLint("InlinedApi")
	private void showControls() {
		// Show the system bar
		videoView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		controlsVisible = true;

		// Schedule a runnable to display UI elements after a delay
		handler.removeCallbacks(hideRunnable);
		handler.postDelayed(showRunnable, 300L);
	}

	/**
	 * Schedules a call to hide() in delay milliseconds, canceling any
	 * previously scheduled calls.
	 */
	void scheduleHide(int delayMillis) {
		// Only the newest delayed hide stays pending.
		handler.removeCallbacks(delayedHideRunnable);
		handler.postDelayed(delayedHideRunnable, delayMillis);
	}
}
