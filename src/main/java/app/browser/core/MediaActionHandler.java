package app.browser.core;

import kotlin.jvm.functions.Function1;

/** What a media library row's button does with its entry. */
public interface MediaActionHandler extends Function1<Object, Object> {
}
