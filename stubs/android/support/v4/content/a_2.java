// Stand-in for the support library's second, obfuscated name of ContextCompat.
package android.support.v4.content;

public class a_2 extends ContextCompat {
}
