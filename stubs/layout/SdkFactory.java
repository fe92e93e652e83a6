/*
 * Stand-in for the ad SDK's factory, which is not rebuilt here: it hands out an AdManager that
 * shows no ad.
 */
package layout;

import android.content.Context;

public class SdkFactory {

    public static AdManager create(Context context) {
        return new AdManager();
    }
}
