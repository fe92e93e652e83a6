/*
 * SQLite helper for ip.db at schema version 1, holding one table with a single text column.
 * queryAll reads every row into IpInfo objects, in the order the cursor returns them.
 */
package model;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The IpInfo rows in the table ip_info.
 */
public class IpDao extends SQLiteOpenHelper {

    public IpDao(Context context) {
        // Passing null as the factory gives the default cursor. onUpgrade only runs once the
        // version 1 here is raised.
        super(context, "ip.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs once, when the database file is first created by getReadableDatabase or
        // getWritableDatabase.
        db.execSQL("CREATE TABLE ip_info (address TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public List<IpInfo> queryAll() {
        List<IpInfo> list = new ArrayList<>();
        // Opens or creates the database on its first call. The try block closes the cursor even if
        // reading fails.
        try (Cursor cursor = getReadableDatabase().query("ip_info", new String[]{"address"}, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                list.add(new IpInfo(cursor.getString(0)));
            }
        }
        return list;
    }
}
