package android.support.v7.app;

/** Stand-in for the AppCompat activity under its obfuscated name: a plain framework Activity. */
public class r extends android.app.Activity {
}
