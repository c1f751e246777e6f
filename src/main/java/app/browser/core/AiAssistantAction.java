/*
 * Sends one AI assistant request as a coroutine body. It bundles the tab's titles and the page
 * text as context, picks a provider from saved preferences, and returns the API call's outcome as
 * executeSafely gives it. The constructor captures the inputs, create copies them into a fresh
 * instance for a new continuation, and invoke builds that instance and runs invokeSuspend at once.
 * The body has no suspension point, so it finishes within one invokeSuspend call.
 */
package app.browser.core;

import android.content.SharedPreferences;

import com.talrinix.browser.api.AiAssistantContext;
import com.talrinix.browser.api.AiAssistantRequest;
import com.talrinix.browser.api.ApiClient;
import com.talrinix.browser.api.ApiClientKt;
import com.talrinix.browser.ui.BrowserActivity;

import app.browser.settings.BrowserSettings;
import browser.data.AiProvider;

import java.util.Iterator;

public final class AiAssistantAction extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final BrowserActivity activity;
    public final String prompt;
    public final String mode;
    public final BrowserTab tab;
    public final String pageContent;

    public AiAssistantAction(BrowserTab browserTab, String str, BrowserActivity browserActivity, String str2, String str3, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.activity = browserActivity;
        this.prompt = str2;
        this.mode = str3;
        this.tab = browserTab;
        this.pageContent = str;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new AiAssistantAction(this.tab, this.pageContent, this.activity, this.prompt, this.mode, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((AiAssistantAction) create(scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        String providerName;
        // Rethrows if the coroutine was resumed with a failure; on a normal start the argument is
        // Unit.
        kotlin.ResultKt.throwOnFailure(result);
        AiAssistantContext aiAssistantContext = new AiAssistantContext(this.tab.title, this.tab.defaultTitle, this.pageContent);
        Object next = null;
        // Mode 0 is private mode. The provider is reread from preferences on every run, so a
        // changed setting applies to the next request.
        SharedPreferences sharedPreferences = this.activity.getApplicationContext().getSharedPreferences("browser_settings", 0);
        String savedProvider = sharedPreferences.getString("ai_provider", null);
        // Looks for the enum constant whose name() equals the stored string exactly. A missing
        // preference (null), or an unknown or differently cased name, matches nothing and leaves
        // next null.
        Iterator it = AiProvider.entries.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Object candidate = it.next();
            if (kotlin.jvm.internal.Intrinsics.areEqual(((AiProvider) candidate).name(), savedProvider)) {
                next = candidate;
                break;
            }
        }
        AiProvider aiProvider = (AiProvider) next;
        // Falls back to a fixed default constant when no constant matched.
        if (aiProvider == null) {
            aiProvider = AiProvider.DEEPSEEK;
        }
        // Only one constant selects the first wire name. Every other provider, the fallback
        // included, is sent under the second, so the default and any third constant produce the
        // same string.
        if (aiProvider == AiProvider.CHATGPT) {
            providerName = "chatgpt";
        } else {
            providerName = "deepseek";
        }
        // Fields go into the request in the order prompt, context, mode, provider name.
        return (ApiClientKt.executeSafely(ApiClient.INSTANCE.getApi().askAi(new AiAssistantRequest(this.prompt, aiAssistantContext, this.mode, providerName))));
    }
}
