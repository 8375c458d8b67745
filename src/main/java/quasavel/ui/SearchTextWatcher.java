/*
 * Filters the contact picker as the user types: each change rebuilds the adapter's visible rows
 * from its full labels list and refreshes the list.
 */
package quasavel.ui;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.ArrayList;
import java.util.Iterator;

import app.calllog.ui.LabeledListAdapter;
import app.calllog.viewmodel.NumberEntry;

public final class SearchTextWatcher implements TextWatcher {

	public final CallListFragment fragment;


	public SearchTextWatcher(CallListFragment fragment) {

        this.fragment = fragment;

    }

	@Override
	public final void afterTextChanged(Editable editable) {
	}

	@Override
	public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        return;
	}

	@Override
	public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        LabeledListAdapter arrayAdapter = fragment.contactListAdapter;
        // No adapter exists when the contact list came back empty.
        if (arrayAdapter == null) {
            return;
        }
        String query = charSequence.toString();
        // Rows are rebuilt from labels on each change, so deleting characters brings hidden
        // entries back.
        arrayAdapter.rows.clear();
        ArrayList arrayList = arrayAdapter.labels;
        // An empty query shows every contact again.
        if (query.isEmpty()) {
            arrayAdapter.rows.addAll(arrayList);
        } else {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                NumberEntry numberEntry = (NumberEntry) it.next();
                // Case-insensitive substring match on the contact's label only, not its number;
                // e.g. "an" matches both "Plant" and "BANK".
                if (numberEntry.label.toLowerCase().contains(query.toLowerCase())) {
                    arrayAdapter.rows.add(numberEntry);
                }
            }
        }
        arrayAdapter.notifyDataSetChanged();
	}
    
}
