/*
 * Gives a screen access to the whitelist: it holds the whitelist and blacklist DAOs from the
 * shared database and a LiveData of all white_list_entity rows, newest date_create first. Its
 * single-threaded executor runs submitted tasks one at a time.
 */
package app.calllog.viewmodel;

import calllog.CallLogDao;
import calllog.CallLogQueryTask;
import calllog.WhiteListDao;

import android.app.Application;

import com.simple.quasavel.database.CallLogDatabase;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

public final class WhiteListViewModel extends AndroidViewModel {
    public final ExecutorService executor;
    public final WhiteListDao whiteListDao;
    public final CallLogDao blackListDao;
    public final LiveData whiteList;

    public WhiteListViewModel(Application application) {
        super(application);

        this.executor = Executors.newSingleThreadExecutor();
        this.whiteListDao = CallLogDatabase.getInstance(application).getWhiteListDao();
        this.blackListDao = CallLogDatabase.getInstance(application).getBlackListDao();
        LiveData liveData;
        // If the database returns no whitelist DAO, whiteList is left null and nothing can be
        // observed.
        if (this.whiteListDao != null) {
            WhiteListDao dao = this.whiteListDao;
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM white_list_entity " + " ORDER BY date_create DESC", 0);
            // The LiveData re-queries only on changes to white_list_entity; writes that touch only
            // the blacklist table do not refresh it.
            liveData = ((RoomDatabase) dao.database).getInvalidationTracker().createLiveData(new String[]{"white_list_entity"}, new CallLogQueryTask(dao, query, 2));
        } else {
            liveData = null;
        }
        this.whiteList = liveData;

    }


}
