// Stand-in for an obfuscated AppLovin null-check helper that the app's R8-merged handlers call.
package com.applovin.impl.adview;

import java.util.Objects;

public final class A_2 {
    private A_2() {
    }

    public static void s(Object value) {
        Objects.requireNonNull(value);
    }
}
