/*
 * SQLite helper for presetstore.db, version 1, which holds one table, preset_table. getAll reads
 * every row with the highest id first, savePreset always inserts a new row, and deletePreset
 * removes a row by id. Like EqualizerManager, it is a single instance that keeps the first
 * Context. onUpgrade drops the table and recreates it, which discards every stored preset.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class PresetDatabase extends SQLiteOpenHelper {
    private static PresetDatabase instance;
    private Context context;

    private PresetDatabase(Context context) {
        super(context, "presetstore.db", null, 1);
        this.context = context;
    }

    /**
     * getColumnIndex returns -1 for a missing column, and reading that index throws. getAll
     * catches the exception.
     */
    private int getInt(Cursor cursor, String name) {
        return cursor.getInt(cursor.getColumnIndex(name));
    }

    public static PresetDatabase getInstance(Context ctx) {
        if (instance == null)
            instance = new PresetDatabase(ctx);
        return instance;
    }

    private String getString(Cursor cursor, String name) {
        return cursor.getString(cursor.getColumnIndex(name));
    }

    /**
     * On an exception, the rows read so far are returned, so the list may be partial, or empty if
     * the failure came before the first row.
     */
    public List<Preset> getAll() {
        Cursor cursor = null;
        List<Preset> all = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        try {
            // Sorting by _id descending lists the most recently inserted presets first.
            cursor = db.rawQuery("SELECT * FROM preset_table ORDER BY _id DESC", null);

            if (cursor != null && cursor.moveToFirst())
                do {
                    Preset item = new Preset();
                    item.setId(getInt(cursor, "_id"));
                    item.setName(getString(cursor, "name"));
                    item.setIcon(getInt(cursor, "icon"));
                    item.setBand50Hz(getInt(cursor, "eq_50hz"));
                    item.setBand130Hz(getInt(cursor, "eq_130hz"));
                    item.setBand320Hz(getInt(cursor, "eq_320hz"));
                    item.setBand800Hz(getInt(cursor, "eq_800hz"));
                    item.setBand2kHz(getInt(cursor, "eq_2khz"));
                    item.setBand5kHz(getInt(cursor, "eq_5khz"));
                    item.setBand12kHz(getInt(cursor, "eq_12p5khz"));
                    item.setCustom(getInt(cursor, "is_custom"));
                    all.add(item);
                } while (cursor.moveToNext());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return all;
    }

    public void deletePreset(int id) {
        // Delete preset
        try {
            // Deleting an id that no row has removes nothing. Errors are printed and not thrown.
            getWritableDatabase().delete("preset_table",
                    "_id = ?", new String[]{String.valueOf(id)});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * _id is not put, so SQLite assigns one for the INTEGER PRIMARY KEY. Saving the same Preset
     * twice creates two rows. SQLiteDatabase.insert returns -1 on failure instead of throwing.
     */
    public void savePreset(Preset preset) {
        SQLiteDatabase db = getWritableDatabase();

        ContentValues args = new ContentValues();
        args.put("name", preset.getName());
        args.put("icon", preset.getIcon());
        args.put("eq_50hz", preset.getBand50Hz());
        args.put("eq_130hz", preset.getBand130Hz());
        args.put("eq_320hz", preset.getBand320Hz());
        args.put("eq_800hz", preset.getBand800Hz());
        args.put("eq_2khz", preset.getBand2kHz());
        args.put("eq_5khz", preset.getBand5kHz());
        args.put("eq_12p5khz", preset.getBand12kHz());
        args.put("is_custom", preset.getCustom());
        db.insert("preset_table", null, args);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // is_custom defaults to 0 when an insert leaves it out.
        db.execSQL("CREATE TABLE IF NOT EXISTS preset_table" +
                " (_id INTEGER PRIMARY KEY," +
                "name TEXT," +
                "icon INTEGER," +
                "eq_50hz INTEGER," +
                "eq_130hz INTEGER," +
                "eq_320hz INTEGER," +
                "eq_800hz INTEGER," +
                "eq_2khz INTEGER," +
                "eq_5khz INTEGER," +
                "eq_12p5khz INTEGER," +
                "is_custom INTEGER DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // After this the table is empty, so EqualizerManager.loadPresets would seed it again.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS preset_table");
        // Create tables
        onCreate(sqLiteDatabase);
    }
}
