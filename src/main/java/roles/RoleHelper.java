/*
 * Checks for and requests the call-screening role through a RoleManager the caller supplies. Each
 * method is a single delegation with the role fixed.
 */
package roles;

import android.app.role.RoleManager;
import android.content.Intent;

/**
 * The call-screening role through RoleManager (API 29 and up).
 */
public final class RoleHelper {
    public static boolean isRoleAvailable(RoleManager roleManager) {
        return roleManager.isRoleAvailable(RoleManager.ROLE_CALL_SCREENING);
    }

    public static boolean isRoleHeld(RoleManager roleManager) {
        return roleManager.isRoleHeld(RoleManager.ROLE_CALL_SCREENING);
    }

    /**
     * Nothing is requested until the caller starts the returned Intent.
     */
    public static Intent createRoleIntent(RoleManager roleManager) {
        return roleManager.createRequestRoleIntent(RoleManager.ROLE_CALL_SCREENING);
    }
}
