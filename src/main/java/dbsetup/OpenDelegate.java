/*
 * Holds the SQL that builds and removes CallLogDatabase's tables. On open, it forwards the
 * database to CallLogDatabase_Impl. The three tables share date_create, id and phoneNumber
 * columns, and call_log_entity adds the reason text and the timing.
 */
package dbsetup;

import com.simple.quasavel.database.CallLogDatabase_Impl;

import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Creates and drops the three tables of CallLogDatabase, and hands the opened database back to it.
 */
public final class OpenDelegate extends RoomOpenHelper.Delegate {
    public final CallLogDatabase_Impl database;
    public final int mode;

    public OpenDelegate(CallLogDatabase_Impl database, int version, int mode) {
        super(version);
        this.database = database;
        this.mode = mode;
    }

    @Override
    public final void createAllTables(SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `black_list_entity` (`date_create` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `phoneNumber` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `call_log_entity` (`callStatusReason` TEXT, `date_create` INTEGER, `executionTimeInMs` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `phoneNumber` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `white_list_entity` (`date_create` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `phoneNumber` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Room keeps the schema identity hash in row 42 of room_master_table and compares it on
        // later opens, so this string must change whenever the table definitions change.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3f7b70679f0ce73533da92001615d8cd')");
    }

    @Override
    public final void dropAllTables(SupportSQLiteDatabase db) {
        // room_master_table is not dropped. createAllTables overwrites its row through INSERT OR
        // REPLACE.
        db.execSQL("DROP TABLE IF EXISTS `black_list_entity`");
        db.execSQL("DROP TABLE IF EXISTS `call_log_entity`");
        db.execSQL("DROP TABLE IF EXISTS `white_list_entity`");
    }

    @Override
    public final void onCreate(SupportSQLiteDatabase db) {
    }

    /**
     * Without this step the invalidation tracker never starts and the LiveData never refreshes.
     */
    @Override
    public final void onOpen(SupportSQLiteDatabase db) {
        this.database.onOpened(db);
    }

    @Override
    public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Every schema is reported as valid without inspecting db.
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
