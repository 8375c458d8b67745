package app.calllog.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import bindings.FragmentItemBinding;

/**
 * Row holder for ContactListAdapter. It uses the same FragmentItemBinding as the call log rows but
 * also keeps the status icon, which is shown or hidden according to the block reason.
 */
public final class ContactViewHolder extends RecyclerView.ViewHolder {

    public final TextView nameText;

    public final TextView numberText;

    public final View divider;
    public final TextView dateText;
    public final ImageView statusIcon;

    public ContactViewHolder(FragmentItemBinding binding) {
        super(binding.root);
        this.nameText = binding.nameText;
        this.numberText = binding.numberText;
        this.divider = binding.divider;
        this.dateText = binding.dateText;
        this.statusIcon = binding.statusIcon;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.ViewHolder
    public final String toString() {
        return super.toString() + " '" + ((Object) this.nameText.getText()) + "'";
    }
}
