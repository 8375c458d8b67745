/*
 * Android version checks. isAtLeastS is true on API 31 or higher, and on API 30 only for a preview
 * build whose codename sorts at or after S; level stays 0.
 */
package os.compat;

import kotlin.jvm.internal.Intrinsics;

import android.os.Build;

import java.util.Locale;

public abstract class SdkVersions {
    public static final int level;

    // reads the SDK extension versions on API 30 and up; the results are not kept
    static {
        level = 0;
        int sdkInt = Build.VERSION.SDK_INT;
        ExtensionVersions versions = ExtensionVersions.INSTANCE;
        if (sdkInt >= 30) {
            versions.read(30);
        }
        if (sdkInt >= 30) {
            versions.read(31);
        }
        if (sdkInt >= 30) {
            versions.read(33);
        }
        if (sdkInt >= 30) {
            versions.read(1000000);
        }
    }


    /**
     * Release builds report the codename REL, so they never count as at least a given codename.
     * Otherwise both names are upper-cased in Locale.ROOT, which avoids locale-specific case
     * rules, and compared as strings: codename s against S gives 0, so true; R against S is
     * negative, so false.
     */
    public static final boolean isCodenameAtLeast(String comparedTo, String codename) {
        boolean isRelease = Intrinsics.areEqual("REL", codename);
        boolean result = false;
        if (isRelease) {
            return false;
        } else {
            Locale locale = Locale.ROOT;
            codename = codename.toUpperCase(locale);
            Intrinsics.checkNotNullExpressionValue(codename, "this as java.lang.String).toUpperCase(Locale.ROOT)");
            comparedTo = comparedTo.toUpperCase(locale);

            Intrinsics.checkNotNullExpressionValue(comparedTo, "this as java.lang.String).toUpperCase(Locale.ROOT)");
            if (codename.compareTo(comparedTo) >= 0) {
                result = true;
            }

            return result;
        }
    }

    public static final boolean isAtLeastS() {
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt < 31) {
            // Below API 30 the answer is false without looking at the codename.
            if (sdkInt < 30) {
                return false;
            }

            String codename = Build.VERSION.CODENAME;
            Intrinsics.checkNotNullExpressionValue(codename, "CODENAME");
            if (!isCodenameAtLeast("S", codename)) {
                return false;
            }
        }

        return true;
    }
}
