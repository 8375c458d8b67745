package quasavel.ui;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.calllog.ui.LabeledListAdapter;
import app.calllog.viewmodel.NumberEntry;
import compat.SaveNumberClickListener;

/**
 * Type 0 opens manual number entry and type 1 opens the contact picker. Any other type only
 * dismisses the dialog passed in.
 */
public final class ContactDialogClickListener implements View.OnClickListener {

	public final int type;

	public final CallListFragment fragment;

	public final AppCompatDialog dialog;


	public ContactDialogClickListener(CallListFragment fragment, AppCompatDialog dialog, int type) {
        this.type = type;
        this.fragment = fragment;
        this.dialog = dialog;
    }

	@Override
	public final void onClick(View view) {
        switch (this.type) {
            case 0:
                final CallListFragment callListFragment = fragment;
                // The chooser closes before the next dialog opens, so only one dialog is on
                // screen.
                this.dialog.dismiss();
                AppCompatDialog numberDialog = new AppCompatDialog(callListFragment.getActivity(), 2132017476);
                numberDialog.setContentView(2131558494);

                EditText firstInput = (EditText) numberDialog.findViewById(2131362091);
                EditText secondInput = (EditText) numberDialog.findViewById(2131362092);
                TextView cancelButton = (TextView) numberDialog.findViewById(2131361996);
                ((TextView) numberDialog.findViewById(2131361876)).setOnClickListener(new SaveNumberClickListener(
                        callListFragment, firstInput, secondInput, numberDialog));
                // Cancel reuses this class with type 2, which only dismisses numberDialog.
                cancelButton.setOnClickListener(new ContactDialogClickListener(callListFragment, numberDialog, 2));
                numberDialog.show();
                return;
            case 1:
                final CallListFragment callListFragment2 = fragment;
                this.dialog.dismiss();
                // The picker is stored on the fragment so that its close button
                // (DialogClickListener type 1) can dismiss it.
                callListFragment2.dialog = new AppCompatDialog(callListFragment2.getActivity(), 2132017476);
                callListFragment2.dialog.setContentView(2131558455);

                TextView emptyView = (TextView) callListFragment2.dialog.findViewById(2131362084);
                EditText searchField = (EditText) callListFragment2.dialog.findViewById(2131362374);
                RecyclerView recyclerView = (RecyclerView) callListFragment2.dialog.findViewById(2131362021);
                recyclerView.setLayoutManager(new LinearLayoutManager(callListFragment2.requireContext()));
                ArrayList<NumberEntry> arrayList2 = callListFragment2.filteredCalls;
                // filteredCalls is emptied on every open, so opening the picker repeatedly does
                // not pile up duplicates.
                arrayList2.clear();
                // Entries are gathered here and appended only after both cursors are closed. After
                // an error, the contacts read before it are still kept.
                ArrayList arrayList3 = new ArrayList();
                ContentResolver contentResolver = callListFragment2.getActivity().getContentResolver();
                // Collect every contact that has a phone number, keeping the last number found for it.
                Cursor cursor = null;
                Cursor phoneCursor = null;
                try {
                    cursor = contentResolver.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
                    if (cursor != null && cursor.getCount() > 0) {
                        while (cursor.moveToNext()) {
                            String string = cursor.getString(cursor.getColumnIndexOrThrow("_id"));
                            String string2 = cursor.getString(cursor.getColumnIndexOrThrow("display_name"));
                            // Contacts without a phone number are skipped entirely.
                            if (cursor.getInt(cursor.getColumnIndexOrThrow("has_phone_number")) > 0) {
                                // The previous phone cursor is closed before the next query, so at
                                // most one is open. The finally block closes the last one.
                                if (phoneCursor != null) {
                                    phoneCursor.close();
                                }
                                phoneCursor = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id = ?", new String[]{string}, null);
                                String str = null;
                                // Each row overwrites str, so a contact with several numbers keeps
                                // the last one. With no rows, number stays null.
                                while (phoneCursor != null && phoneCursor.moveToNext()) {
                                    str = phoneCursor.getString(phoneCursor.getColumnIndexOrThrow("data1"));
                                }
                                NumberEntry numberEntry = new NumberEntry();
                                numberEntry.label = string2;
                                numberEntry.number = str;
                                arrayList3.add(numberEntry);
                            }
                        }
                    }
                } catch (Exception e) {
                    // A failed query, such as one refused for lack of contacts permission, is only
                    // logged.
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                    if (phoneCursor != null) {
                        phoneCursor.close();
                    }
                }
                arrayList2.addAll(arrayList3);
                // With no contacts, the empty message shows and no new adapter is set on the list.
                if (arrayList2.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    FragmentActivity activity = callListFragment2.getActivity();
                    LabeledListAdapter arrayAdapter = new LabeledListAdapter();
                    arrayAdapter.activity = activity;

                    callListFragment2.contactListAdapter = arrayAdapter;
                    ArrayList arrayList4 = new ArrayList();
                    // labels holds the full set and rows holds what is shown. They are separate
                    // lists, so filtering rows never loses entries from labels.
                    arrayAdapter.labels = arrayList4;
                    arrayList4.addAll(arrayList2);
                    ArrayList arrayList5 = new ArrayList();
                    arrayAdapter.rows = arrayList5;
                    arrayList5.addAll(arrayList2);
                    arrayAdapter.notifyDataSetChanged();
                    // Row picks are reported to the fragment through SelectionListener.
                    arrayAdapter.listener = callListFragment2;
                    recyclerView.setAdapter(callListFragment2.contactListAdapter);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
                // Each open adds a watcher to a freshly inflated search field.
                searchField.addTextChangedListener(new SearchTextWatcher(callListFragment2));
                ImageView imageView = (ImageView) callListFragment2.dialog.findViewById(2131362015);
                imageView.setOnClickListener(new DialogClickListener(callListFragment2, 1));
                callListFragment2.dialog.show();
                return;
            default:
                this.dialog.dismiss();
                return;
        }
	}

}
