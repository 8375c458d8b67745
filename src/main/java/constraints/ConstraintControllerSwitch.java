package constraints;

import I0.h_2;

import K0.j_2;

import android.content.Context;
import android.os.Build;

/**
 * One controller class whose behaviour is chosen by type: type picks both the tracker and the spec
 * field that is tested.
 */
public final class ConstraintControllerSwitch extends ConstraintController {
    public final int type;

    public ConstraintControllerSwitch(Context context, N0.a_2 taskExecutor, int type) {
        super(trackerFor(context, taskExecutor, type));
        this.type = type;
    }

    // Picks the tracker that belongs to the controller type.
    private static I0.d_2 trackerFor(Context context, N0.a_2 taskExecutor, int type) {
        // Types 2 and 3 share tracker field e, and any type other than 1 to 4, including 0, falls
        // through to field c.
        if (type == 1) {
            return (I0.b_2) h_2.g(context, taskExecutor).d;
        }
        if (type == 2) {
            return (I0.f_2) h_2.g(context, taskExecutor).e;
        }
        if (type == 3) {
            return (I0.f_2) h_2.g(context, taskExecutor).e;
        }
        if (type != 4) {
            return (I0.a_2) h_2.g(context, taskExecutor).c;
        }
        return (I0.g_2) h_2.g(context, taskExecutor).f;
    }

    @Override
    public final boolean hasConstraint(j_2 workSpec) {
        switch (this.type) {
            case 0:
                return workSpec.j.b;
            case 1:
                return workSpec.j.d;
            case 2:
                return workSpec.j.a == 2;
            case 3:
                {
                    int networkType = workSpec.j.a;
                    // Network type 6 counts only from API 30 on.
                    return networkType == 3 || (Build.VERSION.SDK_INT >= 30 && networkType == 6);
                }
            default:
                return workSpec.j.e;
        }
    }

    @Override
    public final boolean isConstrained(Object obj) {
        switch (this.type) {
            case 0:
                return isBooleanConstrained((Boolean) obj);
            case 1:
                return isBooleanConstrained((Boolean) obj);
            case 2:
                return isNetworkConstrained((G0.a_2) obj);
            case 3:
                return isNetworkConstrained((G0.a_2) obj);
            default:
                return isBooleanConstrained((Boolean) obj);
        }
    }

    public final boolean isNetworkConstrained(G0.a_2 networkState) {
        // Before API 26 type 2 checks only a; from 26 on, both a and b must be true.
        if (this.type == 2) {
            if (Build.VERSION.SDK_INT < 26) {
                return !networkState.a;
            }
            if (!networkState.a || !networkState.b) {
                return true;
            }
            return false;
        }
        // Type 3 is constrained when a is false or c is true.
        return !networkState.a || networkState.c;
    }

    public final boolean isBooleanConstrained(Boolean bool) {
        return !bool.booleanValue();
    }
}
