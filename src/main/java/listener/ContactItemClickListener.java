/*
 * Handles a click on a call-log row by building a popup menu from the call_item_menu resource. The
 * popup is anchored to the clicked row's name text. Its item clicks go to an
 * EntityMenuClickListener that gets the same adapter, entry and number, so whichever item is
 * picked acts on that row.
 */
package listener;

import android.view.View;
import android.widget.PopupMenu;

import app.calllog.ui.ContactListAdapter;
import app.calllog.ui.ContactViewHolder;
import app.calllog.ui.EntityMenuClickListener;

import calllog.ContactEntry;

import com.simple.quasavel.R;

/**
 * Opens the popup of a call-log row: add to the black list, add to the white list, or remove.
 */
public final class ContactItemClickListener implements View.OnClickListener {
    public final ContactListAdapter adapter;
    public final ContactViewHolder holder;
    public final ContactEntry entry;
    public final String number;

    public ContactItemClickListener(ContactListAdapter adapter, ContactViewHolder holder, ContactEntry entry, String number) {
        this.adapter = adapter;
        this.holder = holder;
        this.entry = entry;
        this.number = number;
    }

    @Override
    public final void onClick(View view) {
        // The adapter's context hosts the popup, and anchoring on nameText places it beside the
        // row's name.
        PopupMenu popupMenu = new PopupMenu(adapter.context, holder.nameText);
        popupMenu.inflate(R.menu.call_item_menu);
        popupMenu.setOnMenuItemClickListener(new EntityMenuClickListener(adapter, entry, number));
        popupMenu.show();
    }
}
