/*
 * Exposes the call log as a LiveData of all call_log_entity rows, newest date_create first. The
 * LiveData is built from the call log DAO of the shared database instance, and a single-threaded
 * executor runs submitted tasks one at a time.
 */
package app.calllog.viewmodel;

import calllog.CallLogQueryTask;
import calllog.CallLogEntryDao;

import android.app.Application;

import com.simple.quasavel.database.CallLogDatabase;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

public final class CallLogViewModel extends AndroidViewModel {
    public final ExecutorService executor;
    public final CallLogEntryDao callLogDao;
    public final LiveData callLogs;

    public CallLogViewModel(Application application) {
        super(application);
        this.executor = Executors.newSingleThreadExecutor();
        this.callLogDao = CallLogDatabase.getInstance(application).getCallLogDao();
        LiveData liveData;
        // With no DAO, callLogs is null rather than an empty LiveData, so callers must check it.
        if (this.callLogDao != null) {
            CallLogEntryDao dao = this.callLogDao;
            // The query takes zero bind arguments because the SQL has no placeholders.
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM call_log_entity ORDER BY date_create DESC", 0);
            liveData = ((RoomDatabase) dao.database).getInvalidationTracker().createLiveData(new String[]{"call_log_entity"}, new CallLogQueryTask( dao, query, 1));
        } else {
            liveData = null;
        }
        this.callLogs = liveData;
    }

}
