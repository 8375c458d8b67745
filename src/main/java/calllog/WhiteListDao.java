package calllog;

import android.database.Cursor;

import converters.DateConverter;

import java.util.ArrayList;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

/**
 * The whitelist DAO over white_list_entity. CallLogDatabase_Impl sets the four fields after
 * construction.
 */
public final class WhiteListDao {
    public Object database;
    public Object items;
    public Object converter;
    public Object deletionAdapter;

    public final void delete(LabeledEntry labeledEntry) {
        RoomDatabase roomDatabase = (RoomDatabase) this.database;
        roomDatabase.assertNotMainThread();
        roomDatabase.beginTransaction();
        try {
            ((EntityDeletionOrUpdateAdapter) this.deletionAdapter).handle(labeledEntry);
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
        }
    }

    public final ArrayList getWhiteList() {
        // Newest first.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM white_list_entity ORDER BY date_create DESC", 0);
        ((RoomDatabase) this.database).assertNotMainThread();
        Cursor cursor = DBUtil.query((RoomDatabase) this.database, query, false);
        try {
            int dateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date_create");
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int phoneIndex = CursorUtil.getColumnIndexOrThrow(cursor, "phoneNumber");
            ArrayList list = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                list.add(new LabeledEntry(DateConverter.toDate(cursor.isNull(dateIndex) ? null : Long.valueOf(cursor.getLong(dateIndex))), cursor.getInt(idIndex), cursor.isNull(phoneIndex) ? null : cursor.getString(phoneIndex)));
            }
            return list;
        } finally {
            cursor.close();
            query.release();
        }
    }
}
