/*
 * Defines the SQLite schema of the timer database and migrates older copies of it. Android calls
 * onCreate when the file does not exist yet and onUpgrade when the stored version is below
 * DATABASE_VERSION. A fresh install therefore gets every column at once. An older install gets the
 * sound and speech columns added in place and filled with starting values.
 */
package ru.garlera.ktimer_free;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class dbTimer extends SQLiteOpenHelper {

	/**
	 * Raising this number is what makes Android run onUpgrade on existing installs, and the
	 * migration below is keyed to 31.
	 */
	private static final int DATABASE_VERSION = 31;
	private static final String DATABASE_NAME = "timer_base.db";

	public dbTimer(Context ctx) {
		super(ctx, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		
		// таблица таймеров(основная)
		String CreateBase = "create table timer_table (" 
				+ "id integer primary key autoincrement,"
				+ "max_sec integer," 
				+ "timer_name text," 
				+ "timer_name_U text," 
				+ "TimerAutoRefresh text,"
				+ "count_refresh_V integer,"
				+ "TimerInterval text,"
				+ "sec_interval_V integer,"
		        + "style_timer text,"
				+ "group_name text,"
				+ "group_id integer,"
				+ "position_curr integer,"
				+ "position_max integer,"
				+ "sound_uri text,"
				+ "sound_title text,"
				+ "tts_count text,"
				+ "tts_count_value integer"
				+ ");";
		// Fresh installs already receive the sound and tts columns here, so onUpgrade only applies
		// to databases created at an earlier version.
		db.execSQL(CreateBase);
		
		// таблица групп таймеров
		String CreateBase1 = "create table group_table ("
				+ "id integer primary key autoincrement," 
				+ "group_name text,"
				+ "group_name_U text"
				+ ");";
		db.execSQL(CreateBase1);
		
		// таблица значений таймера в группе
		String CreateBase2 = "create table group_table_value ("
				+ "timer_id integer,"
				+ "group_id integer,"
				+ "position integer"
				+ ");";
		// No key or constraint is declared, so the schema itself does not stop the same
		// timer/group pair from being stored twice.
		db.execSQL(CreateBase2);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// обновление до версии 31
		if (oldVersion >= 0 && oldVersion < 31) {
			// добавляем поля таблице timer_table
			String ADD_COLUMN_sound_uri = "ALTER TABLE timer_table ADD COLUMN sound_uri text";
			db.execSQL(ADD_COLUMN_sound_uri);
			
			String ADD_COLUMN_sound_title = "ALTER TABLE timer_table ADD COLUMN sound_title text";
			db.execSQL(ADD_COLUMN_sound_title);
			
			String zapros_sound = "SELECT sound_uri, sound_title FROM timer_table";
			Cursor cursor_sound = db.rawQuery(zapros_sound, null);

			// The UPDATE has no WHERE, so each pass rewrites every row. An empty table skips the
			// loop and leaves the new columns null. The value written is the four-letter text
			// null, not SQL NULL.
			if (cursor_sound.moveToFirst()) {
				do {
					String UPDATE_uri = "UPDATE timer_table SET sound_uri = 'null'";
					String UPDATE_title = "UPDATE timer_table SET sound_title = 'Default'";
					db.execSQL(UPDATE_uri);
					db.execSQL(UPDATE_title);					
				}while(cursor_sound.moveToNext());
			}			
			cursor_sound.close();
			
			String ADD_COLUMN_tts_count = "ALTER TABLE timer_table ADD COLUMN tts_count text";
			db.execSQL(ADD_COLUMN_tts_count);
			
			String ADD_COLUMN_tts_count_value = "ALTER TABLE timer_table ADD COLUMN tts_count_value integer";
			db.execSQL(ADD_COLUMN_tts_count_value);
			
			String zapros_tts_count = "SELECT tts_count, tts_count_value FROM timer_table";
			Cursor cursor_tts = db.rawQuery(zapros_tts_count, null);

			if (cursor_tts.moveToFirst()) {
				// Through SQLite's integer affinity, the quoted '1' is stored in the integer
				// column as the number 1.
				do {
					String UPDATE_tts_count = "UPDATE timer_table SET tts_count = 'false'";
					String UPDATE_tts_count_value = "UPDATE timer_table SET tts_count_value = '1'";
					db.execSQL(UPDATE_tts_count);
					db.execSQL(UPDATE_tts_count_value);					
				}while(cursor_tts.moveToNext());
			}			
			cursor_tts.close();
		}		
	}
}
