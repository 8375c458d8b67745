/*
 * Shows the whitelist screen: a RecyclerView of entries fed by WhiteListViewModel, and a switch
 * for filtering by the whitelist whose value is kept in AppPreferences. onAttach creates the
 * preferences before onViewCreated reads them. onViewCreated obtains both view models, attaches an
 * adapter over the items list, observes the whiteList LiveData and registers the list for a
 * context menu. onDestroyView clears viewCache.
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

import app.calllog.ui.CallLogAdapter;
import app.calllog.viewmodel.BlackListViewModel;
import app.calllog.viewmodel.WhiteListViewModel;

import callbacks.FragmentCallback;

import com.simple.quasavel.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import observers.LiveDataObserver;

import settings.AppPreferences;

public final class WhiteListFragment extends Fragment {
    public static final int INITIAL = 0;

    public final LinkedHashMap viewCache = new LinkedHashMap();
    public final ArrayList items = new ArrayList();
    public AppPreferences prefs;
    public WhiteListViewModel whiteListViewModel;
    public BlackListViewModel blockedViewModel;
    public RecyclerView listView;
    public CallLogAdapter adapter;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Created at attach because that is the first point a Context is available; onViewCreated
        // reads this field, so it must be set first.
        this.prefs = new AppPreferences(context);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.white_block_list, container, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.viewCache.clear();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        if (this.whiteListViewModel == null) {
            // Scoped to this fragment, so the instance outlives configuration changes; the null
            // check skips a second lookup when the view is recreated on the same fragment.
            this.whiteListViewModel = new ViewModelProvider(this).get(WhiteListViewModel.class);
        }
        if (this.blockedViewModel == null) {
            this.blockedViewModel = new ViewModelProvider(this).get(BlackListViewModel.class);
        }
        View findViewById = requireView().findViewById(R.id.white_list);
        RecyclerView whiteListView = (RecyclerView) findViewById;
        this.listView = whiteListView;
        whiteListView.setLayoutManager(new LinearLayoutManager(requireContext()));
        FragmentActivity fragmentActivity = requireActivity();
        ArrayList list = this.items;
        FragmentCallback callback = new FragmentCallback(this, 27);
        this.adapter = new CallLogAdapter(list, callback, fragmentActivity);
        RecyclerView recyclerView = this.listView;
        recyclerView.setAdapter(this.adapter);
        WhiteListViewModel whiteListViewModel = this.whiteListViewModel;
        if (whiteListViewModel != null) {
            LiveData whiteList = whiteListViewModel.whiteList;
            if (whiteList != null) {
                // Observing with the view lifecycle owner detaches the observer when the view is
                // destroyed, so a recreated view does not stack duplicate observers.
                whiteList.observe(getViewLifecycleOwner(), new LiveDataObserver(this, 25));
            }
        }
        RecyclerView recyclerView2 = this.listView;
        registerForContextMenu(recyclerView2);
        View findViewById2 = requireView().findViewById(R.id.enable_filtering_by_white_list);
        SwitchCompat switchCompat = (SwitchCompat) findViewById2;
        switchCompat.setOnCheckedChangeListener(new CheckedChangeListener(this, 2));
        AppPreferences preferences = this.prefs;
        // The listener is attached before setChecked, so restoring the saved value can fire it
        // when that value differs from the switch's current state. With nothing saved, the switch
        // defaults to on.
        switchCompat.setChecked(preferences.prefs.getBoolean("enable_filtering_by_white_list", true));
    }
}
