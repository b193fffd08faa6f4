/*
 * Shows the preference screens defined in an XML resource, which Android saves into the default
 * shared preferences. On every resume it makes the hardware volume keys follow the chosen audio
 * stream. onStart and onStop bracket the visible period for the analytics tracker.
 */
package ru.garlera.ktimer_free;

import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import com.google.analytics.tracking.android.EasyTracker;

public class timer_settings extends PreferenceActivity {
	
	PreferenceScreen RestartProgramm; 
	SharedPreferences sp;
	String s_list_stream;
	int StreamType; 
	String d_list_orientation_string;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.timer_settings);
		
		// This is the same store the preference screens write to, so sp sees each saved change.
		sp = PreferenceManager.getDefaultSharedPreferences(this);

	}

	@Override
	public void onStart() {
	    super.onStart();
	    EasyTracker.getInstance(this).activityStart(this);
	}
	
	@Override
    protected void onResume() {
      super.onResume();
      
      // Same stream mapping as the about screen.
      // Unmatched values keep the previous StreamType.
      s_list_stream = sp.getString("s_list_stream", getResources().getString(R.string.s_list_stream_entry_values_alarm));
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
    	  // The stream is read only on resume, so a stream chosen on this screen reaches the
    	  // volume keys only after the screen is left and reopened.
    	  setVolumeControlStream(StreamType);
    }	
	
	
	@Override
	public void onStop() {
	    super.onStop();
	    EasyTracker.getInstance(this).activityStop(this);
	}
	
}
