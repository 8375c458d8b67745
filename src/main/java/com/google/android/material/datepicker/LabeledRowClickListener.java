package com.google.android.material.datepicker;

import android.view.View;

import app.calllog.ui.LabeledListAdapter;
import app.calllog.viewmodel.NumberEntry;

/**
 * Row click of the contact picker (mode 1): hands the picked entry to the adapter's listener.
 */
public final class LabeledRowClickListener implements View.OnClickListener {
    public final Object owner;
    public final int position;
    public final int mode;

    public LabeledRowClickListener(Object owner, int position, int mode) {
        this.owner = owner;
        this.position = position;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        LabeledListAdapter adapter = (LabeledListAdapter) owner;
        adapter.listener.onSelected((NumberEntry) adapter.rows.get(position));
    }
}
