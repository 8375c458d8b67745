/*
 * Declares the Room database holding the black list, call log and white list, with
 * CallLogDatabase_Impl supplying the DAO getters, and hands out one shared instance.
 */
package com.simple.quasavel.database;

import dbsetup.DatabaseCallback;

import calllog.CallLogDao;
import calllog.CallLogEntryDao;
import calllog.WhiteListDao;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

public abstract class CallLogDatabase extends RoomDatabase {
    public static CallLogDatabase instance;

    public abstract CallLogDao getBlackListDao();

    public abstract CallLogEntryDao getCallLogDao();

    public abstract WhiteListDao getWhiteListDao();

    public static CallLogDatabase getInstance(Context context) {
        // Built on first call as the file call_log with DatabaseCallback attached; later calls
        // return that object and ignore their context.
        if (instance == null) {
            RoomDatabase.Builder<CallLogDatabase> builder = Room.databaseBuilder(context, CallLogDatabase.class, "call_log");
            builder.addCallback(new DatabaseCallback(1));
            instance = builder.build();
        }
        return instance;
    }
}
