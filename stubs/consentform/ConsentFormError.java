// Stand-in for a UMP SDK form error type, only so the consent remnants compile.
package consentform;

public class ConsentFormError {
}
