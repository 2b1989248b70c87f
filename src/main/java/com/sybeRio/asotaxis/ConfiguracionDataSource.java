/*
 * Stores name/value settings in one SQLite table; writing a name again overwrites its value, and
 * reading a missing name returns null.
 */
package com.sybeRio.asotaxis;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ConfiguracionDataSource extends SQLiteOpenHelper {

	public ConfiguracionDataSource(Context context) {
		super(context, "asotaxis.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE configuracion (nombre TEXT PRIMARY KEY, valor TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void createConfiguracion(String nombre, String valor) {
		ContentValues values = new ContentValues();
		values.put("nombre", nombre);
		values.put("valor", valor);
		// CONFLICT_REPLACE turns a repeated nombre into an overwrite instead of a failed insert,
		// so this method both creates and updates a setting.
		getWritableDatabase().insertWithOnConflict("configuracion", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	public String getConfiguracion(String nombre) {
		try (Cursor cursor = getReadableDatabase().rawQuery("SELECT valor FROM configuracion WHERE nombre = ?", new String[] { nombre })) {
			// Since nombre is the primary key, at most one row can match, and null means the
			// setting was never written.
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		}
	}
}
