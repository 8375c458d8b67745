package app.calllog.ui;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import bindings.FragmentItemBinding;

/**
 * Row holder for call log entries. It keeps the three text views of FragmentItemBinding so binding
 * does not look them up again.
 */
public final class CallViewHolder extends RecyclerView.ViewHolder {

    public final TextView nameText;

    public final TextView numberText;

    public final TextView dateText;

    public CallViewHolder(FragmentItemBinding binding) {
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
