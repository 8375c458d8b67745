/*
 * Handles clicks in the add-number chooser and in the dialogs it opens, with type selecting the
 * action. Type 0 closes the chooser and opens a two-field entry dialog whose save button goes to
 * SaveNumberClickListener and whose cancel button is a type 2 listener. Type 1 closes the chooser,
 * queries the contacts provider on the calling thread and shows the contacts that have a phone
 * number in a searchable list, which it stores in the fragment's dialog field. Any other type just
 * dismisses its own dialog. The picker fills the fragment's filteredCalls and contactListAdapter,
 * which SearchTextWatcher and CallListFragment.onSelected read later.
 */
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

public final class ContactDialogClickListener implements View.OnClickListener {

	public final int type;

	public final CallListFragment fragment;

	/**
	 * The dialog this listener dismisses first in every branch.
	 */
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
                this.dialog.dismiss();
                // Kept in a local, not on the fragment, so only the listeners wired to its own
                // buttons can close it.
                AppCompatDialog numberDialog = new AppCompatDialog(fragment.getActivity(), 2132017476);
                numberDialog.setContentView(2131558494);

                EditText firstInput = (EditText) numberDialog.findViewById(2131362091);
                EditText secondInput = (EditText) numberDialog.findViewById(2131362092);
                TextView cancelButton = (TextView) numberDialog.findViewById(2131361996);
                ((TextView) numberDialog.findViewById(2131361876)).setOnClickListener(new SaveNumberClickListener(
                        fragment, firstInput, secondInput, numberDialog));
                // Type 2 falls into the default branch, which dismisses this entry dialog.
                cancelButton.setOnClickListener(new ContactDialogClickListener(fragment, numberDialog, 2));
                numberDialog.show();
                return;
            case 1:
                this.dialog.dismiss();
                // Stored on the fragment so onSelected and DialogClickListener's default branch
                // can dismiss the picker.
                fragment.dialog = new AppCompatDialog(fragment.getActivity(), 2132017476);
                fragment.dialog.setContentView(2131558455);

                TextView emptyView = (TextView) fragment.dialog.findViewById(2131362084);
                EditText searchField = (EditText) fragment.dialog.findViewById(2131362374);
                RecyclerView recyclerView = (RecyclerView) fragment.dialog.findViewById(2131362021);
                recyclerView.setLayoutManager(new LinearLayoutManager(fragment.requireContext()));
                ArrayList<NumberEntry> filteredCalls = fragment.filteredCalls;
                filteredCalls.clear();
                ArrayList contacts = new ArrayList();
                ContentResolver contentResolver = fragment.getActivity().getContentResolver();
                // Collect every contact that has a phone number, keeping the last number found for it.
                Cursor cursor = null;
                Cursor phoneCursor = null;
                try {
                    cursor = contentResolver.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
                    // An empty or null result skips the loop and leaves the list empty.
                    if (cursor != null && cursor.getCount() > 0) {
                        while (cursor.moveToNext()) {
                            String contactId = cursor.getString(cursor.getColumnIndexOrThrow("_id"));
                            String displayName = cursor.getString(cursor.getColumnIndexOrThrow("display_name"));
                            // Contacts flagged as having no number are skipped; a flagged contact
                            // with no phone rows is still added, with a null number.
                            if (cursor.getInt(cursor.getColumnIndexOrThrow("has_phone_number")) > 0) {
                                if (phoneCursor != null) {
                                    // Closes the previous contact's phone cursor before opening
                                    // the next, so at most one is open at a time; the finally
                                    // block closes the last one.
                                    phoneCursor.close();
                                }
                                // The contact id is bound through the "?" placeholder rather than
                                // pasted into the selection string.
                                phoneCursor = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id = ?", new String[]{contactId}, null);
                                String number = null;
                                // Each row overwrites number, so a contact with several numbers
                                // keeps the last one. With no rows, number stays null.
                                while (phoneCursor != null && phoneCursor.moveToNext()) {
                                    // For phone rows the data1 column holds the phone number.
                                    number = phoneCursor.getString(phoneCursor.getColumnIndexOrThrow("data1"));
                                }
                                NumberEntry numberEntry = new NumberEntry();
                                numberEntry.label = displayName;
                                numberEntry.number = number;
                                contacts.add(numberEntry);
                            }
                        }
                    }
                } catch (Exception e) {
                    // The exception is only printed; contacts read before the failure are still
                    // shown below.
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                    if (phoneCursor != null) {
                        phoneCursor.close();
                    }
                }
                filteredCalls.addAll(contacts);
                // With no contacts the empty-state text is shown and no new adapter is built.
                if (filteredCalls.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    FragmentActivity activity = fragment.getActivity();
                    LabeledListAdapter contactAdapter = new LabeledListAdapter();
                    contactAdapter.activity = activity;

                    fragment.contactListAdapter = contactAdapter;
                    ArrayList labels = new ArrayList();
                    // labels keeps the full list and rows the visible subset; both start as copies
                    // of filteredCalls, and SearchTextWatcher rebuilds rows from labels.
                    contactAdapter.labels = labels;
                    labels.addAll(filteredCalls);
                    ArrayList rows = new ArrayList();
                    contactAdapter.rows = rows;
                    rows.addAll(filteredCalls);
                    contactAdapter.notifyDataSetChanged();
                    // Routes a picked entry to CallListFragment.onSelected.
                    contactAdapter.listener = fragment;
                    recyclerView.setAdapter(fragment.contactListAdapter);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
                // Added even when the list is empty; the watcher returns early while there is no
                // adapter.
                searchField.addTextChangedListener(new SearchTextWatcher(fragment));
                ImageView imageView = (ImageView) fragment.dialog.findViewById(2131362015);
                // DialogClickListener type 1 dismisses fragment.dialog, which is this picker.
                imageView.setOnClickListener(new DialogClickListener(fragment, 1));
                fragment.dialog.show();
                return;
            default:
                this.dialog.dismiss();
                return;
        }
	}

}
