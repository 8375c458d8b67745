// Stand-in for an obfuscated UMP SDK form owner type, only so the consent remnants compile.
package consentform;

public class ConsentFormOwner {
}
