package os.compat;

import android.os.ext.SdkExtensions;

/**
 * Reads SDK extension versions; available from API 30.
 */
public final class ExtensionVersions {
    public static final ExtensionVersions INSTANCE = new ExtensionVersions();

    public final int read(int sdk) {
        return SdkExtensions.getExtensionVersion(sdk);
    }
}
