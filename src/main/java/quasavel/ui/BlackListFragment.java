/*
 * Shows the black list in a RecyclerView together with a switch that turns filtering by that list
 * on or off. onAttach builds AppPreferences from the context, onCreateView inflates the layout,
 * and onViewCreated gets the fragment-scoped view models, wires a CallLogAdapter over the contacts
 * list and observes the black list LiveData for the lifetime of the view. It then registers the
 * list for context menus and syncs the switch. The switch reads the
 * "enable_filtering_by_black_list" preference, which counts as true when it was never saved, and
 * writes it back through CheckedChangeListener type 0. Android calls onAttach before
 * onViewCreated, so prefs is already set when the switch is wired.
 */
package quasavel.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import app.calllog.ui.CallLogAdapter;
import app.calllog.viewmodel.BlackListViewModel;
import app.calllog.viewmodel.WhiteListViewModel;
import callbacks.FragmentCallback;
import host.FragmentHost;
import kotlin.jvm.internal.Intrinsics;
import settings.AppPreferences;

public final class BlackListFragment extends Fragment {
    public static final int defaultCode = 0;
    public BlackListViewModel blackListViewModel;
    public RecyclerView listView;
    public WhiteListViewModel viewModel;
    public AppPreferences prefs;
    /**
     * Final and handed to the adapter by reference, so the same list object outlives each view and
     * is what the adapter shows.
     */
    public final ArrayList contacts = new ArrayList();
    public CallLogAdapter adapter;
    /**
     * Emptied in onDestroyView so no selection carries over to the next view of this fragment.
     */
    public final LinkedHashMap selectedItems = new LinkedHashMap();

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // Set at the earliest lifecycle point that has a Context; onViewCreated and the switch
        // listener both throw an uninitialized-property exception if it is still null.
        this.prefs = new AppPreferences(context);
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return layoutInflater.inflate(2131558477, viewGroup, false);
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
            this.selectedItems.clear();
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // ViewModelProvider(this) scopes the view models to this fragment, so they survive view
        // recreation; the null checks skip a repeat lookup on later views.
        if (this.blackListViewModel == null) {
            this.blackListViewModel = new ViewModelProvider(this).get(BlackListViewModel.class);
        }
        if (this.viewModel == null) {
            this.viewModel = new ViewModelProvider(this).get(WhiteListViewModel.class);
        }

        View findViewById = requireView().findViewById(2131361977);
        Intrinsics.checkNotNullExpressionValue(findViewById, "requireView().findViewById(R.id.black_list)");
            // Stores the list in the field and a local in one step; the field is read again
            // further down.
            RecyclerView recyclerView = this.listView = (RecyclerView) findViewById;
            recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));

            final FragmentActivity activity = requireActivity();
            Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");

            final ArrayList arrayList = this.contacts;
            // The host object with code 26 is the adapter's item callback back into this fragment.
            final FragmentHost itemCallback = new FragmentHost(this, 26);

            this.adapter = new CallLogAdapter(arrayList, itemCallback, activity);

            RecyclerView listView = this.listView;
            if (listView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("listView");
                throw null;
            }
            CallLogAdapter adapter = this.adapter;

            listView.setAdapter(adapter);

            BlackListViewModel blackListViewModel = this.blackListViewModel;
            if (blackListViewModel != null) {
                LiveData blackList = blackListViewModel.blackList;
                if (blackList != null) {

                       // Bound to the view's lifecycle owner, so the observer is removed in
                       // onDestroyView and a recreated view does not end up with two observers.
                       blackList.observe(getViewLifecycleOwner(), new FragmentCallback(this, 26));
                }
            }

            RecyclerView listView2 = this.listView;
            if (listView2 != null) {
                registerForContextMenu(listView2);
                View findViewById2 = requireView().findViewById(2131362085);
                Intrinsics.checkNotNullExpressionValue(findViewById2, "requireView().findViewBy\u2026_filtering_by_black_list)");
                SwitchCompat switchCompat = (SwitchCompat) findViewById2;


                    // The listener is attached before setChecked, so restoring the saved state can
                    // fire it; it then writes back the same value it just read.
                    switchCompat.setOnCheckedChangeListener(new CheckedChangeListener(this, 0));
                    AppPreferences appPreferences = this.prefs;
                    if (appPreferences != null) {
                        // Defaults to true, so filtering is on until the user turns it off.
                        switchCompat.setChecked(appPreferences.prefs.getBoolean("enable_filtering_by_black_list", true));
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("pref");
                        throw null;
                    }

            }

            // Reached only when listView is null.
            Intrinsics.throwUninitializedPropertyAccessException("listView");
            throw null;

    }
}
