package com.selleto.android.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;
import java.util.Iterator;

/**
 * JSON helpers for request bodies.
 */
public final class DataUtil {

    private DataUtil() {
    }

    public static byte[] json2ByteArr(JSONObject json) {
        return json.toString().getBytes(Charset.forName("UTF-8"));
    }

    /**
     * One object with the entries of all given objects; later ones win on equal keys.
     */
    public static JSONObject merge(JSONObject... objects) throws JSONException {
        JSONObject merged = new JSONObject();
        for (JSONObject object : objects) {
            for (Iterator<String> it = object.keys(); it.hasNext(); ) {
                String key = it.next();
                merged.put(key, object.get(key));
            }
        }
        return merged;
    }
}
