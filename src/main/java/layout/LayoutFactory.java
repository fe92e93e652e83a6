/*
 * Loads the menu layout from one of two sources. Both loaders open their source with
 * try-with-resources and hand it to read, which builds a new XStream on each call. An I/O failure,
 * including a missing update file, is wrapped in IllegalStateException.
 */
package layout;

import android.content.Context;

import com.thoughtworks.xstream.XStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads layout_Config.xml, either the one bundled in the assets or the update downloaded to the
 * app's external files xml directory.
 */
public class LayoutFactory {

    private static final String FILE_NAME = "layout_Config.xml";

    public static LayoutConfig loadDefault(Context context) {
        try (InputStream in = context.getAssets().open(FILE_NAME)) {
            return read(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static LayoutConfig loadFromUpdate(Context context) {
        // This is the same path the tests write through storeUpdateLayout: the xml folder under
        // the app's external files directory.
        try (InputStream in = new FileInputStream(new File(context.getExternalFilesDir("xml"), FILE_NAME))) {
            return read(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static LayoutConfig read(InputStream in) {
        XStream xStream = new XStream();
        xStream.processAnnotations(LayoutConfig.class);
        xStream.allowTypesByWildcard(new String[]{"layout.**", "com.bslyun.**"});
        // The root element must be layout, the alias on LayoutConfig. Any other root fails inside
        // XStream with its own runtime exception, which is not wrapped.
        return (LayoutConfig) xStream.fromXML(in);
    }
}
