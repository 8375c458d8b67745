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
 * Work for BlackListViewModel on one blacklist entry. Kind 0 deletes the entry. Any other kind
 * drops the first matching whitelist entry, then passes the entry to the blacklist DAO's
 * insertion adapter unless its number is already on the blacklist.
 */
public final class EntityTask implements Runnable {
    public final int kind;
    public final BlackListViewModel viewModel;
    public final CallLogEntry entity;

    public EntityTask(BlackListViewModel viewModel, CallLogEntry entity, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.entity = entity;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        CallLogEntry entity = this.entity;
        BlackListViewModel viewModel = this.viewModel;
        switch (kind) {
            case 0: {
                // Fails at once if either captured value is null, before any DAO is touched.
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                Intrinsics.checkNotNullParameter(entity, "$entity");
                CallLogDao dao = viewModel.blackListDao;
                // With no blacklist DAO the delete is skipped and nothing is reported.
                if (dao != null) {
                    dao.delete(entity);
                }
                break;
            }

            default: {
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                Intrinsics.checkNotNullParameter(entity, "$entity");

                CallLogDao blackListDao = viewModel.blackListDao;
                List entries = null;
                boolean listLoaded = false;
                boolean found = false;
                if (blackListDao != null) {
                    entries = blackListDao.getBlackList();
                }

                String phoneNumber = entity.phoneNumber;
                if (entries != null) {
                    if (!entries.isEmpty()) {
                        Iterator iterator = entries.iterator();

                        do {
                            if (!iterator.hasNext()) {
                                break;
                            }

                            CallLogEntry entry = (CallLogEntry)iterator.next();
                            if (Intrinsics.areEqual(entry.phoneNumber, phoneNumber)) {
                                found = true;
                                break;
                            }
                        } while (true);
                    }
                    // set whenever the list was loaded; found tells whether the number is on it
                    listLoaded = true;
                }

                WhiteListDao whiteListDao = viewModel.whiteListDao;
                if (whiteListDao != null) {
                    entries = whiteListDao.getWhiteList();
                } else {
                    entries = null;
                }

                // Matching is by exact phone number. Only the first whitelist entry with that
                // number is found.
                LabeledEntry whiteListEntry = null;
                if (entries != null) {
                    Iterator whiteListIterator = entries.iterator();

                    do {
                        if (!whiteListIterator.hasNext()) {
                            break;
                        }

                        LabeledEntry candidate = (LabeledEntry)whiteListIterator.next();
                        if (Intrinsics.areEqual(candidate.number, phoneNumber)) {
                            whiteListEntry = candidate;
                            break;
                        }
                    } while (true);
                }

                // Any further whitelist entries with the same number are left in place.
                if (whiteListEntry != null && whiteListDao != null) {
                    whiteListDao.delete(whiteListEntry);
                }

                // The adapter step runs only when getBlackList returned a list without the number.
                // A null result skips it even if a whitelist entry was deleted.
                if (listLoaded && !found && blackListDao != null) {
                    RoomDatabase database = (RoomDatabase) blackListDao.database;
                    // The adapter call runs after assertNotMainThread() and beginTransaction().
                    // setTransactionSuccessful() is reached only if that call returns.
                    // endTransaction() sits in finally, so it also runs when the adapter throws.
                    database.assertNotMainThread();
                    database.beginTransaction();

                    try {
                        ((EntityInsertionAdapter)blackListDao.items).insert(entity);
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                }
            }
        }

    }


}
