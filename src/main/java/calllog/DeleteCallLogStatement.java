/*
 * A shared Room statement that clears call_log_entity. Type 0 deletes every row. Any other type
 * keeps only the newest rows by id, with the count bound to the single placeholder.
 */
package calllog;

import androidx.room.SharedSQLiteStatement;

import com.simple.quasavel.database.CallLogDatabase;

public final class DeleteCallLogStatement extends SharedSQLiteStatement {
    public final int type;

    public DeleteCallLogStatement(CallLogDatabase callLogDatabase, int type) {
        super(callLogDatabase);
        this.type = type;
    }

    @Override
    public final String createQuery() {
        switch (this.type) {
            case 0:
                return "DELETE FROM call_log_entity";
            default:
                // With 50 bound, the inner query picks the 50 highest ids and every other row is
                // deleted. With 50 or fewer rows, nothing is removed.
                return "DELETE FROM call_log_entity WHERE id NOT IN (SELECT id FROM (SELECT id FROM call_log_entity ORDER BY id DESC LIMIT ?) subquery_alias)";
        }
    }
}
