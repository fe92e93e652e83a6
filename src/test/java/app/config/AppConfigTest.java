/*
 * Robolectric tests that check what AppConfig derives from config.xml, the stored bottom_json
 * update, the downloaded layout_Config.xml, the replace file and the ip_info table. Most tests
 * first write state to files, then call restart, which clears the singleton and reruns
 * MainApplication.onCreate. Each assertion therefore checks an instance built from what the test
 * just wrote.
 */
package app.config;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;

import com.bslyun.app.MainApplication;
import com.bslyun.app.modes.UpdateMode;
import com.bslyun.app.uiconfig.LayoutItem;
import com.huiorder.staff.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

import web.UrlReplacer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {

    /**
     * In the bottom menu, u2 lacks a name and C lacks an icon, and the two sit next to each other.
     * Both must go for the result to be A D. In the drawer, l1 lacks a title and T has neither url
     * nor pagePath, so only Kept stays.
     */
    private static final String TWO_INCOMPLETE = "<layout><bottomMenu>"
            + "<item><url>u1</url><name>A</name><icon>i</icon></item>"
            + "<item><url>u2</url><icon>i</icon></item>"
            + "<item><pageName>p</pageName><name>C</name></item>"
            + "<item><pageName>p</pageName><name>D</name><icon>i</icon></item>"
            + "</bottomMenu><leftMenu>"
            + "<item><url>l1</url></item><item><title>T</title></item>"
            + "<item><pagePath>p</pagePath><title>Kept</title></item>"
            + "</leftMenu></layout>";

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /** Starts the app again, as a new process would, on the state stored so far. */
    private AppConfig restart() {
        // Without this, onCreate would read into the instance left by the previous start, and
        // stale fields could make a check pass.
        AppConfig.setInstance(null);
        app.onCreate();
        return AppConfig.getInstance(app);
    }

    private void storeUpdate(int vNo, int isBottomMenu, String mainUrl) throws Exception {
        // Writes bottom_json with Java serialization, the key UpdateMode is stored under, in the
        // app's private files.
        try (ObjectOutputStream out = new ObjectOutputStream(app.openFileOutput("bottom_json", Context.MODE_PRIVATE))) {
            out.writeObject(new UpdateMode(new UpdateMode.Datas(vNo, isBottomMenu, mainUrl)));
        }
    }

    private void writeFile(File file, String text) throws Exception {
        // Creates the parent folder first, so the xml folder exists before the file is opened.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    private void storeUpdateLayout(String xml) throws Exception {
        writeFile(new File(app.getExternalFilesDir("xml"), "layout_Config.xml"), xml);
    }

    private static String names(List<LayoutItem> items) {
        StringBuilder names = new StringBuilder();
        for (LayoutItem item : items) {
            // Bottom items carry a name and drawer items a title, so one helper covers both menus.
            names.append(item.getName() != null ? item.getName() : item.getTitle()).append(' ');
        }
        return names.toString().trim();
    }

    @Test
    public void startReadsConfigAndInits() {
        assertTrue(app instanceof MainApplication);
        AppConfig config = AppConfig.getInstance(app);
        assertEquals(1, config.versionType);
        assertEquals("https://staff.example.com/", config.mainUrl);
        assertTrue(config.isBottomMenu);
        // With no update stored, the bottom menu is the one bundled in the assets.
        assertEquals("Home Orders Me", names(config.layoutConfig.getBottomMenu().getItems()));
        assertTrue(config.isLeftMenu);
        // These are ARGB ints, so the leading FF means fully opaque.
        assertEquals(0xFF1976D2, config.navColorValue);
        assertEquals(0xFFFFFFFF, config.navTextColorValue);
        assertEquals(0xFF1565C0, config.statusBarColorInt);
        assertEquals("FF", config.navBarAlphaValue);
        // 80 is what convertAlpha returns for 0.5: 0.5 times 255 is 127.5, which rounds to 128, or
        // hex 80.
        assertEquals("80", config.tabbarAlphaValue);
        assertEquals(R.drawable.left_bg, config.leftBgImageResId);
        assertEquals(3600, config.cacheTimeMillis);
        assertEquals(Integer.valueOf(R.drawable.js_back), config.jsIconMap.get("16"));
        assertEquals(app.getString(R.string.nativeListMatchUrl), config.nativeMatchUrls.get(1));
        assertFalse(config.isPushToAudio);
    }

    @Test
    public void layoutChoiceFollowsStoredUpdate() throws Exception {
        storeUpdateLayout("<layout><bottomMenu><item><url>u</url><name>Update</name><icon>i</icon></item>"
                + "</bottomMenu><leftMenu/></layout>");
        storeUpdate(5, 1, "https://update.example.com/");
        // With v_no 5 the downloaded layout is ignored and the bundled menu stays. Raising it to
        // 6, above the version code, switches to the downloaded file.
        assertEquals("Home Orders Me", names(restart().layoutConfig.getBottomMenu().getItems()));
        storeUpdate(6, 1, "https://update.example.com/");
        AppConfig config = restart();
        assertEquals("Update", names(config.layoutConfig.getBottomMenu().getItems()));
        // An empty leftMenu element turns the drawer off.
        assertFalse(config.isLeftMenu);
    }

    @Test
    public void initDropsAdjacentIncompleteItems() throws Exception {
        storeUpdateLayout(TWO_INCOMPLETE);
        storeUpdate(6, 1, "https://update.example.com/");
        AppConfig config = restart();
        assertEquals("A D", names(config.layoutConfig.getBottomMenu().getItems()));
        assertEquals("Kept", names(config.layoutConfig.getLeftMenu().getItems()));
    }

    @Test
    public void emptiedBottomMenuFallsBackToMainUrl() throws Exception {
        storeUpdateLayout("<layout><bottomMenu><item><name>A</name></item></bottomMenu><leftMenu/></layout>");
        storeUpdate(6, 1, "https://update.example.com/");
        AppConfig config = restart();
        // The only item has neither url nor pageName, so it is dropped. The emptied menu turns
        // isBottomMenu off even though is_bottom_menu is 1. One item pointing at the update's main
        // URL takes its place.
        assertFalse(config.isBottomMenu);
        List<LayoutItem> items = config.layoutConfig.getBottomMenu().getItems();
        assertEquals(1, items.size());
        assertEquals("https://update.example.com/", items.get(0).getUrl());
    }

    @Test
    public void updateAboveVersionCodeReplacesMainUrlAndBottomMenu() throws Exception {
        storeUpdate(5, 0, "https://update.example.com/");
        AppConfig config = restart();
        // The same v_no 5 versus 6 threshold decides whether mainUrl and is_bottom_menu are taken
        // from the update.
        assertEquals("https://staff.example.com/", config.mainUrl);
        assertTrue(config.isBottomMenu);

        storeUpdate(6, 0, "https://update.example.com/");
        config = restart();
        assertEquals("https://update.example.com/", config.mainUrl);
        assertFalse(config.isBottomMenu);
    }

    @Test
    public void replaceRulesReachUrlReplacerAndSurviveBadFile() throws Exception {
        writeFile(new File(app.getFilesDir(), "replace"), "{\"http://a.example/\":\"https://b.example/\"}");
        restart();
        assertEquals(Collections.singletonMap("http://a.example/", "https://b.example/"), UrlReplacer.replaceRules);

        // JsonUtil throws JsonSyntaxException on this text, yet restart still completes. The
        // static map keeps the rules from the earlier start.
        writeFile(new File(app.getFilesDir(), "replace"), "{not json");
        restart();
        assertEquals(Collections.singletonMap("http://a.example/", "https://b.example/"), UrlReplacer.replaceRules);
    }

    @Test
    public void initFallsBackForUnreadableValues() {
        AppConfig config = AppConfig.getInstance(app);
        // Not a number, so cacheTimeMillis falls back to -1.
        config.cacheTime = "an hour";
        config.navBarAlpha = null;
        // 2 is outside 0 to 1, so convertAlpha gives FF, the same as for null.
        config.tabbarAlpha = "2";
        // getDrawableId returns 0 for an empty name.
        config.leftBgImage = "";
        config.init(app);
        assertEquals(-1, config.cacheTimeMillis);
        assertEquals("FF", config.navBarAlphaValue);
        assertEquals("FF", config.tabbarAlphaValue);
        assertEquals(0, config.leftBgImageResId);
    }

    @Test
    public void getIpListReturnsStoredRowsAndCachesThem() {
        ContentValues values = new ContentValues();
        values.put("address", "10.0.0.8");
        // Inserts through the static helper that onCreate set up, before restart builds the config
        // that reads the table.
        MainApplication.ipDao.getWritableDatabase().insert("ip_info", null, values);
        AppConfig config = restart();
        List<model.IpInfo> ipList = config.getIpList();
        assertEquals(1, ipList.size());
        assertEquals("10.0.0.8", ipList.get(0).getAddress());

        MainApplication.ipDao.getWritableDatabase().insert("ip_info", null, values);
        // The second row is not seen: getIpList hands back the same list it built on its first
        // call.
        assertSame(ipList, config.getIpList());
        assertEquals(1, config.getIpList().size());
    }
}
