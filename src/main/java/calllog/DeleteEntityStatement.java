/*
 * A Room deletion adapter that removes one row by id from the black list, call log or white list
 * table, chosen by type. createQuery names the table, and bind fills the single id placeholder
 * from the matching entry class. Type 0 expects a CallLogEntry, type 1 a ContactEntry and any
 * other type a LabeledEntry.
 */
package calllog;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.simple.quasavel.database.CallLogDatabase;

public final class DeleteEntityStatement extends EntityDeletionOrUpdateAdapter {
    public final int type;
    public final Object owner;

    public DeleteEntityStatement(Object owner, CallLogDatabase callLogDatabase, int type) {
        super(callLogDatabase);
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final String createQuery() {
        switch (this.type) {
            case 0:
                return "DELETE FROM `black_list_entity` WHERE `id` = ?";
            case 1:
                return "DELETE FROM `call_log_entity` WHERE `id` = ?";
            default:
                return "DELETE FROM `white_list_entity` WHERE `id` = ?";
        }
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        switch (this.type) {
            case 0:
                // SQLite placeholder indices start at 1, so index 1 is the lone id placeholder.
                statement.bindLong(1, ((CallLogEntry) obj).id);
                return;
            case 1:
                statement.bindLong(1, ((ContactEntry) obj).id);
                return;
            default:
                statement.bindLong(1, ((LabeledEntry) obj).id);
                return;
        }
    }
}
