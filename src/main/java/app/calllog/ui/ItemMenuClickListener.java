/*
 * Opens a popup menu for a row clicked in CallLogAdapter, anchored on the row's name text. The
 * mode has to match the adapter's mode, because it decides the casts: 0 expects a CallViewHolder
 * with a CallLogEntry, and any other value expects an EntityViewHolder with a LabeledEntry. Both
 * modes inflate the same menu and only give the first item a different title. The menu choice is
 * then passed to a MenuItemClickListener with the same adapter, entry and mode.
 */
package app.calllog.ui;

import android.view.View;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import calllog.CallLogEntry;
import calllog.LabeledEntry;

public final class ItemMenuClickListener implements View.OnClickListener {

    public final RecyclerView.ViewHolder holder;
    public final Object item;
    // 0: call log entry, otherwise: labeled entry
    public final int mode;

    public final RecyclerView.Adapter adapter;

    public ItemMenuClickListener(RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder, Object item, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int mode = this.mode;
        Object obj = this.item;
        RecyclerView.ViewHolder viewHolder = this.holder;
        RecyclerView.Adapter adapter = this.adapter;
        switch (mode) {
            case 0:
                CallLogAdapter callLogAdapter = (CallLogAdapter) adapter;
                CallViewHolder callViewHolder = (CallViewHolder) viewHolder;
                CallLogEntry callLogEntry = (CallLogEntry) obj;
                // A new popup is built on every click, so the menu always reflects the entry bound
                // when the listener was made.
                PopupMenu popupMenu = new PopupMenu(callLogAdapter.context, callViewHolder.nameText);
                popupMenu.inflate(2131689472);
                popupMenu.getMenu().getItem(0).setTitle(2131951839);
                popupMenu.setOnMenuItemClickListener(new MenuItemClickListener(callLogAdapter, callLogEntry, 0));
                popupMenu.show();
                break;
            default:
                CallLogAdapter callLogAdapter2 = (CallLogAdapter) adapter;
                EntityViewHolder entityViewHolder = (EntityViewHolder) viewHolder;
                LabeledEntry labeledEntry = (LabeledEntry) obj;
                PopupMenu popupMenu2 = new PopupMenu(callLogAdapter2.context, entityViewHolder.nameText);
                popupMenu2.inflate(2131689472);
                popupMenu2.getMenu().getItem(0).setTitle(2131951838);
                // The mode is passed on unchanged, so MenuItemClickListener casts the entry and
                // the adapter's source the same way.
                popupMenu2.setOnMenuItemClickListener(new MenuItemClickListener(callLogAdapter2, labeledEntry, 1));
                popupMenu2.show();
                break;
        }
    }
}
