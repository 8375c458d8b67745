/*
 * Click listener for CallListFragment with two actions chosen by type. Type 0 opens a chooser
 * whose two rows lead to the number-entry dialog (ContactDialogClickListener type 0) and the
 * contact picker (type 1), and any other value dismisses the fragment's current picker dialog.
 */
package quasavel.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatDialog;

public final class DialogClickListener implements View.OnClickListener {

	public final int type;

	public final CallListFragment fragment;


	public DialogClickListener(CallListFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

	@Override
	public final void onClick(View view) {
        switch (this.type) {
            case 0:
                CallListFragment callListFragment = this.fragment;
                callListFragment.getClass();
                // Any exception while building or showing the chooser is caught and ignored, so
                // the click then shows nothing.
                try {
                    AppCompatDialog chooserDialog = new AppCompatDialog(callListFragment.getActivity(), 2132017476);
                    chooserDialog.setContentView(2131558454);

                    LinearLayout firstOption = (LinearLayout) chooserDialog.findViewById(2131361879);
                    LinearLayout secondOption = (LinearLayout) chooserDialog.findViewById(2131361878);
                    firstOption.setOnClickListener(new ContactDialogClickListener(callListFragment, chooserDialog, 0));
                    secondOption.setOnClickListener(new ContactDialogClickListener(callListFragment, chooserDialog, 1));
                    chooserDialog.show();
                } catch (Exception e) {
                }
                return;
            default:
                // fragment.dialog is set by the picker before this listener is attached to the
                // picker's close icon.
                this.fragment.dialog.dismiss();
                return;
        }
	}
}
