/*
 * Prints the state startup leaves in AppConfig, UrlReplacer and the IP table, for a person to
 * read. It asserts nothing, so the test fails only if a lookup throws, for example when a menu
 * accessor on layoutConfig meets a null. It writes no stored update, layout or replace file before
 * reading.
 */
package app.config;

import com.bslyun.app.uiconfig.LayoutItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import web.UrlReplacer;

/**
 * The README's start command: Robolectric creates MainApplication from the manifest, and this
 * prints what AppConfig holds after its onCreate.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        AppConfig config = AppConfig.getInstance(RuntimeEnvironment.getApplication());
        System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
        System.out.println("mainUrl: " + config.mainUrl);
        System.out.println("isBottomMenu: " + config.isBottomMenu);
        System.out.println("bottom menu: " + describe(config.layoutConfig.getBottomMenu().getItems()));
        System.out.println("left menu: " + describe(config.layoutConfig.getLeftMenu().getItems()));
        // toHexString on an ARGB int prints opaque colours with a leading ff, such as ff1976d2.
        System.out.println("navColorValue: " + Integer.toHexString(config.navColorValue));
        System.out.println("statusBarColorInt: " + Integer.toHexString(config.statusBarColorInt));
        System.out.println("navBarAlphaValue: " + config.navBarAlphaValue);
        System.out.println("tabbarAlphaValue: " + config.tabbarAlphaValue);
        System.out.println("cacheTimeMillis: " + config.cacheTimeMillis);
        System.out.println("jsIconMap: " + config.jsIconMap);
        System.out.println("nativeMatchUrls: " + config.nativeMatchUrls);
        System.out.println("UrlReplacer.replaceRules: " + UrlReplacer.replaceRules);
        // Each IpInfo prints as its bare address.
        System.out.println("getIpList(): " + config.getIpList());
    }

    /**
     * Formats each item as a bracketed name, or title, followed by its url. Native-page items with
     * no url print null there.
     */
    private static String describe(List<LayoutItem> items) {
        StringBuilder text = new StringBuilder();
        for (LayoutItem item : items) {
            text.append("[").append(item.getName() != null ? item.getName() : item.getTitle())
                    .append(" ").append(item.getUrl()).append("] ");
        }
        return text.toString().trim();
    }
}
