/*
 * Tests for the timer_about screen: its texts and shared typeface, the close button finishing it,
 * and each image tap starting exactly one VIEW intent to a store page. open() builds the activity
 * through setup and then drains the main looper, so work posted during creation has run before any
 * assertion. tap() sends real touch events through the decor view rather than calling
 * performClick, so the images' own touch handling is what gets exercised.
 */
package ru.garlera.ktimer_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
// Tall enough that both images lie inside the window without scrolling.
@Config(qualifiers = "h800dp")
public class TimerAboutTest {

	private timer_about open() {
		timer_about about = Robolectric.buildActivity(timer_about.class).setup().get();
		// Runs the tasks queued on the main looper while the screen was created.
		shadowOf(Looper.getMainLooper()).idle();
		return about;
	}

	@Test
	public void opensWithItsTextsAndOkCloses() {
		timer_about about = open();
		assertEquals("Timer, free build", about.tv_about_timer.getText().toString());
		assertEquals("Full version", about.tv_download_image.getText().toString());
		assertEquals("Rate this app", about.tv_rate_image.getText().toString());
		TextView[] texts = { about.tv_about_version, about.tv_about_version_is, about.tv_about_who,
				about.tv_about_who_is, about.tv_about_email, about.tv_about_email_is,
				about.tv_about_license, about.tv_about_license_is, about.bCloseAbout };
		for (TextView text : texts) {
			assertTrue(text.getText().length() > 0);
			// Every text must hold the very typeface object the activity keeps in tf_text.
			assertEquals(about.tf_text, text.getTypeface());
		}

		about.bCloseAbout.performClick();
		assertTrue(about.isFinishing());
	}

	/** Sends a tap through the window's root view, as a finger on the view would. */
	private void tap(timer_about about, int viewId) {
		View view = about.findViewById(viewId);
		int[] at = new int[2];
		view.getLocationInWindow(at);
		// This is the view's centre in window coordinates: a view at (20, 300) that is 100 by 40
		// gives (70, 320). Dispatching from the decor view relies on it sitting at the window
		// origin.
		float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
		View root = about.getWindow().getDecorView();
		long now = SystemClock.uptimeMillis();
		// A DOWN and an UP at the same point 50 ms apart make a short tap.
		root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	@Test
	public void eachImageTapOpensItsStorePageOnce() {
		timer_about about = open();

		tap(about, R.id.download_image);
		Intent download = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("market://details?id=ru.garlera.ktimer", download.getDataString());
		// No second intent may follow, so a single tap has to start the store page once, not on
		// both down and up.
		assertNull(shadowOf(about).getNextStartedActivity());

		tap(about, R.id.rate_image);
		Intent rate = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=ru.garlera.ktimer_free", rate.getDataString());
		assertNull(shadowOf(about).getNextStartedActivity());
	}

	@Test
	public void imageTapWithNoStoreAppStaysOnTheScreen() {
		timer_about about = open();
		// With this set, starting an activity that nothing resolves throws
		// ActivityNotFoundException, as on a device with no store app installed.
		shadowOf(about.getApplication()).checkActivities(true);

		tap(about, R.id.download_image);
		tap(about, R.id.rate_image);
		assertNull(shadowOf(about).getNextStartedActivity());
		assertFalse(about.isFinishing());
	}
}
