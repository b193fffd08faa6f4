/*
 * Shows the about screen: it inflates the layout, gives its text and button one asset font, and
 * makes two images open app-store pages. Each resume reloads two preferences. One is the haptic
 * switch that feedback checks on every touch or button press. The other is the audio stream the
 * hardware volume keys should control. onStart and onStop report the screen's visibility to the
 * analytics tracker, and the close button just finishes the activity.
 */
package ru.garlera.ktimer_free;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

public class timer_about extends Activity  {

	TextView tv_about_timer, tv_about_version, tv_about_who, tv_about_email,
	         tv_about_version_is, tv_about_who_is, tv_about_email_is,
	         tv_about_license, tv_about_license_is, tv_download_image, tv_rate_image;
	Button bCloseAbout;	Typeface tf_text;	
	
	String s_list_stream;
	int StreamType;
	private ImageView download_image, rate_image;
	String d_list_orientation_string;
	SharedPreferences sp; boolean v_feedback;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.timer_about);

		// These are the default shared preferences, the store the settings screen writes to, so
		// values changed there are seen on the next onResume.
		sp = PreferenceManager.getDefaultSharedPreferences(this);
		
		bCloseAbout = (Button) findViewById(R.id.bCloseAbout);
     	tv_about_timer = (TextView) findViewById(R.id.tv_about_timer);
		tv_about_version = (TextView) findViewById(R.id.tv_about_version);
		tv_about_who = (TextView) findViewById(R.id.tv_about_who);
		tv_about_email = (TextView) findViewById(R.id.tv_about_email);
		tv_about_version_is = (TextView) findViewById(R.id.tv_about_version_is);
		tv_about_who_is = (TextView) findViewById(R.id.tv_about_who_is);
     	tv_about_email_is = (TextView) findViewById(R.id.tv_about_email_is);
     	tv_about_license = (TextView) findViewById(R.id.tv_about_license);
     	tv_about_license_is = (TextView) findViewById(R.id.tv_about_license_is);
     	
     	tv_download_image = (TextView) findViewById(R.id.tv_download_image);
     	tv_rate_image = (TextView) findViewById(R.id.tv_rate_image);
     	download_image = (ImageView) findViewById(R.id.download_image);
     	rate_image = (ImageView) findViewById(R.id.rate_image); 

		// The font is loaded once per creation and shared by all the views below.
		tf_text = Typeface.createFromAsset(getAssets(), "fonts/comic_sans_ms_normal.ttf");
		
		bCloseAbout.setTypeface(tf_text);
		tv_about_timer.setTypeface(tf_text);
		tv_about_version.setTypeface(tf_text);			
		tv_about_who.setTypeface(tf_text);
		tv_about_email.setTypeface(tf_text);
		tv_about_version_is.setTypeface(tf_text);
		tv_about_who_is.setTypeface(tf_text);
		tv_about_email_is.setTypeface(tf_text);
		tv_about_license.setTypeface(tf_text);
		tv_about_license_is.setTypeface(tf_text);
		tv_download_image.setTypeface(tf_text);
     	tv_rate_image.setTypeface(tf_text);
     	
       // Установка изображения загрузки IMG
       download_image.setOnTouchListener(new View.OnTouchListener() {

          // Opens the store page for the ru.garlera.ktimer package, not this free build.
          @Override
          public boolean onTouch(View v, MotionEvent mv) {
        	  // The listener is called for each delivered touch event rather than once per
        	  // completed click, and returning false below leaves the event unconsumed.
        	  feedback(v);
              Intent intent = new Intent(Intent.ACTION_VIEW);
              intent.setData(Uri.parse("market://details?id=ru.garlera.ktimer"));
              // The market: scheme needs an installed app that handles it; without one,
              // startActivity throws ActivityNotFoundException, which is caught below.
              try {
                  startActivity(intent);
              } catch (ActivityNotFoundException e) {
                  // No app-store app is installed: stay on this screen.
              }
              return false;
           }

       });     
       
       // Установка изображения оценки IMG
       rate_image.setOnTouchListener(new View.OnTouchListener() {

          @Override
          public boolean onTouch(View v, MotionEvent mv) {
        	  feedback(v);
              Intent intent = new Intent(Intent.ACTION_VIEW);
              // Unlike the download image, this points at the free build's own store listing.
              intent.setData(Uri.parse("market://details?id=ru.garlera.ktimer_free"));
              try {
                  startActivity(intent);
              } catch (ActivityNotFoundException e) {
                  // No app-store app is installed: stay on this screen.
              }
              return false;
           }

       });

	}

	@Override
	public void onStart() {
	    super.onStart();
		// Paired with activityStop in onStop, so the tracker counts this screen only while it is
		// visible.
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
    protected void onResume() {
      super.onResume();
      
      // Both values are read here rather than in onCreate, so changes made on the settings screen
      // apply when the user comes back to this screen.
      v_feedback = sp.getBoolean("v_feedback", true);      
      s_list_stream = sp.getString("s_list_stream", getResources().getString(R.string.s_list_stream_entry_values_alarm));
      // Maps the stored name to its AudioManager stream. An unknown value leaves StreamType
      // unchanged, 0 on the first resume.
      if (s_list_stream.equals("alarm")) {
   	   StreamType = AudioManager.STREAM_ALARM;
   	   } else if (s_list_stream.equals("music")) {
   	   StreamType = AudioManager.STREAM_MUSIC;
   	   } else if (s_list_stream.equals("system")) {
   	   StreamType = AudioManager.STREAM_SYSTEM;
   	   } else if (s_list_stream.equals("notify")) {
   	   StreamType = AudioManager.STREAM_NOTIFICATION;
   	   } else if (s_list_stream.equals("ringtone")) {
   	   StreamType = AudioManager.STREAM_RING;
   	   }
   	  // While this activity is in front, the hardware volume keys adjust the chosen stream instead
   	  // of the default one.
   	  setVolumeControlStream(StreamType); 
      
      
	}
	
	/**
	 * Vibrates only when the app's own haptic preference is on, which defaults to true;
	 * FLAG_IGNORE_GLOBAL_SETTING makes it fire even if system-wide touch feedback is off.
	 */
	protected void feedback(View v) {
		if (v_feedback) {
			v.setHapticFeedbackEnabled(true);
		    v.performHapticFeedback(
		        HapticFeedbackConstants.VIRTUAL_KEY, 
		        HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
		    );
		}
	}
	
	@Override
	public void onStop() {
	    super.onStop();
	    EasyTracker.getInstance(this).activityStop(this);
	}

	
	
	/**
	 * Gives haptic feedback, then closes the screen and returns to the activity that started it.
	 */
	public void onClickButOk(View v) {
		feedback(v);
		finish();
	}

}
