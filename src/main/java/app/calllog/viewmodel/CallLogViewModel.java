package app.calllog.viewmodel;

import calllog.CallLogQueryTask;
import calllog.CallLogListDao;

import android.app.Application;

import com.simple.quasavel.database.CallLogDatabase;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import androidx.lifecycle.AndroidViewModel;

import room.RoomDatabase;
import room.RoomSQLiteQuery;
import room.TrackingLiveData;

/**
 * Exposes the call log, newest first, through a live query.
 */
public final class CallLogViewModel extends AndroidViewModel {
    public final ExecutorService executor;
    public final CallLogListDao callLogDao;
    public final TrackingLiveData callLogs;

    public CallLogViewModel(Application application) {
        super(application);
        this.executor = Executors.newSingleThreadExecutor();
        this.callLogDao = CallLogDatabase.getInstance(application).getCallLogDao();
        TrackingLiveData liveData;
        // With no call log DAO, callLogs stays null.
        if (this.callLogDao != null) {
            CallLogListDao dao = this.callLogDao;
            RoomSQLiteQuery query = RoomSQLiteQuery.a(0, "SELECT * FROM call_log_entity ORDER BY date_create DESC");
            // Kind 1 goes with the call log DAO; the blacklist and whitelist queries use 0 and 2.
            liveData = ((RoomDatabase) dao.database).e.b(new String[]{"call_log_entity"}, new CallLogQueryTask( dao, query, 1));
        } else {
            liveData = null;
        }
        this.callLogs = liveData;
    }

}
