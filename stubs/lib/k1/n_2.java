// Plain stand-in for the Facebook SDK's ad measurement: lets the app's calls run.
package k1;

public final class n_2 {
}
