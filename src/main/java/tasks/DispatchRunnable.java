package tasks;

import app.calllog.viewmodel.CallLogViewModel;

import calllog.CallLogEntryDao;
import calllog.ContactEntry;

/**
 * Runs the work picked by mode on its two values. Mode 10 deletes a ContactEntry through a
 * CallLogViewModel's DAO.
 */
public final class DispatchRunnable implements Runnable {
    public final int mode;
    public final Object first;
    public final Object second;

    public DispatchRunnable(int mode, Object first, Object second) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 10:
                // With no call log DAO the delete is skipped.
                CallLogEntryDao dao = ((CallLogViewModel) this.first).callLogDao;
                if (dao != null) {
                    dao.delete((ContactEntry) this.second);
                }
                return;
            default:
                return;
        }
    }
}
