/*
 * Stand-in for the Umeng push SDK, which is not served here: push messages reach the app through
 * PushAgent.deliver, as the Umeng channel would deliver them.
 */
package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A push message as the Umeng channel delivers it, in its JSON form:
 * {"body":{"title","text","sound","play_sound","after_open"},"extra":{...}}.
 */
public class UMessage {
    public String title;
    public String text;
    public String sound = "";
    public boolean play_sound = true;
    public String after_open = "go_app";
    public Map<String, String> extra = new HashMap<>();
    private final JSONObject raw;

    public UMessage(JSONObject json) throws JSONException {
        raw = json;
        JSONObject body = json.optJSONObject("body");
        if (body != null) {
            title = body.optString("title");
            text = body.optString("text");
            sound = body.optString("sound");
            play_sound = body.optBoolean("play_sound", true);
            after_open = body.optString("after_open", "go_app");
        }
        JSONObject extras = json.optJSONObject("extra");
        if (extras != null) {
            for (Iterator<String> keys = extras.keys(); keys.hasNext(); ) {
                String key = keys.next();
                extra.put(key, extras.getString(key));
            }
        }
    }

    public JSONObject getRaw() {
        return raw;
    }
}
