/*
 * Handles the popup menu opened for a ContactListAdapter row and routes the chosen item to a view
 * model held by the adapter's owning fragment. The owner is reached through adapter.source.owner
 * and must be a CallListFragment. The first item queues an EntityTask on the blacklist model, the
 * second queues a WhiteListTask on the contacts model, each with a new entry built from the
 * number, and the third queues a DispatchRunnable with the original ContactEntry on the call log
 * model. Work runs on each view model's executor. Nothing happens when the model is null, and a
 * click on any item, known or not, is reported as handled.
 */
package app.calllog.ui;

import android.view.MenuItem;
import android.widget.PopupMenu;

import app.calllog.viewmodel.BlackListViewModel;
import app.calllog.viewmodel.CallLogViewModel;
import app.calllog.viewmodel.EntityTask;
import app.calllog.viewmodel.WhiteListTask;
import app.calllog.viewmodel.WhiteListViewModel;

import quasavel.ui.CallListFragment;

import calllog.CallLogEntry;
import calllog.ContactEntry;
import calllog.LabeledEntry;

import tasks.DispatchRunnable;

public final class EntityMenuClickListener implements PopupMenu.OnMenuItemClickListener {

    public final ContactListAdapter adapter;
    public final ContactEntry entry;
    /**
     * This is the number text shown on the row, used to build new entries for the blacklist and
     * whitelist tasks.
     */
    public final String number;

    public EntityMenuClickListener(ContactListAdapter contactListAdapter, ContactEntry contactEntry, String str) {
        this.adapter = contactListAdapter;
        this.entry = contactEntry;
        this.number = str;
    }

    @Override // android.widget.PopupMenu.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        ContactListAdapter contactListAdapter = this.adapter;
        String number = this.number;
        if (itemId == 2131361880) {
            BlackListViewModel blackListViewModel = ((CallListFragment) contactListAdapter.source.owner).blackListViewModel;
            if (blackListViewModel != null) {
                blackListViewModel.executor.execute(new EntityTask(blackListViewModel, new CallLogEntry(number), 1));
            }
        } else if (itemId == 2131361881) {
            WhiteListViewModel whiteListViewModel = ((CallListFragment) contactListAdapter.source.owner).contactsViewModel;
            if (whiteListViewModel != null) {
                whiteListViewModel.executor.execute(new WhiteListTask(whiteListViewModel, new LabeledEntry(number), 1));
            }
        } else if (itemId == 2131362337) {
            CallLogViewModel callLogViewModel = ((CallListFragment) contactListAdapter.source.owner).callLogViewModel;
            if (callLogViewModel != null) {
                ContactEntry contactEntry = this.entry;
                callLogViewModel.executor.execute(new DispatchRunnable(10, callLogViewModel, contactEntry));
            }
        }
        return true;
    }
}
