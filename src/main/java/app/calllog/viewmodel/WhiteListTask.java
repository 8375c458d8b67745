package app.calllog.viewmodel;

import calllog.CallLogDao;
import calllog.CallLogEntry;
import calllog.LabeledEntry;
import calllog.WhiteListDao;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.List;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

/**
 * Work for WhiteListViewModel on one whitelist entry. Kind 0 deletes the entry. Any other kind
 * deletes the first blacklist entry with the same number, then passes the entry to the
 * whitelist DAO's insertion adapter unless its number is already on the whitelist.
 */
public final class WhiteListTask implements Runnable {
    public final int kind;
    public final WhiteListViewModel viewModel;
    public final LabeledEntry entity;

    public WhiteListTask(WhiteListViewModel viewModel, LabeledEntry entity, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.entity = entity;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        LabeledEntry entity = this.entity;
        WhiteListViewModel viewModel = this.viewModel;
        switch (kind) {
            case 0: {
                WhiteListDao dao = viewModel.whiteListDao;
                if (dao != null) {
                    // With no whitelist DAO the delete is skipped and nothing is reported.
                    dao.delete(entity);
                }
                break;
            }

            default: {
                WhiteListDao whiteListDao = viewModel.whiteListDao;
                List entries = null;
                boolean listLoaded = false;
                boolean found = false;
                if (whiteListDao != null) {
                    entries = whiteListDao.getWhiteList();
                }

                String number = entity.number;
                if (entries != null) {
                    if (!entries.isEmpty()) {
                        Iterator iterator = entries.iterator();

                        do {
                            if (!iterator.hasNext()) {
                                break;
                            }

                            LabeledEntry entry = (LabeledEntry)iterator.next();
                            if (Intrinsics.areEqual(entry.number, number)) {
                                found = true;
                                break;
                            }
                        } while (true);
                    }
                    // set whenever the list was loaded; found tells whether the number is on it
                    listLoaded = true;
                }

                CallLogDao blackListDao = viewModel.blackListDao;
                if (blackListDao != null) {
                    entries = blackListDao.getBlackList();
                } else {
                    entries = null;
                }

                // Matching is by exact number. Only the first blacklist entry with that number is
                // used.
                CallLogEntry blackListEntry = null;
                if (entries != null) {
                    Iterator blackListIterator = entries.iterator();

                    do {
                        if (!blackListIterator.hasNext()) {
                            break;
                        }

                        CallLogEntry candidate = (CallLogEntry)blackListIterator.next();
                        if (Intrinsics.areEqual(candidate.phoneNumber, number)) {
                            blackListEntry = candidate;
                            break;
                        }
                    } while (true);
                }

                if (blackListEntry != null && blackListDao != null) {
                    // The existing blacklist entry object itself is deleted, by its id.
                    blackListDao.delete(blackListEntry);
                }

                // The adapter step runs only if getWhiteList returned a list without the number.
                // The DAO is read again from the view model.
                if (listLoaded && !found) {
                    whiteListDao = viewModel.whiteListDao;
                    if (whiteListDao != null) {
                        RoomDatabase database = (RoomDatabase) whiteListDao.database;
                        // The adapter call runs after assertNotMainThread() and
                        // beginTransaction(). setTransactionSuccessful() is reached only if that
                        // call returns. endTransaction() sits in finally, so it also runs when the
                        // adapter throws.
                        database.assertNotMainThread();
                        database.beginTransaction();

                        try {
                            ((EntityInsertionAdapter)whiteListDao.items).insert(entity);
                            database.setTransactionSuccessful();
                        } finally {
                            database.endTransaction();
                        }
                    }
                }
            }
        }

    }
}
