/*
 * Every method uses the same steps. It rejects the main thread, opens a transaction, runs one
 * adapter or statement and marks the transaction successful. The transaction is ended in finally,
 * so an exception skips setTransactionSuccessful and the work is rolled back. insert and delete
 * use per-entity adapters built in the constructor. deleteAll and trimTo borrow shared prepared
 * statements, which they must hand back after the transaction ends.
 */
package calllog;

import com.simple.quasavel.database.CallLogDatabase;

import converters.DateConverter;

import dbadapters.DaoProvider;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * The call log DAO over call_log_entity: records screened calls, deletes one or all of them, and
 * trims the log to its newest rows.
 */
public final class CallLogEntryDao {
    public final Object database;
    public final Object items;
    public final Object converter;
    public final Object deletionAdapter;
    public final Object deleteAllStatement;
    public final Object trimStatement;

    public CallLogEntryDao(CallLogDatabase callLogDatabase) {
        this.database = callLogDatabase;
        // Mode 8 selects DaoProvider's call_log_entity insert SQL and its five-column binder.
        this.items = new DaoProvider(this, callLogDatabase, 8);
        this.converter = new DateConverter(17);
        this.deletionAdapter = new DeleteEntityStatement(this, callLogDatabase, 1);
        // Both statements are built from the same class with different modes: mode 0 serves
        // deleteAll and mode 1 serves trimTo.
        this.deleteAllStatement = new DeleteCallLogStatement(callLogDatabase, 0);
        this.trimStatement = new DeleteCallLogStatement(callLogDatabase, 1);
    }

    public final void insert(ContactEntry contactEntry) {
        RoomDatabase roomDatabase = (RoomDatabase) this.database;
        // This throws when called on the main thread, so every caller must already be on a
        // background thread.
        roomDatabase.assertNotMainThread();
        roomDatabase.beginTransaction();
        try {
            ((EntityInsertionAdapter) this.items).insert(contactEntry);
            // This is reached only if the adapter didn't throw. Without it, endTransaction would
            // discard the insert.
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
        }
    }

    public final void delete(ContactEntry contactEntry) {
        RoomDatabase roomDatabase = (RoomDatabase) this.database;
        roomDatabase.assertNotMainThread();
        roomDatabase.beginTransaction();
        try {
            ((EntityDeletionOrUpdateAdapter) this.deletionAdapter).handle(contactEntry);
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
        }
    }

    public final void deleteAll() {
        RoomDatabase roomDatabase = (RoomDatabase) this.database;
        roomDatabase.assertNotMainThread();
        DeleteCallLogStatement statement = (DeleteCallLogStatement) this.deleteAllStatement;
        // The statement is acquired before the transaction begins. Releasing it in finally returns
        // it for reuse even when the delete throws.
        SupportSQLiteStatement stmt = statement.acquire();
        roomDatabase.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
            statement.release(stmt);
        }
    }

    /**
     * Keeps only the maxCount rows with the highest ids.
     */
    public final void trimTo(int maxCount) {
        RoomDatabase roomDatabase = (RoomDatabase) this.database;
        roomDatabase.assertNotMainThread();
        DeleteCallLogStatement statement = (DeleteCallLogStatement) this.trimStatement;
        SupportSQLiteStatement stmt = statement.acquire();
        // Position 1 is the only parameter. The int maxCount is widened to long, and the shared
        // statement is rebound on each call.
        stmt.bindLong(1, maxCount);
        roomDatabase.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
            statement.release(stmt);
        }
    }
}
