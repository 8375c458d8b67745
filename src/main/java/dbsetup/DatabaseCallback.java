package dbsetup;

import androidx.room.RoomDatabase;

/**
 * Registered on the CallLogDatabase builder; it keeps Room's no-op open and create steps.
 */
public final class DatabaseCallback extends RoomDatabase.Callback {
    public final int mode;

    public DatabaseCallback(int mode) {
        this.mode = mode;
    }
}
