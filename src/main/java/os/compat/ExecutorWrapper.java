/*
 * Executor whose behavior depends on kind: 0 posts to a Handler, 1 posts to the handler held by a
 * ToStringEntry, and any other kind wraps the task in a ModeRunnable and passes it to a wrapped
 * Executor.
 */
package os.compat;

import android.os.Handler;

import common.ToStringEntry;

import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class ExecutorWrapper implements Executor {
    public final int kind;
    public final Object target;

    public ExecutorWrapper(Handler handler) {
        this.kind = 0;
        this.target = handler;
    }

    public ExecutorWrapper(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void execute(Runnable runnable) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                Handler handler = (Handler) obj;
                Objects.requireNonNull(runnable);
                // post returns false when the Handler's looper is quitting; throwing
                // RejectedExecutionException then tells the caller the task will not run.
                if (handler.post(runnable)) {
                    return;
                }
                throw new RejectedExecutionException(handler + " is shutting down");
            case 1:
                ((Handler) ((ToStringEntry) obj).handler).post(runnable);
                return;
            default:
                ((Executor) obj).execute(new androidx.activity.ModeRunnable(runnable, 13));
                return;
        }
    }
}
