/*
 * Stand-in for jsonlib.core.model.JsonMap, a class of an unidentified library (its package name is a placeholder
 * and no artifact is known): a map of values that prints itself as a JSON object, as the callers
 * use it for the content of custom notifications.
 */
package jsonlib.core.model;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonMap {

    private final JSONObject json = new JSONObject();

    public JsonMap put(String key, String value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    public JsonMap put(String key, int value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    /**
     * The values as JSON object text.
     */
    @Override
    public String toString() {
        return json.toString();
    }
}
