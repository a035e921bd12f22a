// Stand-in for Umeng push's message entity (the served AAR fails the JVM's verifier): reads a push payload,
// {"display_type":…, "body":{"after_open":…, "custom":…, "title":…, "text":…}, "extra":{…}}.
package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UMessage {
    public String msg_id;
    public String display_type;
    public String title;
    public String text;
    public String after_open;
    public String custom;
    public Map<String, String> extra;
    public boolean clickOrDismiss;

    /**
     * Only these fields are read; the library's UMessage also reads others of the payload, such as
     * ticker and sound, which stay unset here.
     */
    public UMessage(JSONObject json) throws JSONException {
        msg_id = json.optString("msg_id");
        display_type = json.optString("display_type");
        JSONObject body = json.getJSONObject("body");
        title = body.optString("title");
        text = body.optString("text");
        after_open = body.optString("after_open");
        custom = body.optString("custom");
        JSONObject ex = json.optJSONObject("extra");
        if (ex != null) {
            extra = new HashMap<>();
            for (Iterator<String> keys = ex.keys(); keys.hasNext(); ) {
                String key = keys.next();
                extra.put(key, ex.optString(key));
            }
        }
    }

    @Override
    public String toString() {
        return "UMessage{" + msg_id + ", " + display_type + ", " + after_open + "}";
    }
}
