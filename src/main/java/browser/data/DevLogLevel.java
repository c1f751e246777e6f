/*
 * Severity of a DevLogEntry; format labels NETWORK_ERROR as "NETWORK" and the other levels by
 * their names.
 */
package browser.data;

public enum DevLogLevel {
    LOG,
    WARN,
    ERROR,
    NETWORK_ERROR
}
