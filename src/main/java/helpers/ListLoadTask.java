package helpers;

import android.content.Context;

import app.ui.CallScreeningHelper;

import com.simple.quasavel.database.CallLogDatabase;

import java.util.concurrent.Callable;

/**
 * Loads a list for screening: mode 0 the blacklist, any other mode the whitelist. The helper must
 * be built with a Context.
 */
public final class ListLoadTask implements Callable {
    public final CallScreeningHelper helper;
    public final int mode;

    public ListLoadTask(CallScreeningHelper helper, int mode) {
        this.helper = helper;
        this.mode = mode;
    }

    @Override
    public final Object call() {
        CallLogDatabase database = CallLogDatabase.getInstance((Context) this.helper.secondary);
        switch (this.mode) {
            case 0:
                return database.getBlackListDao().getBlackList();
            default:
                return database.getWhiteListDao().getWhiteList();
        }
    }
}
