/*
 * A Callable that runs a prepared Room query against the database of one of three DAOs and turns
 * the cursor rows into entry objects. call() hands off to load(). The type fixed at construction
 * decides both the DAO cast and the column mapping, so dao, query and type must match. load closes
 * only the cursor, and the query is released in finalize.
 */
package calllog;

import android.database.Cursor;

import converters.DateConverter;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Callable;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

/**
 * Loads every row for the dao chosen by type: 0 is CallLogDao, 1 is CallLogEntryDao, any other is
 * WhiteListDao.
 */
public final class CallLogQueryTask implements Callable {
    /**
     * Also selects the class that dao is cast to. If type and dao disagree, load throws
     * ClassCastException.
     */
    public final int type;
    public final Object dao;
    /**
     * Prepared by the caller. Its result columns must include every column the chosen branch looks
     * up.
     */
    public final RoomSQLiteQuery query;

    public CallLogQueryTask(Object dao, RoomSQLiteQuery roomSQLiteQuery, int type) {
        this.type = type;
        this.dao = dao;
        this.query = roomSQLiteQuery;
    }

    /**
     * Release happens here rather than in load, so call() can run the same query again until the
     * task is collected.
     */
    @Override
    public final void finalize() {
        switch (this.type) {
            case 0:
                this.query.release();
                return;
            case 1:
                this.query.release();
                return;
            default:
                this.query.release();
                return;
        }
    }

    // Reads the rows of the entity selected by the task type.
    public final ArrayList load() {
        switch (this.type) {
            case 0:
                {
                    Cursor cursor = DBUtil.query((RoomDatabase) ((CallLogDao) this.dao).database, this.query, false);
                    try {
                        // Indices are resolved before the loop. A missing column throws
                        // IllegalArgumentException before any row is mapped.
                        int dateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date_create");
                        int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        int phoneIndex = CursorUtil.getColumnIndexOrThrow(cursor, "phoneNumber");
                        ArrayList list = new ArrayList(cursor.getCount());
                        while (cursor.moveToNext()) {
                            // A null column yields a null Long, which is passed as is to
                            // DateConverter.
                            Long timestamp = cursor.isNull(dateIndex) ? null : Long.valueOf(cursor.getLong(dateIndex));
                            Date date = DateConverter.toDate(timestamp);
                            int id = cursor.getInt(idIndex);
                            String phoneNumber = cursor.isNull(phoneIndex) ? null : cursor.getString(phoneIndex);
                            list.add(new CallLogEntry(date, id, phoneNumber));
                        }
                        return list;
                    } finally {
                        // The cursor is closed even when mapping a row throws, but the query is
                        // left for finalize.
                        cursor.close();
                    }
                }
            // Call-log rows fill a ContactEntry field by field from five columns.
            case 1:
                {
                    Cursor cursor = DBUtil.query((RoomDatabase) ((CallLogEntryDao) this.dao).database, this.query, false);
                    try {
                        int reasonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "callStatusReason");
                        int dateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date_create");
                        int executionTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "executionTimeInMs");
                        int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        int phoneIndex = CursorUtil.getColumnIndexOrThrow(cursor, "phoneNumber");
                        ArrayList list = new ArrayList(cursor.getCount());
                        while (cursor.moveToNext()) {
                            ContactEntry entry = new ContactEntry();
                            String reason = cursor.isNull(reasonIndex) ? null : cursor.getString(reasonIndex);
                            // The stored text is matched to a BlockReason constant by exact name.
                            entry.blockReason = BlockReason.valueOf(reason);
                            Long timestamp = cursor.isNull(dateIndex) ? null : Long.valueOf(cursor.getLong(dateIndex));
                            entry.dateCreate = DateConverter.toDate(timestamp);
                            // The execution time stays null when the column is null rather than
                            // becoming 0.
                            entry.executionTimeInMs = cursor.isNull(executionTimeIndex) ? null : Long.valueOf(cursor.getLong(executionTimeIndex));
                            entry.id = cursor.getInt(idIndex);
                            entry.phoneNumber = cursor.isNull(phoneIndex) ? null : cursor.getString(phoneIndex);
                            list.add(entry);
                        }
                        return list;
                    } finally {
                        cursor.close();
                    }
                }
            // Any type other than 0 or 1 reads white-list rows into LabeledEntry objects.
            default:
                {
                    Cursor cursor = DBUtil.query((RoomDatabase) ((WhiteListDao) this.dao).database, this.query, false);
                    try {
                        int dateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date_create");
                        int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        int phoneIndex = CursorUtil.getColumnIndexOrThrow(cursor, "phoneNumber");
                        ArrayList list = new ArrayList(cursor.getCount());
                        while (cursor.moveToNext()) {
                            Long timestamp = cursor.isNull(dateIndex) ? null : Long.valueOf(cursor.getLong(dateIndex));
                            Date date = DateConverter.toDate(timestamp);
                            int id = cursor.getInt(idIndex);
                            String phoneNumber = cursor.isNull(phoneIndex) ? null : cursor.getString(phoneIndex);
                            list.add(new LabeledEntry(date, id, phoneNumber));
                        }
                        return list;
                    } finally {
                        cursor.close();
                    }
                }
        }
    }

    @Override
    public final Object call() {
        // Every branch calls load(), which does its own switch on type.
        switch (this.type) {
            case 0:
                return load();
            case 1:
                return load();
            default:
                return load();
        }
    }
}
