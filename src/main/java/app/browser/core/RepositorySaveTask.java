package app.browser.core;

import com.talrinix.browser.ui.BrowserActivity;

import browser.data.ClosedTabEntry;
import app.store.BrowserDataHelper;

/**
 * Coroutine step, rebuilt by create for each call, that passes the closed tab's id to
 * repository.getArchivePath.
 */
public final class RepositorySaveTask extends W3.g_2 implements d4.p_2 {
    public final BrowserActivity activity;
    public final ClosedTabEntry item;

    public RepositorySaveTask(BrowserActivity activity, ClosedTabEntry item, U3.d_2 completion) {
        super(completion);
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final U3.d_2 create(Object obj, U3.d_2 continuation) {
        return new RepositorySaveTask(this.activity, this.item, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((RepositorySaveTask) create((m4.v_2) p1, (U3.d_2) p2)).invokeSuspend(R3.i.b);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        C4.l_2.w0(obj);
        BrowserDataHelper repository = this.activity.repository;
        // A null repository ends the task with a thrown exception instead of a result.
        if (repository == null) {
            e4.h.h("repository");
            throw null;
        }
        repository.getArchivePath(this.item.id);
        return R3.i.b;
    }
}
