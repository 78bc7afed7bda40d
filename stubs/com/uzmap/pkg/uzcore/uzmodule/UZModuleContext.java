// Stand-in for the hybrid-app engine's call context (a host program, not served): the engine makes
// one for each page-script call from its JSON parameters and the page's callback.
package com.uzmap.pkg.uzcore.uzmodule;

import android.webkit.ValueCallback;

import org.json.JSONObject;

public class UZModuleContext {
    private final JSONObject params;
    private ValueCallback<JSONObject> callback;

    public UZModuleContext(JSONObject params, ValueCallback<JSONObject> callback) {
        this.params = params;
        this.callback = callback;
    }

    public String optString(String name) {
        return params.optString(name);
    }

    public int optInt(String name) {
        return params.optInt(name);
    }

    /** Hands ret to the page's callback; after delete is true the callback gets nothing more. */
    public void success(JSONObject ret, boolean delete) {
        if (callback != null) {
            callback.onReceiveValue(ret);
        }
        if (delete) {
            callback = null;
        }
    }
}
