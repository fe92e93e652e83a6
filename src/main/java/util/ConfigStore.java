package util;

import android.content.Context;

import java.io.IOException;
import java.io.ObjectInputStream;

/**
 * Objects stored with Java serialization in the app's private file named by their key.
 */
public class ConfigStore {

    /**
     * Returns the object stored under key, or null when none is stored or it can't be read.
     */
    public static Object readObject(Context context, String key) {
        try (ObjectInputStream in = new ObjectInputStream(context.openFileInput(key))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }
}
