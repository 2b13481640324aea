// Stand-in for Crashlytics, which can't be reached here: it reports nothing.
package com.crashlytics.android;

public class Crashlytics {
}
