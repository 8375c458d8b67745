/*
 * Shows the main screen that switches contacts-only call filtering on or off, stores that choice
 * under only_from_contact, and uses the status icon to show whether the choice can take effect.
 * requestCallScreeningRole launches a role request on Android 10 and later, and otherwise goes
 * straight to requestContactsPermission. The results of both launchers return through
 * PermissionResultCallback. onAttach must run first, because onCreateView reads the AppPreferences
 * it creates. onCreateView also stamps the first run time, wires the buttons, and fills the static
 * PhoneNumberRepository lists from an asset once per process; onResume attaches a native ad.
 */
package com.simple.quasavel.Fragments;

import androidx.core.content.ContextCompat;

import roles.RoleHelper;

import app.ads.NativeAdManager;

import androidx.activity.result.contract.ActivityResultContracts;

import quasavel.ui.ActionClickListener;
import quasavel.ui.CheckedChangeListener;
import quasavel.ui.PermissionResultCallback;

import settings.AppPreferences;
import helpers.PhoneNumberRepository;

import android.Manifest;
import android.app.role.RoleManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.simple.quasavel.R;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

public final class MainFragment extends Fragment {
    public static final int DEFAULT_INDEX = 0;
    public AppPreferences settings;
    public ImageView statusIcon;
    public SwitchCompat onlyContactSwitch;
    public RoleManager roleManager;
    /**
     * Registered while the fragment is being constructed, because registerForActivityResult may
     * not be called after the fragment is created. The role request result goes to
     * PermissionResultCallback with index 0, which keeps it apart from the contacts permission
     * launcher below, which uses index 1.
     */
    public final ActivityResultLauncher roleRequestLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new PermissionResultCallback(this, 0));

    /**
     * Takes a single permission string and reports the grant result to PermissionResultCallback
     * with index 1.
     */
    public final ActivityResultLauncher contactsPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), new PermissionResultCallback(this, 1));

    /**
     * The request is launched only when RoleHelper reports the role as available and not yet held;
     * otherwise only a log line is written and no contacts request follows from here. Below
     * Android 10 there is no role, so the contacts permission is requested directly.
     */
    public final void requestCallScreeningRole() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (RoleHelper.isRoleAvailable(roleManager) && !RoleHelper.isRoleHeld(roleManager)) {
                    Intent intent = RoleHelper.createRoleIntent(roleManager);
                    roleRequestLauncher.launch(intent);
                } else {
                    Log.d("Permission", "Call Screening Role Already Granted");
                }
            } else {
                requestContactsPermission();
            }
    }

    /**
     * The stored flag is always isActive, but the icon turns active only if every runtime
     * condition also holds. For example, on API 28 setOnlyFromContact(true) saves true yet shows
     * the disabled icon. The roleManager null check covers the case where onCreateView never set
     * it.
     */
    public final void setOnlyFromContact(boolean isActive){
       if (isActive && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
            roleManager != null &&
            RoleHelper.isRoleHeld(roleManager)  && ContextCompat.checkSelfPermission(MainFragment.this.getActivity(), Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {

                statusIcon.setImageResource(R.drawable.main_status_active);

        } else {
           statusIcon.setImageResource(R.drawable.main_status_disabled);
        }
        settings.putBoolean  ("only_from_contact",isActive);
    }

    /**
     * When the permission is already granted, the result callback never fires, so the setting is
     * enabled here directly.
     */
    public final void requestContactsPermission() {
        if (ContextCompat.checkSelfPermission(MainFragment.this.getActivity(), Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            Log.d("Permission", "Read Contacts Permission Already Granted");
            setOnlyFromContact(true);
        } else {
            contactsPermissionLauncher.launch(Manifest.permission.READ_CONTACTS);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_fragment, container, false);
        // Initialize RoleManager

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Left null below Android 10, so every later use is guarded by a version or null
            // check.
            roleManager = (RoleManager) requireContext().getSystemService(Context.ROLE_SERVICE);
        }
        long firstRunTime = settings.prefs.getLong("first_run_timestamp", 0);
        // A stored 0 means no first run time has been saved yet; this runs once, resets
        // gui_is_changed, and saves the current time that the five-day check below measures from.
        if(firstRunTime==0){
            settings.putBoolean("gui_is_changed",false);
            settings.prefs.edit().putLong("first_run_timestamp",System.currentTimeMillis()).apply();
        }
        // Find views

        statusIcon = view.findViewById(R.id.statusIcon);

        ImageView contactsButton=view.findViewById(R.id.goToContacts);
        contactsButton.setOnClickListener(new ActionClickListener(this, 0));

        onlyContactSwitch = view.findViewById(R.id.switch_only_contact);

        boolean isOnlyFromContact=settings.prefs.getBoolean("only_from_contact",false);
        // The switch starts checked only if the saved flag is on and the role and contacts
        // permission are both still in place; a revoked permission shows it unchecked while the
        // saved flag stays true.
        if(isOnlyFromContact) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (roleManager != null &&
                        RoleHelper.isRoleHeld(roleManager) && ContextCompat.checkSelfPermission(MainFragment.this.getActivity(), Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {

                    onlyContactSwitch.setChecked(true);
                    statusIcon.setImageResource(R.drawable.main_status_active);

                } else {
                    onlyContactSwitch.setChecked(false);
                    statusIcon.setImageResource(R.drawable.main_status_disabled);
                }
            }
        }else{
            onlyContactSwitch.setChecked(false);
            statusIcon.setImageResource(R.drawable.main_status_disabled);
        }

        // Attached only after the initial setChecked calls, so restoring the saved state does not
        // trigger the listener.
        onlyContactSwitch.setOnCheckedChangeListener(new CheckedChangeListener(MainFragment.this,1));

        // Only within the first five days after the first run
        if((System.currentTimeMillis() - settings.prefs.getLong("first_run_timestamp", 0L)) / 86400000L < 5L){
            // The elapsed milliseconds divided by 86400000, the milliseconds in a day, give whole
            // days. For example, 4.9 days gives 4 and the listener is set; 5.0 days gives 5 and
            // the layout gets no click listener.
            LinearLayout reportBtnLayout=view.findViewById(R.id.ll_report);
            reportBtnLayout.setOnClickListener(new ActionClickListener(this,1));
        }

        // Load the phone number info database once
        ArrayList providers = PhoneNumberRepository.providerList;
        Context context = requireContext();
        try {
            // The lists are static, so an empty phoneInfoList means nothing has been loaded yet in
            // this process. The region list, provider list and count are read in that order from
            // the same stream.
            if (PhoneNumberRepository.phoneInfoList.isEmpty()) {
                InputStream stream = context.getAssets().open("numbersdb.bin");
                PhoneNumberRepository.regionList = PhoneNumberRepository.readList(stream);
                PhoneNumberRepository.providerList = PhoneNumberRepository.readList(stream);
                // Next comes a 4-byte little-endian count; for example, bytes 02 00 00 00 give 2.
                // Then the phone lines; a count other than the lines read is logged as a mismatch.
                byte[] sizeBytes = new byte[4];
                // If fewer than 4 bytes come back, phoneInfoList stays empty, so the next
                // onCreateView tries the load again.
                if (stream.read(sizeBytes) == 4) {
                    int count = ByteBuffer.wrap(sizeBytes).order(ByteOrder.LITTLE_ENDIAN).getInt();
                    PhoneNumberRepository.phoneInfoList = PhoneNumberRepository.readLines(stream, count);
                    // The lines actually read are kept even when they do not match the declared
                    // count.
                    if (PhoneNumberRepository.phoneInfoList.size() != count) {
                        Log.e("PhoneNumberInfoHelper",
                                "Phone list count mismatch the size of phone list declared in header");
                    }
                    Log.d("PhoneNumberInfoHelper",
                            String.format("Read phone number info: %d regions, %d providers, %d phone info lines",
                            PhoneNumberRepository.regionList.size(), PhoneNumberRepository.providerList.size(), PhoneNumberRepository.phoneInfoList.size()));
                } else {
                    Log.e("PhoneNumberInfoHelper", "Cannot read the size of phone info list");
                }
                stream.close();
            }
        } catch (Exception e) {
        }

        return view;
    }

    /**
     * Creates the settings before onCreateView runs, which reads them right away.
     */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        settings = new AppPreferences(context);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The ad container is looked up in the activity's layout, not the fragment's, and an ad is
        // attached again on every resume.
        NativeAdManager.attachNativeAd((ViewGroup) getActivity().findViewById(R.id.nativeAdContainer), "small");
    }

}
