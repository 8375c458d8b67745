package core;

import android.content.Context;

import app.ui.CallScreeningHelper;

import calllog.BlockReason;
import calllog.CallLogEntryDao;
import calllog.ContactEntry;

import com.simple.quasavel.database.CallLogDatabase;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Records one screened call in the call log, then trims the log to its maxCount newest rows. The
 * owner must be built with a Context; the reason holder carries the BlockReason in primary.
 */
public final class ScreeningTask implements Runnable {
    public final CallScreeningHelper owner;
    public final int maxCount;
    public final String number;
    public final CallScreeningHelper reasonHolder;
    public final long elapsedMs;

    public ScreeningTask(CallScreeningHelper owner, int maxCount, String number, CallScreeningHelper reasonHolder, long elapsedMs) {
        this.owner = owner;
        this.maxCount = maxCount;
        this.number = number;
        this.reasonHolder = reasonHolder;
        this.elapsedMs = elapsedMs;
    }

    @Override
    public final void run() {
        ContactEntry entry = new ContactEntry();
        entry.phoneNumber = this.number;
        entry.blockReason = (BlockReason) this.reasonHolder.primary;
        entry.dateCreate = Calendar.getInstance(TimeZone.getTimeZone("UTC")).getTime();
        entry.executionTimeInMs = Long.valueOf(this.elapsedMs);
        CallLogEntryDao dao = CallLogDatabase.getInstance((Context) this.owner.secondary).getCallLogDao();
        dao.insert(entry);
        dao.trimTo(this.maxCount);
    }
}
