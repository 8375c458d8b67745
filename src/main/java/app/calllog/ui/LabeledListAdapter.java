/*
 * Shows NumberEntry rows, each with a label and a number, in a layout inflated from the activity.
 * onCreateViewHolder finds the two text views once and stores them on the TitleViewHolder, so
 * binding only sets text and a click listener. Each bound row gets a LabeledRowClickListener built
 * with this adapter and the row's position.
 */
package app.calllog.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.calllog.viewmodel.NumberEntry;

import com.google.android.material.datepicker.LabeledRowClickListener;

import java.util.ArrayList;

/**
 * There is no constructor, so rows and activity must be assigned before the RecyclerView asks for
 * the count or for views. Otherwise getItemCount and onCreateViewHolder throw.
 */
public final class LabeledListAdapter extends RecyclerView.Adapter {

    public ArrayList rows;

    public Activity activity;
    public ArrayList labels;

    public SelectionListener listener;

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.rows.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        TitleViewHolder titleViewHolder = (TitleViewHolder) viewHolder;
        titleViewHolder.labelText.setText(((NumberEntry) this.rows.get(position)).label);
        String number = ((NumberEntry) this.rows.get(position)).number;
        titleViewHolder.numberText.setText(number);
        // A new listener is set on every bind, so a recycled view never keeps the position of the
        // row it showed before.
        titleViewHolder.itemView.setOnClickListener(new LabeledRowClickListener(this, position, 1));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The parent is passed so the layout params resolve, and false leaves attaching the view
        // to RecyclerView.
        View viewInflate = LayoutInflater.from(this.activity).inflate(2131558456, viewGroup, false);
        TitleViewHolder titleViewHolder = new TitleViewHolder(viewInflate);
        // Looking the views up here means onBindViewHolder never calls findViewById.
        titleViewHolder.labelText = (TextView) viewInflate.findViewById(2131362256);
        titleViewHolder.numberText = (TextView) viewInflate.findViewById(2131362280);
        return titleViewHolder;
    }
}
