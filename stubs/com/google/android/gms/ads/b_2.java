package com.google.android.gms.ads;

/** Stand-in for the ad request under its obfuscated name: it carries nothing. */
public class b_2 {
}
