/*
 * Carries out the popup choice for a CallLogAdapter row by queuing tasks on view models held by
 * the owning fragment. The mode decides which way the call goes: 0 treats the entry as a
 * CallLogEntry and the source as a FragmentHost whose owner is a BlackListFragment, and any other
 * value treats it as a LabeledEntry and the source as a FragmentCallback whose owner is a
 * WhiteListFragment. In both modes the first item queues a flag-0 task on the list's own model and
 * a flag-1 task on the opposite list's model, built from the number. The second item queues only
 * the flag-0 task. A null model is skipped and true is always returned.
 */
package app.calllog.ui;

import quasavel.ui.BlackListFragment;
import quasavel.ui.WhiteListFragment;

import app.calllog.viewmodel.BlackListViewModel;
import app.calllog.viewmodel.EntityTask;
import app.calllog.viewmodel.WhiteListTask;
import app.calllog.viewmodel.WhiteListViewModel;

import callbacks.FragmentCallback;

import calllog.CallLogEntry;
import calllog.LabeledEntry;

import host.FragmentHost;

import android.view.MenuItem;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

public final class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

    public final Object entry;
    // 0: call log entry, otherwise: labeled entry
    public final int mode;

    /**
     * This has to be a CallLogAdapter whose source type matches the mode; otherwise the casts
     * below throw ClassCastException.
     */
    public final RecyclerView.Adapter adapter;

    public MenuItemClickListener(CallLogAdapter callLogAdapter, Object obj, int mode) {
        this.mode = mode;
        this.adapter = callLogAdapter;
        this.entry = obj;
    }

    @Override // android.widget.PopupMenu.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
        int mode = this.mode;
        Object obj = this.entry;
        RecyclerView.Adapter adapter = this.adapter;
        switch (mode) {
            case 0:
                CallLogAdapter callLogAdapter = (CallLogAdapter) adapter;
                CallLogEntry callLogEntry = (CallLogEntry) obj;
                int itemId = menuItem.getItemId();
                if (itemId == 2131362228) {
                    FragmentHost fragmentHost = (FragmentHost) callLogAdapter.source;
                    BlackListFragment blackListFragment = (BlackListFragment) fragmentHost.owner;
                    BlackListViewModel blackListViewModel = blackListFragment.blackListViewModel;
                    if (blackListViewModel != null) {
                        // The original CallLogEntry goes to the blacklist model with flag 0.
                        blackListViewModel.executor.execute(new EntityTask(blackListViewModel, callLogEntry, 0));
                    }
                    WhiteListViewModel whiteListViewModel = blackListFragment.viewModel;
                    if (whiteListViewModel != null) {
                        // A new LabeledEntry is built from the same number for the whitelist model
                        // with flag 1, so this item affects both lists.
                        whiteListViewModel.executor.execute(new WhiteListTask(whiteListViewModel, new LabeledEntry(callLogEntry.phoneNumber), 1));
                    }
                } else if (itemId == 2131362336) {
                    FragmentHost fragmentHost2 = (FragmentHost) callLogAdapter.source;
                    BlackListViewModel blackListViewModel2 = ((BlackListFragment) fragmentHost2.owner).blackListViewModel;
                    if (blackListViewModel2 != null) {
                        blackListViewModel2.executor.execute(new EntityTask(blackListViewModel2, callLogEntry, 0));
                    }
                }
                return true;
            default:
                CallLogAdapter callLogAdapter2 = (CallLogAdapter) adapter;
                LabeledEntry labeledEntry = (LabeledEntry) obj;
                int itemId2 = menuItem.getItemId();
                if (itemId2 == 2131362228) {
                    FragmentCallback fragmentCallback = (FragmentCallback) callLogAdapter2.source;
                    WhiteListFragment whiteListFragment = (WhiteListFragment) fragmentCallback.owner;
                    WhiteListViewModel whiteListViewModel2 = whiteListFragment.whiteListViewModel;
                    if (whiteListViewModel2 != null) {
                        whiteListViewModel2.executor.execute(new WhiteListTask(whiteListViewModel2, labeledEntry, 0));
                    }
                    BlackListViewModel blackListViewModel3 = whiteListFragment.blockedViewModel;
                    if (blackListViewModel3 != null) {
                        // This mirrors the mode 0 case: a new CallLogEntry made from the labeled
                        // number goes to the blacklist model with flag 1.
                        blackListViewModel3.executor.execute(new EntityTask(blackListViewModel3, new CallLogEntry(labeledEntry.number), 1));
                    }
                } else if (itemId2 == 2131362336) {
                    FragmentCallback fragmentCallback2 = (FragmentCallback) callLogAdapter2.source;
                    WhiteListViewModel whiteListViewModel3 = ((WhiteListFragment) fragmentCallback2.owner).whiteListViewModel;
                    if (whiteListViewModel3 != null) {
                        whiteListViewModel3.executor.execute(new WhiteListTask(whiteListViewModel3, labeledEntry, 0));
                    }
                }
                return true;
        }
    }
}
