/*
 * Holds one LabeledListAdapter row; both text views stay null until onCreateViewHolder assigns
 * them.
 */
package app.calllog.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TitleViewHolder extends RecyclerView.ViewHolder {

    public TextView labelText;

    public TextView numberText;

    public TitleViewHolder(View view) {
        super(view);
    }
}
