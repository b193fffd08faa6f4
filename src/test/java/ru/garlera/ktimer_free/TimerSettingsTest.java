/*
 * Tests for the timer_settings preference screen and for the volume stream that both it and
 * timer_about take from the "s_list_stream" preference. The test reads the same default
 * SharedPreferences the screens use, so it can check what they saved and change the value they
 * read. After each change the tests cycle pause and resume before reading getVolumeControlStream,
 * and both screens must follow the same mapping from stored text to stream.
 */
package ru.garlera.ktimer_free;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TimerSettingsTest {

	private final SharedPreferences sp =
			PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

	@Test
	public void opensWithBothPreferencesSavedToDefaults() {
		timer_settings settings = Robolectric.buildActivity(timer_settings.class).setup().get();

		ListPreference stream = (ListPreference) settings.findPreference("s_list_stream");
		assertArrayEquals(new CharSequence[] { "alarm", "music", "system", "notify", "ringtone" },
				stream.getEntryValues());
		assertEquals(5, stream.getEntries().length);
		// Opening the screen alone must save the defaults, "alarm" and true, before the user
		// chooses anything.
		assertEquals("alarm", sp.getString("s_list_stream", null));
		CheckBoxPreference feedback = (CheckBoxPreference) settings.findPreference("v_feedback");
		assertTrue(feedback.isChecked());
		assertTrue(sp.getBoolean("v_feedback", false));
		// The screen must hold exactly the two preferences checked above.
		assertEquals(2, settings.getPreferenceScreen().getPreferenceCount());
	}

	@Test
	public void chosenStreamSetsVolumeStreamOfBothScreens() {
		ActivityController<timer_settings> settings = Robolectric.buildActivity(timer_settings.class).setup();
		ActivityController<timer_about> about = Robolectric.buildActivity(timer_about.class).setup();
		assertEquals(AudioManager.STREAM_ALARM, settings.get().getVolumeControlStream());
		assertEquals(AudioManager.STREAM_ALARM, about.get().getVolumeControlStream());

		ListPreference stream = (ListPreference) settings.get().findPreference("s_list_stream");
		// The list starts away from the default and ends on "alarm", so every step is a real
		// change, including the return to the default.
		String[] values = { "music", "system", "notify", "ringtone", "alarm" };
		int[] streams = { AudioManager.STREAM_MUSIC, AudioManager.STREAM_SYSTEM,
				AudioManager.STREAM_NOTIFICATION, AudioManager.STREAM_RING, AudioManager.STREAM_ALARM };
		for (int i = 0; i < values.length; i++) {
			stream.setValue(values[i]);
			settings.pause().resume();
			about.pause().resume();
			// values[i] is the failure message, so a broken mapping names the stream text that
			// failed.
			assertEquals(values[i], streams[i], settings.get().getVolumeControlStream());
			assertEquals(values[i], streams[i], about.get().getVolumeControlStream());
		}
	}

	@Test
	public void unknownStreamKeepsTheLastOne() {
		// "loud" is not one of the entry values, so it matches none of the stream choices.
		sp.edit().putString("s_list_stream", "loud").commit();
		ActivityController<?>[] screens = { Robolectric.buildActivity(timer_settings.class).setup(),
				Robolectric.buildActivity(timer_about.class).setup() };
		for (ActivityController<?> screen : screens) {
			Activity activity = screen.get();
			// An unknown value on the first start leaves the stream at 0, which none of the five
			// choices maps to.
			assertEquals(0, activity.getVolumeControlStream());
			sp.edit().putString("s_list_stream", "music").commit();
			screen.pause().resume();
			// Switching from a known value to an unknown one must keep STREAM_MUSIC rather than
			// reset the stream.
			sp.edit().putString("s_list_stream", "loud").commit();
			screen.pause().resume();
			assertEquals(AudioManager.STREAM_MUSIC, activity.getVolumeControlStream());
		}
	}
}
