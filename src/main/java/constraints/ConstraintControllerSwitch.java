/*
 * One controller class for five conditions, chosen by an int type. Type 0 is charging, 1 battery
 * not low, 2 a connected network, 3 an unmetered network and 4 storage not low. The type picks the
 * tracker at construction, which specs hasConstraint selects and how isConstrained reads the
 * value. That value is a Boolean for types 0, 1 and 4 and a NetworkState for types 2 and 3.
 */
package constraints;

import androidx.work.impl.constraints.trackers.Trackers;

import androidx.work.impl.model.WorkSpec;

import android.content.Context;
import android.os.Build;

import androidx.work.NetworkType;
import androidx.work.impl.constraints.NetworkState;
import androidx.work.impl.constraints.trackers.ConstraintTracker;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

public final class ConstraintControllerSwitch extends ConstraintController {
    public final int type;

    public ConstraintControllerSwitch(Context context, TaskExecutor taskExecutor, int type) {
        // The tracker must be chosen inside the super call, before this.type is assigned, so the
        // static helper takes type as a parameter.
        super(trackerFor(context, taskExecutor, type));
        this.type = type;
    }

    // Picks the tracker that belongs to the controller type.
    private static ConstraintTracker trackerFor(Context context, TaskExecutor taskExecutor, int type) {
        // Types 2 and 3 share the network state tracker, and any type other than 1 to 4, including
        // 0, falls through to the battery charging tracker.
        if (type == 1) {
            return Trackers.getInstance(context, taskExecutor).getBatteryNotLowTracker();
        }
        if (type == 2) {
            return Trackers.getInstance(context, taskExecutor).getNetworkStateTracker();
        }
        if (type == 3) {
            return Trackers.getInstance(context, taskExecutor).getNetworkStateTracker();
        }
        if (type != 4) {
            return Trackers.getInstance(context, taskExecutor).getBatteryChargingTracker();
        }
        return Trackers.getInstance(context, taskExecutor).getStorageNotLowTracker();
    }

    @Override
    public final boolean hasConstraint(WorkSpec workSpec) {
        switch (this.type) {
            case 0:
                return workSpec.constraints.requiresCharging();
            case 1:
                return workSpec.constraints.requiresBatteryNotLow();
            case 2:
                // Selects only specs that ask for the CONNECTED network type.
                return workSpec.constraints.getRequiredNetworkType() == NetworkType.CONNECTED;
            case 3:
                {
                    NetworkType networkType = workSpec.constraints.getRequiredNetworkType();
                    // TEMPORARILY_UNMETERED counts only from API 30 on.
                    return networkType == NetworkType.UNMETERED || (Build.VERSION.SDK_INT >= 30 && networkType == NetworkType.TEMPORARILY_UNMETERED);
                }
            default:
                // Reached for type 4 and any other type above 3.
                return workSpec.constraints.requiresStorageNotLow();
        }
    }

    @Override
    public final boolean isConstrained(Object obj) {
        switch (this.type) {
            case 0:
                // For types 0, 1 and 4 the tracker value is a Boolean.
                return isBooleanConstrained((Boolean) obj);
            case 1:
                return isBooleanConstrained((Boolean) obj);
            case 2:
                // Types 2 and 3 share the network tracker's NetworkState, and the type decides the
                // test in isNetworkConstrained.
                return isNetworkConstrained((NetworkState) obj);
            case 3:
                return isNetworkConstrained((NetworkState) obj);
            default:
                return isBooleanConstrained((Boolean) obj);
        }
    }

    /**
     * For example, a network that is connected, validated and metered on API 30 gives false for
     * type 2 but true for type 3.
     */
    public final boolean isNetworkConstrained(NetworkState networkState) {
        // Before API 26 type 2 checks only the connection; from 26 on, the network must be both
        // connected and validated.
        if (this.type == 2) {
            if (Build.VERSION.SDK_INT < 26) {
                return !networkState.isConnected();
            }
            if (!networkState.isConnected() || !networkState.isValidated()) {
                return true;
            }
            // Reached only on API 26 or later, when the network is both connected and validated.
            return false;
        }
        // Type 3 is constrained when the network is not connected or is metered.
        return !networkState.isConnected() || networkState.isMetered();
    }

    public final boolean isBooleanConstrained(Boolean bool) {
        // A true value means the condition holds. So false, such as not charging, counts as
        // constrained.
        return !bool.booleanValue();
    }
}
