/*
 * Runs the launch screen. It clears all notifications, plays a chain of animations, and fills a
 * seek bar from 0 to 100 on a background thread before opening MainActivity. The thread sleeps
 * PROGRESS_STEP_DELAY between steps and posts each +1 to the UI thread, so the bar fills in
 * roughly 100 × 50 ms = 5 seconds. The animations run in a fixed order: layout fade, then logo,
 * then welcome image, then college name image. Each one is started by the end listener of the one
 * before it.
 */
package com.zenrator.niecandroidapplication;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

public class SplashScreenActivity extends Activity {
	// delay in milliseconds between two progress steps
	private final int PROGRESS_STEP_DELAY = 50;
	private ImageView splashLogoImg, welcomeImg, collegeNameImg;
	private SeekBar seekBar;
	/**
	 * Called from the progress thread; finish() keeps the splash off the back stack, so Back from
	 * MainActivity does not come back here.
	 */
	private void startHomeActivity(){
		// Back during the splash finishes it: the thread then opens nothing.
		if (isFinishing())
			return;
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		finish();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_splash_screen);
		
		NotificationManager nm = (NotificationManager) getSystemService(Service.NOTIFICATION_SERVICE);
		// Removes every notification this app has shown, so opening the app clears them.
		nm.cancelAll();
		
		// referring or initializing the layout parts.
		welcomeImg = (ImageView) findViewById(R.id.imageView1);
		splashLogoImg = (ImageView) findViewById(R.id.imageView3);
		collegeNameImg = (ImageView) findViewById(R.id.imageViewSlider);
		seekBar = (SeekBar) findViewById(R.id.seekBar1);
		
		seekBar.setMax(100);
		
		Thread myThread = new Thread(new Runnable() {
			
			@Override
			public void run() {
				int value = 100;
				// Progress is read off the UI thread while the increments are posted to it, so a
				// few extra steps may be queued before the check sees 100. SeekBar clamps these at
				// its max.
				while (!Thread.interrupted() && seekBar.getProgress() < value) {
					try {
						Thread.sleep(PROGRESS_STEP_DELAY);
						runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								seekBar.setProgress(seekBar.getProgress() + 1);
							}
						});
						
					} catch (InterruptedException e) {
						// The InterruptedException clears the interrupt flag, so the loop
						// continues and the final call below runs again; isFinishing then returns
						// early.
						startHomeActivity();
					}
				}
				startHomeActivity();
			}
		});
		myThread.start();
		
		
		// Final and loaded up front so the end listener of the layout fade can start it.
		final Animation logoAnim = AnimationUtils.loadAnimation(this, R.anim.logoanim);
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.splashscreenalpha);
		// reset and clearAnimation make the fade start on the layout from its first frame.
		anim.reset();
		final RelativeLayout rl = (RelativeLayout) findViewById(R.id.niec_splash_screen_relative_layout);
		rl.clearAnimation();
		rl.startAnimation(anim);
		anim.setAnimationListener(new AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				splashLogoImg.startAnimation(logoAnim);
				splashLogoImg.setVisibility(View.VISIBLE);
			}
		});
       
		
		welcomeAnim = AnimationUtils.loadAnimation(this, R.anim.welcomeanim);
		// Same resource as the welcome animation, but a separate instance so each view keeps its
		// own timing.
		final Animation collegeNameAnim = AnimationUtils.loadAnimation(this, R.anim.welcomeanim);
		welcomeAnim.setAnimationListener(new AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				collegeNameImg.setVisibility(View.VISIBLE);
				collegeNameImg.startAnimation(collegeNameAnim);
			}
		});
		
		
		
		// Attached after the fade has started, which still works because the logo animation only
		// begins when that fade ends.
		logoAnim.setAnimationListener(new AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				welcomeImg.startAnimation(welcomeAnim);
				welcomeImg.setVisibility(View.VISIBLE);
				
			}
		});
		
		
	}

	/**
	 * Assigned in onCreate and read only by the logo end listener, so it must be set before the
	 * logo animation ends.
	 */
	Animation welcomeAnim;

	
}
