/*
 * Lists ContactEntry rows, each with a name, number and date, a text colour and a status icon
 * picked from its BlockReason, and it can narrow the list to blocked calls only. The caller fills
 * allEntries, sets filterActive and then calls applyFilter, which picks the displayed list, checks
 * the contacts permission again and rebinds. Until applyFilter runs, the list passed to the
 * constructor is shown. A click on a row hands the adapter, holder, entry and number string to
 * ContactItemClickListener.
 */
package app.calllog.ui;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.CallScreeningHelper;

import bindings.FragmentItemBinding;

import calllog.BlockReason;
import calllog.ContactEntry;

import host.FragmentHost;

import listener.ContactItemClickListener;

import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public final class ContactListAdapter extends RecyclerView.Adapter {

    /**
     * The list that is actually displayed; applyFilter replaces it.
     */
    public List entries;

    public final FragmentHost source;
    public final Context context;

    /**
     * May be null; names are then not looked up even with the permission granted.
     */
    public final CallScreeningHelper helper;
    /**
     * The full, unfiltered list; it starts empty, so calling applyFilter before filling it leaves
     * the view with no rows.
     */
    public List allEntries = new ArrayList();
    public boolean filterActive;
    public boolean hasContactsPermission;

    public ContactListAdapter(List list, FragmentHost fragmentHost, FragmentActivity activity, CallScreeningHelper callScreeningHelper) {
        this.entries = list;
        this.source = fragmentHost;
        this.context = activity;
        this.helper = callScreeningHelper;
    }

    /**
     * With the filter on, it keeps only entries blocked for one of four reasons; for example,
     * entries with ACCEPTED, BLOCKED_BY_BLACKLIST and OUTGOING_CALL reduce to just the
     * BLOCKED_BY_BLACKLIST one. With the filter off, entries becomes the same list object as
     * allEntries.
     */
    public final void applyFilter() {
        List listFilter;
        if (this.filterActive) {
            List list = this.allEntries;
            ArrayList arrayList = new ArrayList();
            Iterator it = list.iterator();
            while (it.hasNext()) {
                Object next = it.next();
                BlockReason blockReason = ((ContactEntry) next).blockReason;
                if (blockReason == BlockReason.BLOCKED_BY_NOT_IN_CONTACT || blockReason == BlockReason.BLOCKED_BY_NOT_IN_FAVORITES || blockReason == BlockReason.BLOCKED_BY_BLACKLIST || blockReason == BlockReason.BLOCKED_BY_SCREEN_ON) {
                    arrayList.add(next);
                }
            }
            listFilter = new ArrayList(arrayList);
        } else {
            listFilter = this.allEntries;
        }
        this.entries = listFilter;
        // The permission is read again on each refresh, so a grant made later is picked up here.
        this.hasContactsPermission = this.context.checkSelfPermission("android.permission.READ_CONTACTS") == PackageManager.PERMISSION_GRANTED;
        notifyDataSetChanged();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.entries.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ContactViewHolder contactViewHolder = (ContactViewHolder) viewHolder;
        ContactEntry contactEntry = (ContactEntry) this.entries.get(position);
        String strValueOf = String.valueOf(contactEntry.phoneNumber);
        BlockReason blockReason = contactEntry.blockReason;
        BlockReason blockReasonNone = BlockReason.NONE;
        Context context = this.context;
        String contactName;
        // There are three outcomes: with the permission and a helper the name is looked up; with
        // the permission but no helper it is null; without the permission the number itself is
        // used, so the name line shows the number and the number line below hides.
        if (this.hasContactsPermission) {
            CallScreeningHelper callScreeningHelper = this.helper;
            if (callScreeningHelper != null) {
                contactName = callScreeningHelper.resolveContactName(context.getContentResolver(), strValueOf);
            } else {
                contactName = null;
            }
        } else {
            contactName = strValueOf;
        }
        Date date = contactEntry.dateCreate;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy 'at' h:mm a", Locale.getDefault());
        simpleDateFormat.setTimeZone(TimeZone.getDefault());
        contactViewHolder.dateText.setText(Intrinsics.stringPlus("", simpleDateFormat.format(date)));
        TextView textView = contactViewHolder.nameText;
        textView.setText(contactName);
        BlockReason blockReasonAccepted = BlockReason.ACCEPTED;
        BlockReason blockReasonWhitelist = BlockReason.ACCEPTED_BY_WHITELIST;
        // Two reasons count as accepted, and both get the same colour and icon.
        boolean accepted = blockReason == blockReasonAccepted || blockReason == blockReasonWhitelist;
        BlockReason blockReasonOutgoing = BlockReason.OUTGOING_CALL;
        // The order of checks is accepted, then NONE, then OUTGOING_CALL, and any other reason,
        // meaning any blocking reason, takes the last colour; for example BLOCKED_BY_SCREEN_ON
        // fails all three tests and gets the fourth colour.
        textView.setTextColor(context.getColor(accepted ? 2131099676 : blockReason == blockReasonNone ? 2131099740 : blockReason == blockReasonOutgoing ? 2131100460 : 2131099794));
        TextView numberText = contactViewHolder.numberText;
        // The null test is needed because the lookup or a missing helper can leave the name null,
        // and then the number stays visible.
        if (contactName != null && contactName.equals(strValueOf)) {
            numberText.setVisibility(View.GONE);
        } else {
            numberText.setVisibility(View.VISIBLE);
        }
        numberText.setText(strValueOf);
        ImageView imageView = contactViewHolder.statusIcon;
        // This follows the same four-way choice as the text colour, except that NONE hides the
        // icon instead of choosing one.
        if (accepted) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(2131231056);
        } else if (blockReason == blockReasonNone) {
            imageView.setVisibility(View.GONE);
        } else if (blockReason == blockReasonOutgoing) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(2131231134);
        } else {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(2131230990);
        }
        // The number string is passed along as already computed, so the listener doesn't have to
        // derive it again from the entry.
        contactViewHolder.itemView.setOnClickListener(new ContactItemClickListener(this, contactViewHolder, contactEntry, strValueOf));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ContactViewHolder(FragmentItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup));
    }
}
