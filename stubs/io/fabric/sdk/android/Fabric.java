// Stand-in for Fabric, which can't be reached here: it takes the kits and reports nothing.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    /**
     * Returns nothing, where Fabric returns its instance.
     */
    public static void with(Context context, Object... kits) {
    }
}
