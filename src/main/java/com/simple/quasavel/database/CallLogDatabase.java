package com.simple.quasavel.database;

import dbsetup.DatabaseCallback;

import calllog.CallLogDao;
import calllog.CallLogEntryDao;
import calllog.WhiteListDao;

import android.content.Context;

import n0.v_2;
import n0.x_2;

import o3.a_2;

public abstract class CallLogDatabase extends x_2 {
    public static CallLogDatabase instance;

    public abstract CallLogDao getBlackListDao();

    public abstract CallLogEntryDao getCallLogDao();

    public abstract WhiteListDao getWhiteListDao();

    /**
     * Later calls return the cached instance and ignore their context, so all callers share one
     * database named "call_log".
     */
    public static CallLogDatabase getInstance(Context context) {
        if (instance == null) {
            v_2 builder = a_2.f(context, CallLogDatabase.class, "call_log");
            builder.d.add(new DatabaseCallback(1));
            instance = (CallLogDatabase) builder.b();
        }
        return instance;
    }
}
