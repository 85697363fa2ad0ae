/*
 * Stand-in for the Facebook Android SDK's Graph response parsing.
 */
package com.facebook.android;

import org.json.JSONException;
import org.json.JSONObject;

public final class Util {
    private Util() {
    }

    /**
     * Parses a Graph answer; an answer that reports an error throws FacebookError.
     */
    public static JSONObject parseJson(String response) throws JSONException, FacebookError {
        // Unlike the SDK, bare true or false answers get no special handling.
        JSONObject json = new JSONObject(response);
        if (json.has("error")) {
            throw new FacebookError(json.getJSONObject("error").optString("message"));
        }
        return json;
    }
}
