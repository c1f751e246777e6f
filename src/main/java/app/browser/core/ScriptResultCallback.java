/*
 * Receives the single result of an evaluateJavascript call and calls onResult exactly once,
 * whether or not the value decodes.
 */
package app.browser.core;

import android.webkit.ValueCallback;

import kotlin.jvm.functions.Function1;

/**
 * Hands a page script's result to [onResult]: evaluateJavascript gives the string as a JSON
 * literal, so it is decoded first ("null" becomes the empty string).
 */
public final class ScriptResultCallback implements ValueCallback<String> {
    public final Function1<Object, Object> onResult;

    public ScriptResultCallback(Function1 onResult) {
        this.onResult = onResult;
    }

    @Override
    public void onReceiveValue(String json) {
        String text = "";
        try {
            com.google.gson.JsonElement value = com.google.gson.JsonParser.parseString(json == null ? "null" : json);
            // getAsString works for strings, numbers and booleans. An object throws, and so does
            // an array unless it holds exactly one element, and the catch below then takes over.
            text = value.isJsonNull() ? "" : value.getAsString();
        } catch (RuntimeException notJson) {
            text = json;
        }
        onResult.invoke(text);
    }
}
