// Stand-in for the UMP SDK's ConsentForm (obfuscated as H1.c_2), only so the consent remnants
// compile.
package H1;

public class c_2 {
}
