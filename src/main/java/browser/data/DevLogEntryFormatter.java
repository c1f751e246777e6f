package browser.data;

/**
 * Shared one-argument function that returns DevLogEntry.format(). Any other argument type throws
 * ClassCastException.
 */
public final class DevLogEntryFormatter extends e4.i implements d4.l_2 {
    public static final DevLogEntryFormatter INSTANCE = new DevLogEntryFormatter(1);

    public DevLogEntryFormatter(int arity) {
        super(arity);
    }

    @Override
    public final Object b(Object o) {
        DevLogEntry devLogEntry = (DevLogEntry) o;
        return devLogEntry.format();
    }
}
