/*
 * Stands in for the catalogue server's storage (Firebase Realtime Database and Storage): the data
 * folder that the Firebase stand-ins read. The folder is named by the system property
 * "catalogue.dir" (default stubs/catalogue/data, from the working directory) and holds
 * database.json (the JSON tree) and storage/ (one file per storage path).
 */
package catalogue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CatalogueFolder {
    public static final String SETTING = "catalogue.dir";

    private static String loadedFrom;
    private static Map<String, Object> tree;

    private CatalogueFolder() {
    }

    public static File folder() {
        return new File(System.getProperty(SETTING, "stubs/catalogue/data"));
    }

    /** The in-memory tree, read again whenever the setting names another folder; null when unreadable. */
    public static synchronized Map<String, Object> tree() {
        String path = folder().getAbsolutePath();
        if (tree == null || !path.equals(loadedFrom)) {
            tree = null;
            loadedFrom = path;
            try {
                String text = new String(Files.readAllBytes(new File(path, "database.json").toPath()), StandardCharsets.UTF_8);
                tree = toMap(new JSONObject(text));
            } catch (IOException | JSONException e) {
                return null;
            }
        }
        return tree;
    }

    /** Bytes of the file stored under a storage path such as /users/PRC/TV/Sony/1. */
    public static byte[] storageFile(String storagePath) throws IOException {
        return Files.readAllBytes(new File(new File(folder(), "storage"), storagePath).toPath());
    }

    private static Map<String, Object> toMap(JSONObject object) throws JSONException {
        Map<String, Object> map = new LinkedHashMap<>();
        JSONArray names = object.names();
        for (int i = 0; names != null && i < names.length(); i++) {
            String key = names.getString(i);
            map.put(key, toValue(object.get(key)));
        }
        return map;
    }

    private static Object toValue(Object value) throws JSONException {
        if (value instanceof JSONObject) return toMap((JSONObject) value);
        if (value instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) value).length(); i++) list.add(toValue(((JSONArray) value).get(i)));
            return list;
        }
        if (value instanceof Integer) return ((Integer) value).longValue();
        if (value == JSONObject.NULL) return null;
        return value;
    }
}
