/*
 * Hosts the main screen: a fragment container, two tab buttons and an options menu that switches
 * the call list between all calls and a filtered view, or shows a confirmation dialog for deleting
 * the list. onCreate wires the views, preferences, a contacts content observer and the first
 * fragment. The observer is registered only when contacts permission is granted and is
 * unregistered in onDestroy. onOptionsItemSelected reaches the activity-owned MainTabsFragment
 * controller, flips its adapter's filterActive flag, reapplies the filter and rebuilds the menu.
 */
package com.simple.quasavel.Activites;

import app.ui.BaseThemedActivity;
import app.ui.CallScreeningHelper;
import app.ui.ContactsLoaderFunction;
import app.ui.DismissDialogListener;
import app.ui.DismissExecutorListener;
import app.ui.MainClickListener;

import app.calllog.ui.ContactListAdapter;

import quasavel.ui.MainTabsFragment;

import settings.AppPreferences;

import androidx.appcompat.app.AlertDialog;

import androidx.emoji2.text.FunctionContentObserver;
import androidx.fragment.app.CloseOnBackCallback;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.simple.quasavel.R;
import com.simple.quasavel.Fragments.MainFragment;

public final class MainActivity extends BaseThemedActivity {

    public CloseOnBackCallback backCallback;
    public AppPreferences prefs;
    public FunctionContentObserver contactsObserver;
    public CallScreeningHelper contactStore;
    public LinearLayout optionOneLayout, optionTwoLayout;
    /**
     * Created with the activity and handed to controller.callListFragment.repository in onCreate,
     * so that fragment works with this same instance.
     */
    public final CallScreeningHelper sharedState = new CallScreeningHelper(4);
    public final MainFragment mainFragment = new MainFragment();
    /**
     * Not the fragment placed into the container at start; this file uses it only through its
     * callListFragment, isBlockedOnly flag and selectDefaultTab.
     */
    public final MainTabsFragment controller = new MainTabsFragment();

    public static final int defaultValue = 0;
    public ImageView firstIcon, secondIcon;
    public TextView firstLabel, secondLabel;


    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Unregister observer to prevent memory leaks
        getContentResolver().unregisterContentObserver(contactsObserver);
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override

    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);

        backCallback = new CloseOnBackCallback(1, this, true);
        getOnBackPressedDispatcher().addCallback(this,backCallback);


        this.optionOneLayout = (LinearLayout) findViewById(R.id.recentsTabButtonLayout);
        this.optionTwoLayout = (LinearLayout) findViewById(R.id.blockedCallsTabButton);
        this.firstIcon = (ImageView) findViewById(R.id.recentsTabButtonIcon);
        this.secondIcon = (ImageView) findViewById(R.id.blockedTabButtonIcon);
        this.firstLabel = (TextView) findViewById(R.id.recentsTabButtonText);
        this.secondLabel = (TextView) findViewById(R.id.blockedTabButtonText);
        Context applicationContext = getApplicationContext();
        this.prefs = new AppPreferences(applicationContext);
        this.prefs.prefs.getBoolean("need_show_only_blocked_calls", false);
        Handler handler = new Handler(Looper.getMainLooper());
        // A ContentObserver given a Handler delivers onChange through it, so contact change
        // notifications arrive on the main thread.
        contactsObserver = new FunctionContentObserver(handler, new ContactsLoaderFunction(this, 0));
        // Without READ_CONTACTS, registration is skipped but the observer object still exists for
        // onDestroy to pass. Passing true for notifyForDescendants means changes under child URIs
        // of the contacts URI also notify.
        if (checkSelfPermission(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            getContentResolver().registerContentObserver(
                    ContactsContract.Contacts.CONTENT_URI,
                    true,
                    contactsObserver
            );
        }
        Context appContext = getApplicationContext();
        contactStore = new CallScreeningHelper(appContext);

        // The recents tab shows at start.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, this.mainFragment).commit();

        MainTabsFragment controller = this.controller;
        // Gives the call list fragment the activity's sharedState instead of a separate instance.
        controller.callListFragment.repository = this.sharedState;

        // The first tab is blue and the second black, matching the recents fragment shown at
        // start. Each getColor call resolves against a fresh, empty theme from newTheme().
        this.firstIcon.setColorFilter(getResources().getColor(R.color.amoled_blue,getResources().newTheme()));
        this.firstLabel.setTextColor(getResources().getColor(R.color.amoled_blue,getResources().newTheme()));

        this.secondIcon.setColorFilter(getResources().getColor(R.color.black,getResources().newTheme()));
        this.secondLabel.setTextColor(getResources().getColor(R.color.black,getResources().newTheme()));

        // One listener class serves both tab buttons; the int passed here tells them apart.
        optionOneLayout.setOnClickListener(new MainClickListener(this, 0));
        optionTwoLayout.setOnClickListener(new MainClickListener(this, 1));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        ContactListAdapter adapter;
        int itemId = item.getItemId();

        // Show all: clears the stored flag under the key onCreate reads, turns the adapter filter
        // off and reapplies it, then selects the default tab unless controller.isBlockedOnly is
        // set.
        if (itemId == R.id.showing_all_calls_item) {

            this.prefs.putBoolean("need_show_only_blocked_calls", false);
            MainTabsFragment controller = this.controller;

            ContactListAdapter adapter2 = controller.callListFragment.callLogAdapter;
            adapter = adapter2;
            adapter.filterActive = false;

            adapter.applyFilter();

            if (!controller.isBlockedOnly) {
                controller.selectDefaultTab();
            }
            // invalidateOptionsMenu makes the system rebuild the menu so its items can reflect the
            // new mode.
            invalidateOptionsMenu();

        } else if (itemId == R.id.delete_the_list_item) {

            int menuItemId = item.getItemId();


            // The dialog cannot be cancelled by back or an outside touch, so it closes only
            // through Yes or No. The Yes listener receives the menu item id.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.are_you_sure);
            builder.setMessage(R.string.are_you_sure_delete);
            DismissExecutorListener dismissListener = new DismissExecutorListener(menuItemId, 0, this);
            builder.setPositiveButton(R.string.yes, dismissListener);
            DismissDialogListener dismissDialogListener = new DismissDialogListener(this, 0);
            builder.setNegativeButton(R.string.no, dismissDialogListener);
            builder.setCancelable(false);
            builder.create().show();

        } else if (itemId == R.id.filtering_calls_item) {
            // Mirrors the show-all branch, with the stored flag and filterActive both set to true.
            this.prefs.putBoolean("need_show_only_blocked_calls", true);
            MainTabsFragment controller = this.controller;

            controller.callListFragment.callLogAdapter.filterActive = true;

            controller.callListFragment.callLogAdapter.applyFilter();

            if (!controller.isBlockedOnly) {
                controller.selectDefaultTab();
            }
            invalidateOptionsMenu();
        }
        return false;
    }
}
