/*
 * Shows the call log in a RecyclerView and lets the user put numbers on the black list.
 * onViewCreated gets three fragment-scoped view models, builds a ContactListAdapter over
 * blockedCalls, copies the "need_show_only_blocked_calls" preference into the adapter's
 * filterActive flag and observes the call log LiveData. The add button opens a chooser through
 * DialogClickListener, and its options lead to ContactDialogClickListener dialogs. Those dialogs
 * share this fragment's dialog, filteredCalls and contactListAdapter fields. The contact picker's
 * adapter has this fragment as its listener, so a picked entry comes back through onSelected.
 */
package quasavel.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.PhoneNumberUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.appcompat.app.AppCompatDialog;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.calllog.ui.ContactListAdapter;
import app.calllog.ui.LabeledListAdapter;
import app.calllog.ui.SelectionListener;
import app.calllog.viewmodel.BlackListViewModel;
import app.calllog.viewmodel.CallLogViewModel;
import app.calllog.viewmodel.EntityTask;
import app.calllog.viewmodel.NumberEntry;
import app.calllog.viewmodel.WhiteListViewModel;
import app.ui.CallScreeningHelper;
import calllog.CallLogEntry;
import host.FragmentHost;
import observers.LiveDataObserver;
import settings.AppPreferences;

public final class CallListFragment extends Fragment implements SelectionListener {
    /**
     * Replaced each time a view is created.
     */
    public TextView titleView;
    public CallScreeningHelper repository;
    public AppPreferences prefs;
    public CallLogViewModel callLogViewModel;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public RecyclerView listView;
    public WhiteListViewModel contactsViewModel;
    public BlackListViewModel blackListViewModel;
    /**
     * The list the call log adapter shows; the adapter holds it by reference.
     */
    public final ArrayList blockedCalls = new ArrayList();
    /**
     * Refilled with the contacts that have a phone number each time the contact picker opens;
     * cleared first so reopening does not duplicate entries.
     */
    public final ArrayList filteredCalls = new ArrayList();
    public ContactListAdapter callLogAdapter;


    /**
     * Created by the contact picker only when it finds at least one contact; SearchTextWatcher
     * returns early while it is null.
     */
    public LabeledListAdapter contactListAdapter;
    /**
     * The contact picker dialog; onSelected and DialogClickListener's default branch both dismiss
     * it.
     */
    public AppCompatDialog dialog;

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        super.onAttach(context);
        this.prefs = new AppPreferences(context);
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(2131558479, viewGroup, false);
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        requireView().getContext();
        Executors.newSingleThreadExecutor();
        super.onViewCreated(view, bundle);
        if (this.callLogViewModel == null) {
            this.callLogViewModel = new ViewModelProvider(this).get(CallLogViewModel.class);
        }
        if (this.blackListViewModel == null) {
            this.blackListViewModel = new ViewModelProvider(this).get(BlackListViewModel.class);
        }
        if (this.contactsViewModel == null) {
            this.contactsViewModel = new ViewModelProvider(this).get(WhiteListViewModel.class);
        }
            FragmentActivity activity = requireActivity();
            final FragmentHost itemCallback = new FragmentHost(this, 27);
            this.callLogAdapter = new ContactListAdapter(blockedCalls, itemCallback, activity, repository);
            // Looked up in the activity, not in this fragment's view, so the hosting activity's
            // layout must contain this view.
            View findViewById = requireActivity().findViewById(2131362083);
            titleView = (TextView) findViewById;
            ((ImageView) requireView().findViewById(2131361877)).setOnClickListener(new DialogClickListener(this, 0));
            AppPreferences appPreferences = this.prefs;
            ContactListAdapter arrayAdapter = this.callLogAdapter;
            // Defaults to false, showing every call; MenuItemClickListener flips this flag later
            // and reapplies the filter.
            arrayAdapter.filterActive = appPreferences.prefs.getBoolean("need_show_only_blocked_calls", false);
            View findViewById2 = requireView().findViewById(2131362182);
            this.listView = (RecyclerView) findViewById2;
            RecyclerView recyclerView = this.listView;
            recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
            this.listView.setAdapter(this.callLogAdapter);
            CallLogViewModel viewModel = this.callLogViewModel;
            if (viewModel != null) {
                LiveData callLogs = viewModel.callLogs;
                if (callLogs != null) {
                    // The observer with code 24 is bound to the view lifecycle and is removed when
                    // the view is destroyed.
                    callLogs.observe(getViewLifecycleOwner(), new LiveDataObserver(this, 24));
                }
            }
            registerForContextMenu(this.listView);
            return;

    }

    /**
     * A number picked in the contact picker or typed in by hand goes on the black list.
     */
    @Override
    public final void onSelected(NumberEntry entry) {
        // If the view model has not been created yet the number is dropped, but the dialog is
        // still dismissed below.
        BlackListViewModel viewModel = this.blackListViewModel;
        if (viewModel != null) {
            // normalizeNumber keeps digits and a leading plus, e.g. "+1 (555) 010-2000" becomes
            // "+15550102000"; the EntityTask with code 1 runs on the view model's executor, away
            // from the main thread.
            viewModel.executor.execute(new EntityTask(viewModel, new CallLogEntry(PhoneNumberUtils.normalizeNumber(entry.number)), 1));
        }
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }

}
