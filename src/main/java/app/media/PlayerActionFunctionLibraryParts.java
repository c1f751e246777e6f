// The library kinds merged into PlayerActionFunction (a handler callback removal and a locked
// TabLayoutMediator step), moved here unchanged. Nothing in the app reaches them; this file is left
// out of the build (pom.xml).
package app.media;

final class PlayerActionFunctionLibraryParts {
    /**
     * Always returns Unit. Kind 3 calls removeCallbacks on the owner's o with the payload. Any
     * other kind treats owner as the lock and payload as the target whose f() runs. The casts
     * depend on kind, so a mismatched owner or payload throws ClassCastException.
     */
    Object invoke(int kind, Object owner, Object payload) {
        switch (kind) {
            case 3: {
                ((n4.c_2) owner).o.removeCallbacks((A.c_2) payload);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                v4.f_2 lock = (v4.f_2) owner;
                O0.l_2 target = (O0.l_2) payload;
                // f() runs only while holding the lock's monitor.
                synchronized (lock) {
                    target.f();
                }
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
