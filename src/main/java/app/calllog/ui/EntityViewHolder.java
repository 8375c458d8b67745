/*
 * Holds the three text views of a labeled-entry row in CallLogAdapter's mode 1.
 */
package app.calllog.ui;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import bindings.FragmentItemBinding;

/**
 * It has the same layout as CallViewHolder, but its own type lets ItemMenuClickListener and
 * onBindViewHolder tell the modes apart by cast.
 */
public final class EntityViewHolder extends RecyclerView.ViewHolder {

    public final TextView nameText;

    public final TextView numberText;

    public final TextView dateText;

    public EntityViewHolder(FragmentItemBinding binding) {
        super(binding.root);
        this.nameText = binding.nameText;
        this.numberText = binding.numberText;
        this.dateText = binding.dateText;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.ViewHolder
    public final String toString() {
        return super.toString() + " '" + ((Object) this.nameText.getText()) + "'";
    }
}
