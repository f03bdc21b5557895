/*
 * Opens the "testinad" SQLite database at schema version 1 and defines its single event table: an
 * autoincrementing _id plus a non-null text data column.
 */
package cn.evrorio.analysis.youguo;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class EventDbHelper extends SQLiteOpenHelper {

    private final String createTableSql = "CREATE TABLE IF NOT EXISTS event (_id INTEGER PRIMARY KEY AUTOINCREMENT, data TEXT NOT NULL);";
    private final String dropTableSql = "DROP TABLE IF EXISTS event";

    public EventDbHelper(Context context) {
        super(context, "testinad", null, 1);
    }

    private void createTable(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(createTableSql);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        createTable(sqLiteDatabase);
    }

    /**
     * Any version change discards all stored rows, because the table is dropped and recreated
     * empty rather than migrated.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        sqLiteDatabase.execSQL(dropTableSql);
        createTable(sqLiteDatabase);
    }


}
