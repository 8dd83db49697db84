/*
 * Stand-in for notify.json.data.NotifyData, a class of an unidentified library (its package name is a placeholder
 * and no artifact is known): a map of values that prints itself as a JSON object, as the callers
 * use it for the content of custom notifications.
 */
package notify.json.data;

import org.json.JSONException;
import org.json.JSONObject;

public class NotifyData {

    private final JSONObject json = new JSONObject();

    public NotifyData put(String key, String value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    public NotifyData put(String key, int value) {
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
