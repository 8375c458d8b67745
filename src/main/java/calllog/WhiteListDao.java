package calllog;

import java.util.ArrayList;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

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
        // Newest first. The task releases the query when it is finalized.
        ((RoomDatabase) this.database).assertNotMainThread();
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM white_list_entity ORDER BY date_create DESC", 0);
        return new CallLogQueryTask(this, query, 2).load();
    }
}
