/*
 * Kotlin one-argument function that casts its argument to DevLogEntry and returns its format()
 * text; INSTANCE is a shared object built with arity 1.
 */
package browser.data;

public final class DevLogEntryFormatter extends kotlin.jvm.internal.Lambda<Object> implements kotlin.jvm.functions.Function1<Object, Object> {
    public static final DevLogEntryFormatter INSTANCE = new DevLogEntryFormatter(1);

    public DevLogEntryFormatter(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object o) {
        DevLogEntry devLogEntry = (DevLogEntry) o;
        return devLogEntry.format();
    }
}
