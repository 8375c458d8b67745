package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.simple.quasavel.R;

/**
 * Binding of layout fragment_item, the row of the call, black and white lists. The views are
 * looked up once, by id, when the binding is made.
 */
public class FragmentItemBinding extends ViewDataBinding {
    public final View root;
    public final TextView nameText;
    public final TextView numberText;
    public final TextView dateText;
    public final View divider;
    public final ImageView statusIcon;

    public FragmentItemBinding(View root) {
        super((Object) null, root, 0);
        this.root = root;
        this.nameText = root.findViewById(R.id.nameText);
        this.numberText = root.findViewById(R.id.numberText);
        this.dateText = root.findViewById(R.id.dateText);
        this.divider = root.findViewById(R.id.divider);
        this.statusIcon = root.findViewById(R.id.statusIcon);
    }

    /**
     * Inflates fragment_item for parent without attaching it.
     */
    public static FragmentItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return new FragmentItemBinding(inflater.inflate(R.layout.fragment_item, parent, false));
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
