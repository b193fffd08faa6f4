/*
 * Robolectric tests of the dbTimer schema: a fresh open must reach version 31 with three tables in
 * an exact column order, and an open over a hand-built version-30 timer_table must add the sound
 * and TTS columns and fill in the rows already there. The columns helper lists a table's column
 * names. oldDatabase writes the old file under the name the upgrade tests expect dbTimer to open,
 * so it has to run before dbTimer is constructed.
 */
package ru.garlera.ktimer_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DbTimerTest {

	private final Context context = RuntimeEnvironment.getApplication();

	private static List<String> columns(SQLiteDatabase db, String table) {
		List<String> names = new ArrayList<>();
		Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null);
		while (c.moveToNext()) {
			names.add(c.getString(1));
		}
		c.close();
		return names;
	}

	/** A timer_table as it stood before version 31, with the given number of rows. */
	private void oldDatabase(int rows) {
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(
				context.getDatabasePath("timer_base.db"), null);
		old.execSQL("create table timer_table (id integer primary key autoincrement, max_sec integer,"
				+ " timer_name text)");
		for (int i = 0; i < rows; i++) {
			old.execSQL("insert into timer_table (max_sec, timer_name) values (?, ?)",
					new Object[] { 60 * (i + 1), "t" + i });
		}
		// Stamping version 30 makes the open helper see an older file and run its upgrade path
		// instead of onCreate.
		old.setVersion(30);
		old.close();
	}

	@Test
	public void freshInstallCreatesEveryTable() {
		SQLiteDatabase db = new dbTimer(context).getWritableDatabase();
		assertEquals(31, db.getVersion());
		assertEquals(Arrays.asList("id", "max_sec", "timer_name", "timer_name_U", "TimerAutoRefresh",
				"count_refresh_V", "TimerInterval", "sec_interval_V", "style_timer", "group_name",
				"group_id", "position_curr", "position_max", "sound_uri", "sound_title", "tts_count",
				"tts_count_value"), columns(db, "timer_table"));
		assertEquals(Arrays.asList("id", "group_name", "group_name_U"), columns(db, "group_table"));
		assertEquals(Arrays.asList("timer_id", "group_id", "position"), columns(db, "group_table_value"));
	}

	@Test
	public void upgradeFillsOldRows() {
		oldDatabase(2);
		SQLiteDatabase db = new dbTimer(context).getWritableDatabase();
		assertEquals(31, db.getVersion());
		Cursor c = db.rawQuery("SELECT sound_uri, sound_title, tts_count, tts_count_value FROM timer_table", null);
		assertEquals(2, c.getCount());
		while (c.moveToNext()) {
			// The upgrade stores the four-letter text "null", so getString returns that string and
			// not a Java null.
			assertEquals("null", c.getString(0));
			assertEquals("Default", c.getString(1));
			assertEquals("false", c.getString(2));
			assertEquals(1, c.getInt(3));
		}
		c.close();
	}

	@Test
	public void upgradeOfEmptyTableAddsTheColumns() {
		// With zero rows, this checks that the columns are added even when there is nothing to
		// fill.
		oldDatabase(0);
		SQLiteDatabase db = new dbTimer(context).getWritableDatabase();
		assertTrue(columns(db, "timer_table").containsAll(
				Arrays.asList("sound_uri", "sound_title", "tts_count", "tts_count_value")));
	}
}
