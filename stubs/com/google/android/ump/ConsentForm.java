// Stand-in for the UMP SDK's ConsentForm, only so the consent remnants compile.
package com.google.android.ump;

public interface ConsentForm {
}
