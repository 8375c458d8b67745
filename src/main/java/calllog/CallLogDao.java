package calllog;

import android.database.Cursor;

import converters.DateConverter;

import java.util.ArrayList;

import n0.B_2;
import n0.x_2;

public final class CallLogDao {
    public Object database;
    public Object items;
    public Object converter;
    public Object deletionAdapter;

    /**
     * delete() and getAll() cast database and deletionAdapter, so they need the four-argument
     * constructor.
     */
    public CallLogDao() {
        this.database = null;
        this.items = new ArrayList();
        this.converter = null;
        this.deletionAdapter = "";
    }

    public final void delete(CallLogEntry callLogEntry) {
        // j() sits in finally so it always follows c(). m() runs only when t() returns normally.
        x_2 roomDatabase = (x_2) this.database;
        roomDatabase.b();
        roomDatabase.c();
        try {
            ((n0.d_2) this.deletionAdapter).t(callLogEntry);
            roomDatabase.m();
        } finally {
            roomDatabase.j();
        }
    }

    public final ArrayList getAll() {
        // Newest first. SQLite puts NULL dates last when sorting DESC.
        B_2 query = B_2.a(0, "SELECT * FROM black_list_entity  ORDER BY date_create DESC");
        ((x_2) this.database).b();
        Cursor cursor = l0.e_2.u((x_2) this.database, query);
        try {
            int dateIndex = l0.e_2.k(cursor, "date_create");
            int idIndex = l0.e_2.k(cursor, "id");
            int phoneIndex = l0.e_2.k(cursor, "phoneNumber");
            ArrayList list = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                list.add(new CallLogEntry(DateConverter.toDate(cursor.isNull(dateIndex) ? null : Long.valueOf(cursor.getLong(dateIndex))), cursor.getInt(idIndex), cursor.isNull(phoneIndex) ? null : cursor.getString(phoneIndex)));
            }
            return list;
        } finally {
            cursor.close();
            // The query is released along with the cursor, even on failure.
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
