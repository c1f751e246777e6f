package app.browser.core;

import com.talrinix.browser.ui.BrowserActivity;

import app.browser.settings.BrowserSettings;
import app.store.BrowserDataHelper;

/**
 * Suspend body that reports, as a Boolean, whether a bookmark with this URL exists, without
 * changing anything.
 */
public final class BookmarkExistsChecker extends W3.g_2 implements d4.p_2 {
    public final BrowserActivity activity;
    public final String url;

    /**
     * Unlike the other bookmark actions, this constructor takes the continuation first.
     */
    public BookmarkExistsChecker(U3.d_2 continuation, BrowserActivity browserActivity, String str) {
        super(continuation);
        this.activity = browserActivity;
        this.url = str;
    }

    @Override
    public final U3.d_2 create(Object obj, U3.d_2 continuation) {
        return new BookmarkExistsChecker(continuation, this.activity, this.url);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((BookmarkExistsChecker) create(scope, (U3.d_2) continuation)).invokeSuspend(R3.i.b);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        BrowserSettings.throwOnFailure(result);
        BrowserDataHelper repository = this.activity.repository;
        if (repository != null) {
            return Boolean.valueOf(repository.hasBookmark(this.url));
        }
        e4.h.h("repository");
        throw null;
    }
}
