// The library kind merged into MseTaskRunnable (a media3 sample queue callback), moved here
// unchanged. Nothing in the app reaches it; this file is left out of the build (pom.xml).
package app.browser.core;

final class MseTaskRunnableLibraryParts {
    void run(int taskKind, Object owner, Object target, Object key, Object value) {
        // Every taskKind takes the default branch, so the switch always makes the same single call
        // with its arguments cast to fixed types.
        switch (taskKind) {
            default:
                ((L0.H_2) target).d(((E0.f_2) owner).a, (L0.C_2) key, (L0.y_2) value);
                return;
        }
    }
}
