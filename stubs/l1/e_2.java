// Stand-in for an obfuscated UMP SDK parameters class (l1.e_2), whose b the consent remnants read.
package l1;

public class e_2 {
    public int b;
}
