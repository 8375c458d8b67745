package com.simple.quasavel.database;

import dbsetup.OpenDelegate;

import calllog.CallLogDao;
import calllog.CallLogEntryDao;
import calllog.DeleteEntityStatement;
import calllog.WhiteListDao;

import X2.h_2;

import dbadapters.DaoProvider;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import n0.A_2;
import n0.b_2;
import n0.m_2;

import r0.d_2;

import converters.DateConverter;

/**
 * Each DAO is built lazily, at most once per database, using double-checked locking on this
 * object.
 */
public final class CallLogDatabase_Impl extends CallLogDatabase {
    /**
     * These fields are volatile so a thread that skips the lock still sees a fully set up DAO.
     */
    public volatile CallLogDao _blackListDao;
    public volatile CallLogEntryDao _callLogDao;
    public volatile WhiteListDao _whiteListDao;

    @Override
    public final m_2 d() {
        HashMap<String, String> map = new HashMap<>(0);
        HashMap<String, Set<String>> map2 = new HashMap<>(0);
        return new m_2(this, map, map2, "black_list_entity", "call_log_entity", "white_list_entity");
    }

    @Override
    public final d_2 e(b_2 config) {
        A_2 roomOpenHelper = new A_2(config, new OpenDelegate(this, 1, 1), "3f7b70679f0ce73533da92001615d8cd", "de7a83f7fa0950ab95043b64e6e24ed0");
        Context context = config.a;
        h_2.k(context, "context");
        r0.b_2 configuration = new r0.b_2(context, config.b, roomOpenHelper, false);
        return config.c.a(configuration);
    }

    @Override
    public final List f(LinkedHashMap linkedHashMap) {
        // Always returns a new empty list, whatever map is passed in.
        return new ArrayList();
    }

    @Override
    public final Set h() {
        return new HashSet();
    }

    @Override
    public final Map i() {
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
                if (this._blackListDao == null) {
                    // The black-list DAO is a CallLogDao, while getCallLogDao returns a
                    // CallLogEntryDao, so the getter names do not match the types.
                    CallLogDao blackListDao = new CallLogDao(0);
                    // Each DAO gets its own DateConverter rather than a shared one.
                    blackListDao.dateConverter = new DateConverter(17);
                    blackListDao.roomDatabase = this;
                    // The int arguments differ per DAO: 7 and 0 here, 9 and 2 for the white list.
                    blackListDao.queries = new DaoProvider(blackListDao, this, 7);
                    blackListDao.deleteStatement = new DeleteEntityStatement(blackListDao, this, 0);
                    // The DAO is published only after every field is set, so readers outside the
                    // lock never see a half-built one.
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
                    // Unlike the other two DAOs, this one is built from the database alone, with
                    // no fields set afterwards.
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
                    whiteListDao.dateConverter = new DateConverter(17);
                    whiteListDao.roomDatabase = this;
                    whiteListDao.queries = new DaoProvider(whiteListDao, this, 9);
                    whiteListDao.deleteStatement = new DeleteEntityStatement(whiteListDao, this, 2);
                    this._whiteListDao = whiteListDao;
                }
                return this._whiteListDao;
            }
        }
    }
}
