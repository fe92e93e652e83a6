package util;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class AppUtils {

    /**
     * The manifest's versionCode, or 0 when the package can't be found.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static boolean fileExists(String path) {
        return new File(path).exists();
    }

    /**
     * The UTF-8 text of the app's private file of that name, or null when there is none or it
     * can't be read.
     */
    public static String readFileString(Context context, String name) {
        try (InputStream in = context.openFileInput(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Turns an opacity from 0 to 1, such as "0.5", into two hex digits to put before an RRGGBB
     * colour, such as "80". A missing value, text that isn't a number, or one outside 0 to 1
     * gives "FF", fully opaque.
     */
    public static String convertAlpha(String alpha) {
        try {
            float value = Float.parseFloat(alpha);
            if (value >= 0 && value <= 1) {
                return String.format("%02X", Math.round(value * 255));
            }
        } catch (NullPointerException | NumberFormatException e) {
            // falls through to opaque
        }
        return "FF";
    }
}
