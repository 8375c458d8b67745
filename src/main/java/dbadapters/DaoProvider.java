/*
 * createQuery and bind are chosen by the same mode, so the SQL column order and the bind indexes
 * must stay in step. Each ? is filled by position, and a mismatch would put values into the wrong
 * columns. Room prepares the statement from createQuery and then calls bind for each entity it
 * inserts. Because of OR ABORT, a constraint failure such as a repeated non-zero id aborts the
 * statement and throws.
 */
package dbadapters;

import calllog.CallLogEntry;
import calllog.ContactEntry;
import calllog.LabeledEntry;

import converters.DateConverter;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Insertion adapter for one DAO, picked by mode: 7 is black_list_entity, 8 is call_log_entity, any
 * other is white_list_entity. An id of 0 is stored as NULL, so SQLite assigns the next one.
 */
public final class DaoProvider extends EntityInsertionAdapter {
    public final int mode;
    public final Object dao;

    public DaoProvider(Object dao, RoomDatabase roomDatabase, int mode) {
        super(roomDatabase);
        this.mode = mode;
        this.dao = dao;
    }

    @Override
    public final String createQuery() {
        switch (this.mode) {
            case 7:
                // For example, if the largest id used so far is 5, a new entry whose id is still 0
                // gets 6. A caller-set id such as 9 is kept as given.
                return "INSERT OR ABORT INTO `black_list_entity` (`date_create`,`id`,`phoneNumber`) VALUES (?,nullif(?, 0),?)";
            case 8:
                return "INSERT OR ABORT INTO `call_log_entity` (`callStatusReason`,`date_create`,`executionTimeInMs`,`id`,`phoneNumber`) VALUES (?,?,?,nullif(?, 0),?)";
            default:
                return "INSERT OR ABORT INTO `white_list_entity` (`date_create`,`id`,`phoneNumber`) VALUES (?,nullif(?, 0),?)";
        }
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        switch (this.mode) {
            case 7: {
                CallLogEntry entry = (CallLogEntry) obj;
                // Dates are stored as epoch milliseconds, and a null date binds SQL NULL instead
                // of failing.
                Long date = DateConverter.fromDate(entry.dateCreate);
                if (date == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, date.longValue());
                }
                // The int id is always bound, never NULL. Only the nullif in the SQL turns 0 into
                // an assigned id.
                statement.bindLong(2, entry.id);
                if (entry.phoneNumber == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entry.phoneNumber);
                }
                return;
            }
            case 8: {
                ContactEntry entry = (ContactEntry) obj;
                // The reason is stored by name.
                if (entry.blockReason == null) {
                    statement.bindNull(1);
                } else {
                    // name() writes the constant's text, for example BLOCKED_BY_BLACKLIST, so
                    // renaming a BlockReason constant changes what ends up in the column.
                    statement.bindString(1, entry.blockReason.name());
                }
                Long date = DateConverter.fromDate(entry.dateCreate);
                if (date == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, date.longValue());
                }
                // Because the field is a boxed Long, an unset timing is stored as NULL rather than
                // 0.
                if (entry.executionTimeInMs == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, entry.executionTimeInMs.longValue());
                }
                statement.bindLong(4, entry.id);
                if (entry.phoneNumber == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entry.phoneNumber);
                }
                return;
            }
            default: {
                // Any mode other than 7 or 8 lands here, so passing any other entity type throws
                // ClassCastException on this cast.
                LabeledEntry entry = (LabeledEntry) obj;
                Long date = DateConverter.fromDate(entry.dateCreate);
                if (date == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, date.longValue());
                }
                statement.bindLong(2, entry.id);
                if (entry.number == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entry.number);
                }
                return;
            }
        }
    }
}
