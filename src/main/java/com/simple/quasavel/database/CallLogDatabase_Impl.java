/*
 * Implements CallLogDatabase for Room. It names the three tables the invalidation tracker watches,
 * builds the open helper around an OpenDelegate, and empties the tables on request. Once the file
 * is open, OpenDelegate calls onOpened, which stores the database and starts tracking before the
 * registered callbacks run. The DAO getters share one lock on this object and publish through
 * volatile fields, so each DAO is built at most once per database.
 */
package com.simple.quasavel.database;

import dbsetup.OpenDelegate;

import calllog.CallLogDao;
import calllog.CallLogEntryDao;
import calllog.DeleteEntityStatement;
import calllog.WhiteListDao;

import dbadapters.DaoProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import converters.DateConverter;

public final class CallLogDatabase_Impl extends CallLogDatabase {
    /**
     * Volatile so that a thread on a getter's unlocked fast path sees a DAO only after all its
     * members were set.
     */
    public volatile CallLogDao _blackListDao;
    public volatile CallLogEntryDao _callLogDao;
    public volatile WhiteListDao _whiteListDao;

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> map = new HashMap<>(0);
        HashMap<String, Set<String>> map2 = new HashMap<>(0);
        // No view mappings are given; the tracker watches exactly these three table names, the
        // same ones clearAllTables deletes from.
        return new InvalidationTracker(this, map, map2, "black_list_entity", "call_log_entity", "white_list_entity");
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // RoomOpenHelper takes the two strings as the identity hashes it compares with those
        // stored in the database file on open.
        RoomOpenHelper roomOpenHelper = new RoomOpenHelper(config, new OpenDelegate(this, 1, 1), "3f7b70679f0ce73533da92001615d8cd", "de7a83f7fa0950ab95043b64e6e24ed0");
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(roomOpenHelper).build());
    }

    /**
     * Empties the three tables in one transaction.
     */
    @Override
    public final void clearAllTables() {
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        // If any DELETE throws, setTransactionSuccessful is skipped and endTransaction rolls back,
        // so no table ends up cleared while another is not.
        beginTransaction();
        try {
            db.execSQL("DELETE FROM `black_list_entity`");
            db.execSQL("DELETE FROM `call_log_entity`");
            db.execSQL("DELETE FROM `white_list_entity`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    /**
     * Called by OpenDelegate when the database is opened; the members it sets are protected in
     * RoomDatabase, so the delegate cannot reach them itself.
     */
    public final void onOpened(SupportSQLiteDatabase db) {
        this.mDatabase = db;
        internalInitInvalidationTracker(db);
        // The callbacks include the DatabaseCallback added in getInstance, and they run only after
        // tracking is set up.
        if (this.mCallbacks != null) {
            for (RoomDatabase.Callback callback : this.mCallbacks) {
                callback.onOpen(db);
            }
        }
    }

    @Override
    public final Map getRequiredTypeConverters() {
        // Each DAO maps to an empty list, so none needs a type converter supplied through the
        // builder.
        Map map = new HashMap();
        map.put(CallLogDao.class, Collections.emptyList());
        map.put(CallLogEntryDao.class, Collections.emptyList());
        map.put(WhiteListDao.class, Collections.emptyList());
        return map;
    }

    @Override
    public final CallLogDao getBlackListDao() {
        if (this._blackListDao != null) {
            return this._blackListDao;
        } else {
            synchronized (this) {
                // Checked again under the lock so that two threads missing the fast path together
                // still build only one DAO.
                if (this._blackListDao == null) {
                    CallLogDao blackListDao = new CallLogDao(0);
                    blackListDao.converter = new DateConverter(17);
                    blackListDao.database = this;
                    blackListDao.items = new DaoProvider(blackListDao, this, 7);
                    blackListDao.deletionAdapter = new DeleteEntityStatement(blackListDao, this, 0);
                    // Assigned last, after converter, database, items and deletionAdapter are set,
                    // so no reader sees a half-built DAO.
                    this._blackListDao = blackListDao;
                }

                return this._blackListDao;
            }
        }
    }

    @Override
    public final CallLogEntryDao getCallLogDao() {
        if (this._callLogDao != null) {
            return this._callLogDao;
        } else {
            synchronized (this) {
                if (this._callLogDao == null) {
                    // Unlike the other two, this DAO is set up entirely by its own constructor
                    // from the database.
                    this._callLogDao = new CallLogEntryDao(this);
                }
                return this._callLogDao;
            }
        }
    }

    @Override
    public final WhiteListDao getWhiteListDao() {
        if (this._whiteListDao != null) {
            return this._whiteListDao;
        } else {
            synchronized (this) {
                if (this._whiteListDao == null) {
                    WhiteListDao whiteListDao = new WhiteListDao();
                    whiteListDao.converter = new DateConverter(17);
                    whiteListDao.database = this;
                    whiteListDao.items = new DaoProvider(whiteListDao, this, 9);
                    whiteListDao.deletionAdapter = new DeleteEntityStatement(whiteListDao, this, 2);
                    // Follows the same order as getBlackListDao: the field is published only once
                    // the DAO is fully configured.
                    this._whiteListDao = whiteListDao;
                }
                return this._whiteListDao;
            }
        }
    }
}
