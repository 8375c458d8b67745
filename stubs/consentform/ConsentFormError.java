// Stand-in for an obfuscated UMP SDK form error type, only so the consent remnants compile.
package consentform;

public class ConsentFormError {
}
