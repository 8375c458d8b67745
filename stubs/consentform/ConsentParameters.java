// Stand-in for a UMP SDK parameters class, whose mode the consent remnants read.
package consentform;

public class ConsentParameters {
    public int mode;
}
