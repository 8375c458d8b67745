/*
 * A RecyclerView adapter that serves one of two lists, chosen for good by the constructor used:
 * mode 0 shows CallLogEntry rows and keeps a FragmentHost as source, and mode 1 shows LabeledEntry
 * rows and keeps a FragmentCallback. setItems swaps the list, checks the contacts permission again
 * and rebinds every row. Each bound row shows the contact name, the number and the formatted date.
 * A click on a row goes to ItemMenuClickListener, which opens a popup whose MenuItemClickListener
 * reads the source back from this adapter.
 */
package app.calllog.ui;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.CallScreeningHelper;

import bindings.FragmentItemBinding;

import callbacks.FragmentCallback;

import calllog.CallLogEntry;
import calllog.LabeledEntry;

import host.FragmentHost;

import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public final class CallLogAdapter extends RecyclerView.Adapter {

    /**
     * Used for the permission check and the content resolver here, and as the popup's context in
     * ItemMenuClickListener.
     */
    public final Context context;

    /**
     * MenuItemClickListener casts this to FragmentHost in mode 0 and to FragmentCallback
     * otherwise, so it must match the constructor that set the mode.
     */
    public final Object source;
    public final CallScreeningHelper helper;

    /**
     * Holds CallLogEntry elements in mode 0 and LabeledEntry elements otherwise; onBindViewHolder
     * casts each element by mode.
     */
    public List items;
    /**
     * Stays false until setItems runs, so rows bound before the first setItems call skip the name
     * lookup and show no name.
     */
    public boolean hasContactsPermission;

    // 0: call log entries, otherwise: labeled entries
    public final int mode;

    /**
     * Mode 0 constructor; the list is stored as given and displayed until setItems replaces it.
     */
    public CallLogAdapter(ArrayList arrayList, FragmentHost fragmentHost, FragmentActivity activity) {
        this.mode = 0;
        this.helper = new CallScreeningHelper(4);
        this.items = arrayList;
        this.source = fragmentHost;
        this.context = activity;
    }

    /**
     * The permission is read again on every call, so a grant made after the adapter was built
     * takes effect on the next refresh; notifyDataSetChanged then rebinds all rows.
     */
    public final void setItems(List list) {
        int mode = this.mode;
        Context context = this.context;
        switch (mode) {
            case 0:
                this.items = list;
                this.hasContactsPermission = context.checkSelfPermission("android.permission.READ_CONTACTS") == PackageManager.PERMISSION_GRANTED;
                notifyDataSetChanged();
                break;
            default:
                this.items = list;
                this.hasContactsPermission = context.checkSelfPermission("android.permission.READ_CONTACTS") == PackageManager.PERMISSION_GRANTED;
                notifyDataSetChanged();
                break;
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        switch (this.mode) {
            case 0:
                return this.items.size();
            default:
                return this.items.size();
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        int mode = this.mode;
        // Without the permission this stays null, so the name view is cleared and the number line
        // stays visible.
        String contactName = null;
        CallScreeningHelper callScreeningHelper = this.helper;
        Context context = this.context;
        switch (mode) {
            case 0:
                CallViewHolder callViewHolder = (CallViewHolder) viewHolder;
                CallLogEntry callLogEntry = (CallLogEntry) this.items.get(position);
                String strValueOf = String.valueOf(callLogEntry.phoneNumber);
                TextView nameText = callViewHolder.nameText;
                if (this.hasContactsPermission) {
                    contactName = callScreeningHelper.resolveContactName(context.getContentResolver(), strValueOf);
                }
                nameText.setText(contactName);
                TextView textView = callViewHolder.numberText;
                // The number line is hidden only when the resolved name is the same text as the
                // number, so the same text is not shown twice; a null name never equals it.
                if (strValueOf.equals(contactName)) {
                    textView.setVisibility(View.GONE);
                } else {
                    textView.setVisibility(View.VISIBLE);
                }
                textView.setText(strValueOf);
                // A new formatter is built on each bind, using the default locale and time zone:
                // day, short month name, year, the literal "at", then 12-hour time with an AM/PM
                // marker.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy 'at' h:mm a", Locale.getDefault());
                simpleDateFormat.setTimeZone(TimeZone.getDefault());
                callViewHolder.dateText.setText(Intrinsics.stringPlus("", simpleDateFormat.format(callLogEntry.dateCreate)));
                // A new listener is made on every bind, so a recycled holder always opens the menu
                // for the entry it currently shows.
                callViewHolder.itemView.setOnClickListener(new ItemMenuClickListener(this, callViewHolder, callLogEntry, 0));
                break;
            default:
                // The labeled-entry branch follows the same steps, with LabeledEntry.number as the
                // number.
                EntityViewHolder entityViewHolder = (EntityViewHolder) viewHolder;
                LabeledEntry labeledEntry = (LabeledEntry) this.items.get(position);
                String strValueOf2 = String.valueOf(labeledEntry.number);
                TextView textView2 = entityViewHolder.nameText;
                if (this.hasContactsPermission) {
                    contactName = callScreeningHelper.resolveContactName(context.getContentResolver(), strValueOf2);
                }
                textView2.setText(contactName);
                SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("dd MMM yyyy 'at' h:mm a", Locale.getDefault());
                simpleDateFormat2.setTimeZone(TimeZone.getDefault());
                entityViewHolder.dateText.setText(Intrinsics.stringPlus("", simpleDateFormat2.format(labeledEntry.dateCreate)));
                if (strValueOf2.equals(contactName)) {
                    entityViewHolder.numberText.setVisibility(View.GONE);
                } else {
                    entityViewHolder.numberText.setVisibility(View.VISIBLE);
                }
                entityViewHolder.numberText.setText(strValueOf2);
                entityViewHolder.itemView.setOnClickListener(new ItemMenuClickListener(this, entityViewHolder, labeledEntry, 1));
                break;
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (this.mode) {
            case 0:
                // Both modes inflate the same binding; only the holder class differs, and that
                // keeps the casts in onBindViewHolder and ItemMenuClickListener valid.
                return new CallViewHolder(FragmentItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup));
            default:
                return new EntityViewHolder(FragmentItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup));
        }
    }

    /**
     * Mode 1 constructor; the source is a FragmentCallback, which MenuItemClickListener expects
     * for labeled entries.
     */
    public CallLogAdapter(ArrayList arrayList, FragmentCallback fragmentCallback, FragmentActivity activity) {
        this.mode = 1;
        this.helper = new CallScreeningHelper(4);
        this.items = arrayList;
        this.source = fragmentCallback;
        this.context = activity;
    }
}
