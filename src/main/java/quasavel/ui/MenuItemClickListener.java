/*
 * Handles the overflow menu's items by id. Two items set the "need_show_only_blocked_calls"
 * preference to false or true, copy the same value into the call list adapter's filterActive flag,
 * reapply its filter and then return to the call list page unless it is already showing. A third
 * item shows a confirmation dialog that cannot be cancelled, with DismissExecutorListener and
 * DismissDialogListener as its buttons.
 */
package quasavel.ui;

import android.view.MenuItem;
import android.widget.PopupMenu;

import app.calllog.ui.ContactListAdapter;
import app.ui.DismissDialogListener;
import app.ui.DismissExecutorListener;
import androidx.appcompat.app.AlertDialog;

import settings.AppPreferences;

public final class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

	public final MenuClickListener menuClickListener;

    public MenuItemClickListener(final MenuClickListener menuClickListener) {

        this.menuClickListener = menuClickListener;
    }

	@Override
	public final boolean onMenuItemClick(final MenuItem menuItem) {
        final int itemId = menuItem.getItemId();
        final MenuClickListener menuClickListener = this.menuClickListener;
        // callLogAdapter is created in CallListFragment.onViewCreated, so these branches need that
        // fragment's view to have been created.
        if (itemId == 2131361930) {
            final MainTabsFragment fragment = menuClickListener.fragment;
            final AppPreferences prefs = fragment.prefs;
            // The preference keeps the choice for the next time CallListFragment builds its view;
            // the adapter flag applies it now.
            prefs.putBoolean("need_show_only_blocked_calls", false);
            final ContactListAdapter callLogAdapter = fragment.callListFragment.callLogAdapter;
            callLogAdapter.filterActive = false;
            callLogAdapter.applyFilter();
            if (!fragment.isBlockedOnly) {
                fragment.selectDefaultTab();
            }
        }
        else if (itemId == 2131362045) {
            final MainTabsFragment fragment2 = menuClickListener.fragment;
            final int clickedItemId = menuItem.getItemId();
            final int defaultTab = MainTabsFragment.defaultTab;
            final AlertDialog.Builder builder = new AlertDialog.Builder(fragment2.getActivity());
            builder.setTitle(2131951955);
            builder.setMessage(2131951836);
            // Gets the clicked item id, code 1 and the fragment.
            final DismissExecutorListener dismissExecutorListener = new DismissExecutorListener(clickedItemId, 1, fragment2);
            builder.setPositiveButton(2131951776, dismissExecutorListener);
            final DismissDialogListener dismissDialogListener = new DismissDialogListener(fragment2, 1);
            builder.setNegativeButton(2131951751, dismissDialogListener);
            // Back presses and outside taps do not close it; only the two buttons do.
            builder.setCancelable(false);
            builder.create().show();
        }
        else if (itemId == 2131362290) {
            final MainTabsFragment fragment3 = menuClickListener.fragment;
            final AppPreferences prefs2 = fragment3.prefs;
            prefs2.putBoolean("need_show_only_blocked_calls", true);
            final ContactListAdapter callLogAdapter2 = fragment3.callListFragment.callLogAdapter;
            callLogAdapter2.filterActive = true;
            callLogAdapter2.applyFilter();
            if (!fragment3.isBlockedOnly) {
                fragment3.selectDefaultTab();
            }
        }
        // Returns false for every item, whether handled or not.
        return false;
    }
}
