/*
 * Decides, for each call the system screens on Android 10 and later, whether the call may ring,
 * and records the outcome. Hidden incoming numbers are rejected only when only_from_contact is on;
 * with that setting off, every numbered incoming call is allowed. With it on and READ_CONTACTS
 * granted, a blacklist match rejects the call, then a whitelist match accepts it, then a number
 * missing from the contacts rejects it; without the permission the call is accepted. Outgoing
 * calls are only recorded. Each recorded call passes a BlockReason in a CallScreeningHelper, with
 * the number, the call log limit and the elapsed milliseconds, to filterRepository.submitTask.
 */
package com.simple.quasavel.Services;

import app.ui.ContactsLoaderFunction;
import app.ui.CallScreeningHelper;

import calllog.CallLogEntry;
import calllog.BlockReason;
import calllog.LabeledEntry;

import settings.AppPreferences;
import helpers.ListLoadTask;

import kotlin.Lazy;
import kotlin.LazyKt;

import androidx.core.content.ContextCompat;

import android.telephony.PhoneNumberUtils;

import platform.NotificationChannels;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import android.Manifest;
import android.content.ContentResolver;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.provider.ContactsContract;
import android.telecom.Call;
import android.telecom.CallScreeningService;
import android.util.Log;

import com.simple.quasavel.R;

import java.util.List;
import java.util.concurrent.ExecutorService;

public final class ScreeningService extends CallScreeningService {

    /**
     * Built on the first getSettings call rather than in the constructor, because a service has no
     * attached Context while it is being constructed. Kotlin's default lazy mode is synchronized,
     * so the value is created only once.
     */
    public final Lazy settingsLazy = LazyKt.lazy(
            new ContactsLoaderFunction(this,1)
    );

    public final AppPreferences getSettings() {
        return (AppPreferences)this.settingsLazy.getValue();
    }

    public final CallScreeningHelper numberRepository;
    /**
     * filterRepository.primary is used as an ExecutorService to load the black and white lists,
     * and submitTask records each screened call.
     */
    public final CallScreeningHelper filterRepository;

    public ScreeningService() {
        numberRepository = new CallScreeningHelper(4);
        filterRepository = new CallScreeningHelper(this);
    }

    @Override
    public final void onScreenCall(Call.Details callDetails) {
        // Measured from here to each submitTask call, so the recorded time includes any list
        // loading and the contacts scan.
        long loadStartTime = System.currentTimeMillis();
        // A new holder is created for every call; its primary field carries the BlockReason that
        // submitTask records and that isAccepted tests.
        CallScreeningHelper reasonHolder = new CallScreeningHelper( 2);
        String recordedNumber = null;
        if (Build.VERSION.SDK_INT >= 29) {
            if (callDetails.getCallDirection() == Call.Details.DIRECTION_INCOMING) {

                // A call with no handle, or a handle with no scheme-specific part, has no number
                // to check, so it is treated as a hidden number.
                if (callDetails.getHandle() == null || callDetails.getHandle().getSchemeSpecificPart() == null) {
                    BlockReason blockReason = BlockReason.ACCEPTED;
                    // When the setting is off, no response is sent here and the reason stays
                    // ACCEPTED.
                    if(this.getSettings().prefs.getBoolean("only_from_contact", false)){
                        // respond to call reject according to settings
                        this.respondToCall(callDetails,buildRejectResponse());
                        blockReason=BlockReason.PRIVATE_NUMBER;
                    }
                    reasonHolder.primary=blockReason;
                    // The call is recorded under the localized hidden-number text instead of a
                    // number.
                    recordedNumber = this.getApplicationContext().getString(R.string.telephone_number_hidden);
                    // The call log limit comes from max_count_in_call_log and defaults to 5000.
                    this.filterRepository.submitTask(recordedNumber, reasonHolder, this.getSettings().prefs.getInt("max_count_in_call_log",5000), System.currentTimeMillis() - loadStartTime);
                    return;
                } else {

                    // This early return means the blacklist, whitelist and contacts checks below
                    // run only while contacts-only filtering is on.
                    if(!this.getSettings().prefs.getBoolean("only_from_contact",false)){
                        // Filtering is off: allow the call
                        recordedNumber = callDetails.getHandle().getSchemeSpecificPart();

                        CallResponse callResponse = new CallResponse.Builder()
                                .setDisallowCall(false) // Allow the call
                                .setRejectCall(false)
                                .setSkipCallLog(false)  // Add to call log
                                .setSkipNotification(false) // Show the notification
                                .build();

                        respondToCall(callDetails,callResponse);

                        this.filterRepository.submitTask(recordedNumber, reasonHolder, this.getSettings().prefs.getInt("max_count_in_call_log",5000), System.currentTimeMillis() - loadStartTime);
                        return;

                    }

                    BlockReason blockReason = BlockReason.ACCEPTED;
                    recordedNumber = callDetails.getHandle().getSchemeSpecificPart();

                    // This is the raw scheme-specific part, and list entries are compared with it
                    // exactly. For example, a stored 9876543210 matches an incoming 9876543210 or
                    // +919876543210, but not 98765 43210.
                    String number = callDetails.getHandle().getSchemeSpecificPart();
                    Log.d("TAG", "processCall: "+number);

                    // break reasonFound keeps a blocking reason and skips the default ACCEPTED
                    // assignment at the end of the inner block.
                    reasonFound: {

                        // break acceptedByWhitelist keeps ACCEPTED_BY_WHITELIST and skips the
                        // contacts check. When the permission is missing, every check is skipped
                        // and the call is accepted.
                        acceptedByWhitelist:{
                            // The lists and the contacts are checked only with the contacts permission
                            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                                // Check for Blacklist: Reject the call if the number is in the blacklist
                                boolean isBlackListEnabled = this.getSettings().prefs.getBoolean("enable_filtering_by_black_list", true);
                                if (isBlackListEnabled){
                                    // get() blocks this screening call until the list has been
                                    // loaded on the executor.
                                    try {
                                        // Load the blacklist on the executor
                                        List blacklist = (List) ((ExecutorService) this.filterRepository.primary)
                                                .submit(new ListLoadTask(this.filterRepository, 0)).get();

                                        // Check if number is in blacklist, as stored or with the +91 prefix
                                        boolean isInBlacklist = false;
                                        for (Object entry : blacklist) {
                                            CallLogEntry blacklistEntry = (CallLogEntry) entry;
                                            if (Intrinsics.areEqual(blacklistEntry.phoneNumber, number)
                                                    || Intrinsics.areEqual("+91" + blacklistEntry.phoneNumber, number)) {
                                                isInBlacklist = true;
                                                break;
                                            }
                                        }
                                        // The blacklist is checked first, so a number on both
                                        // lists is rejected.
                                        if (isInBlacklist) {
                                            blockReason = BlockReason.BLOCKED_BY_BLACKLIST;
                                            break reasonFound;

                                        }
                                    } catch (Exception e) {
                                        // On failure go on with the next check
                                    }
                                }

                                // Check for Whitelist: Accept the call if the number is in the whitelist
                                boolean isWhiteListEnabled = this.getSettings().prefs.getBoolean("enable_filtering_by_white_list", true);
                                if (isWhiteListEnabled){
                                    try {
                                        // Load the whitelist on the executor
                                        List whitelist = (List) ((ExecutorService) this.filterRepository.primary)
                                                .submit(new ListLoadTask(this.filterRepository, 1)).get();

                                        // Check if number is in whitelist
                                        boolean isInWhitelist = false;
                                        for (Object entry : whitelist) {
                                            if (Intrinsics.areEqual(((LabeledEntry) entry).number, number)) {
                                                isInWhitelist = true;
                                                break;
                                            }
                                        }
                                        // A whitelist match skips the contacts check, so a
                                        // whitelisted number rings even when it is not in the
                                        // contacts.
                                        if (isInWhitelist) {
                                            blockReason = BlockReason.ACCEPTED_BY_WHITELIST;
                                            break acceptedByWhitelist;
                                        }
                                    } catch (Exception e) {
                                        // On failure go on with the next check
                                    }
                                }
                                if(this.getSettings().prefs.getBoolean("only_from_contact", false)){
                                    // Check for Contacts whiteList: Reject the call if the number is not in the contacts
                                    ContentResolver contentResolver = this.getContentResolver();
                                    // Contacts comparison uses this separate normalized copy, not
                                    // the raw number the lists are compared with.
                                    String callerNumber = callDetails.getHandle().getSchemeSpecificPart();
                                    Cursor cursor;
                                    if (Build.VERSION.SDK_INT >= 26) {
                                        // The projection holds only data1, the number column of a
                                        // contact's phone rows; every row is scanned until a match
                                        // is found.
                                        cursor = NotificationChannels.query(contentResolver,
                                                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                                new String[]{"data1"});
                                    } else {
                                        cursor = null;
                                    }
                                    boolean isInContacts = false;
                                    // A null cursor leaves isInContacts false, so the call is
                                    // rejected as not in the contacts.
                                    if (cursor != null) {
                                        while (cursor.moveToNext()) {
                                            // normalizeNumber strips separators, so for example
                                            // (987) 654-3210 becomes 9876543210.
                                            String contactNumber = PhoneNumberUtils.normalizeNumber(cursor.getString(0));
                                            String normalizedNumber = PhoneNumberUtils.normalizeNumber(callerNumber);
                                            boolean isSameNumber;
                                            // Numbers of equal length must match exactly, except
                                            // that two 11-character numbers also match on their
                                            // last 10. For example, 09876543210 and 19876543210
                                            // match.
                                            if (contactNumber.length() == normalizedNumber.length()) {
                                                isSameNumber = Intrinsics.areEqual(contactNumber, normalizedNumber);
                                                // 11 digits each: compare 10 of them
                                                if (!isSameNumber && contactNumber.length() == 11) {
                                                    isSameNumber = Intrinsics.areEqual(StringsKt.takeLast(contactNumber, 10),
                                                            StringsKt.takeLast(normalizedNumber, 10));
                                                }
                                            } else {
                                                // Different lengths: compare as many digits as the shorter number has, at least 6
                                                int length = Integer.min(contactNumber.length(), normalizedNumber.length());
                                                if (length < 6) {
                                                    continue;
                                                }
                                                isSameNumber = Intrinsics.areEqual(StringsKt.takeLast(contactNumber, length),
                                                        StringsKt.takeLast(normalizedNumber, length));
                                            }
                                            if (isSameNumber) {
                                                isInContacts = true;
                                                break;
                                            }
                                        }
                                        // Closed here after the scan, including after an early
                                        // break.
                                        cursor.close();
                                    }
                                    if(!isInContacts) {
                                        blockReason = BlockReason.BLOCKED_BY_NOT_IN_CONTACT;
                                        break reasonFound;
                                    }
                                }
                            }

                            // Accept by default
                            blockReason = BlockReason.ACCEPTED;
                        }

                    }

                    reasonHolder.primary= blockReason;
                    Log.d("TAG", "onScreenCall: "+reasonHolder.primary+" & "+recordedNumber +" & "+callDetails);

                    CallResponse callResponse;
                    // An accepted reason lets the call ring and notify; any other reason uses the
                    // response that call_drop selects.
                    if(reasonHolder.isAccepted()) {
                        callResponse = new CallResponse.Builder()
                                .setDisallowCall(false) // Allow the call
                                .setRejectCall(false)
                                .setSkipCallLog(false)  // Add to call log
                                .setSkipNotification(false) // Show the notification
                                .build();
                    } else {

                        long firstRunTime = getSettings().prefs.getLong("first_run_timestamp", 0);
                        // time_from_block_first_call is written only while first_run_timestamp is
                        // still unset.
                        if(firstRunTime==0){
                            this.getSettings().prefs.edit().putLong("time_from_block_first_call",System.currentTimeMillis()).apply();

                        }
                        callResponse=buildRejectResponse();

                    }
                    // The response is sent before recording, so the submitTask work below does not
                    // delay the system's decision.
                    respondToCall(callDetails,callResponse);

                    this.filterRepository.submitTask(recordedNumber, reasonHolder, this.getSettings().prefs.getInt("max_count_in_call_log",5000), System.currentTimeMillis() - loadStartTime);
                    return;
                }
            } else if (callDetails.getCallDirection() != Call.Details.DIRECTION_OUTGOING) {
                return;
            }

            // Outgoing calls get no respondToCall here; they are only recorded with OUTGOING_CALL.
            reasonHolder.primary = BlockReason.OUTGOING_CALL;
            recordedNumber = callDetails.getHandle().getSchemeSpecificPart();
            this.filterRepository.submitTask(recordedNumber, reasonHolder, this.getSettings().prefs.getInt("max_count_in_call_log",5000), System.currentTimeMillis() - loadStartTime);
        }
    }

    /**
     * call_drop defaults to true, which rejects the call; when it is false, the call is disallowed
     * without being rejected. Both responses keep the call in the call log and suppress its
     * notification.
     */
    public final CallResponse buildRejectResponse(){

        boolean isCallDropOnBlock=getSettings().prefs.getBoolean("call_drop",true);
        if(isCallDropOnBlock){
            // Reject the call entirely
            return  new CallResponse.Builder()
                    .setDisallowCall(true)  // Block the call from being shown
                    .setRejectCall(true)    // Reject the call
                    .setSkipCallLog(false)  // Still add the call to the call log
                    .setSkipNotification(true) // Skip the notification for this call

                    .build();
        }else{
            // Disallow the call without rejecting it
            return  new CallResponse.Builder()
                    .setDisallowCall(true)  // Block the call from being shown
                    .setRejectCall(false)    // Do not reject the call
                    .setSkipCallLog(false)  // Still add the call to the call log
                    .setSkipNotification(true) // Skip the notification for this call
                    .build();
        }

    }
}
