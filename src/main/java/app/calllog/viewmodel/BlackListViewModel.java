/*
 * Gives a screen access to the blacklist: it takes the blacklist and whitelist DAOs from the
 * shared database instance and builds a LiveData of all black_list_entity rows, newest date_create
 * first. The executor is single-threaded, so tasks submitted to it run one at a time in submission
 * order.
 */
package app.calllog.viewmodel;

import calllog.CallLogDao;
import calllog.CallLogQueryTask;
import calllog.WhiteListDao;

import kotlin.jvm.internal.Intrinsics;

import android.app.Application;

import com.simple.quasavel.database.CallLogDatabase;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

public final class BlackListViewModel extends AndroidViewModel {
    public final ExecutorService executor;
    public final CallLogDao blackListDao;
    public final WhiteListDao whiteListDao;
    public final LiveData blackList;

    public BlackListViewModel(Application application) {
        super(application);

        ExecutorService service = Executors.newSingleThreadExecutor();
        Intrinsics.checkNotNullExpressionValue(service, "newSingleThreadExecutor()");
        this.executor = service;
        this.blackListDao = CallLogDatabase.getInstance(application).getBlackListDao();
        this.whiteListDao = CallLogDatabase.getInstance(application).getWhiteListDao();
        LiveData liveData;
        // Without a blacklist DAO, blackList stays null, so observers must check it before
        // subscribing.
        if (this.blackListDao != null) {
            CallLogDao dao = this.blackListDao;
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM black_list_entity " + " ORDER BY date_create DESC", 0);
            // Room re-runs the query whenever its invalidation tracker reports a write to
            // black_list_entity while the LiveData is observed.
            liveData = ((RoomDatabase) dao.database).getInvalidationTracker().createLiveData(new String[]{"black_list_entity"}, new CallLogQueryTask(dao, query, 0));
        } else {
            liveData = null;
        }
        this.blackList = liveData;

    }
}
