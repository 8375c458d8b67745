/*
 * Reads and deletes black-list rows through a Room database kept in untyped fields that each
 * method casts where it uses them. getBlackList runs a fixed query, newest creation date first,
 * and maps each row into a CallLogEntry. delete hands one entry to the deletion adapter inside a
 * transaction. Both methods call assertNotMainThread first, so callers must run them off the main
 * thread.
 */
package calllog;

import android.database.Cursor;

import converters.DateConverter;

import java.util.ArrayList;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

public final class CallLogDao {
    /**
     * Declared as Object and cast to RoomDatabase at each use.
     */
    public Object database;
    public Object items;
    public Object converter;
    /**
     * Cast to EntityDeletionOrUpdateAdapter in delete().
     */
    public Object deletionAdapter;

    /**
     * delete() and getBlackList() cast database and deletionAdapter, so they need the
     * four-argument constructor.
     */
    public CallLogDao() {
        this.database = null;
        this.items = new ArrayList();
        this.converter = null;
        this.deletionAdapter = "";
    }

    public final void delete(CallLogEntry callLogEntry) {
        // endTransaction() sits in finally so it always follows beginTransaction().
        // setTransactionSuccessful() runs only when handle() returns normally.
        RoomDatabase roomDatabase = (RoomDatabase) this.database;
        roomDatabase.assertNotMainThread();
        roomDatabase.beginTransaction();
        try {
            ((EntityDeletionOrUpdateAdapter) this.deletionAdapter).handle(callLogEntry);
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
        }
    }

    public final ArrayList getBlackList() {
        // The argument count is 0 because the SQL has no placeholders.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM black_list_entity  ORDER BY date_create DESC", 0);
        ((RoomDatabase) this.database).assertNotMainThread();
        Cursor cursor = DBUtil.query((RoomDatabase) this.database, query, false);
        try {
            // Each column index is looked up once, before the loop. A missing column throws before
            // any row is read.
            int dateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date_create");
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int phoneIndex = CursorUtil.getColumnIndexOrThrow(cursor, "phoneNumber");
            // Pre-sized to the row count so the list does not grow while rows are added.
            ArrayList list = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // A null date column becomes a null Long for DateConverter, and a null phone
                // column stays null.
                list.add(new CallLogEntry(DateConverter.toDate(cursor.isNull(dateIndex) ? null : Long.valueOf(cursor.getLong(dateIndex))), cursor.getInt(idIndex), cursor.isNull(phoneIndex) ? null : cursor.getString(phoneIndex)));
            }
            return list;
        } finally {
            // Both cleanup calls run even if a column lookup or the row mapping throws. This
            // closes the cursor and returns the pooled query.
            cursor.close();
            query.release();
        }
    }

    public CallLogDao(Object database, Object items, Object converter, Object deletionAdapter) {
        this.database = database;
        this.items = items;
        this.converter = converter;
        this.deletionAdapter = deletionAdapter;
    }

    /**
     * Leaves all four fields null.
     */
    public CallLogDao(int i) {
    }
}
