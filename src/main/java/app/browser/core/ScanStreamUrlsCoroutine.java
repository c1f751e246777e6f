/*
 * Coroutine body that sorts a set of stream URLs by substring and records each stream that parses.
 * URLs containing .m3u8 are parsed as HLS playlists, and those containing .mpd as DASH manifests.
 * The results are added to the BrowserDataHelper held by the tab. Parse failures come back as
 * Result.Failure values and are skipped silently, and URLs matching neither pattern are ignored.
 */
package app.browser.core;

import java.util.Set;

import app.media.ParsedDashManifest;
import app.media.ParsedHlsManifest;
import app.store.BrowserDataHelper;
import app.browser.settings.BrowserSettings;
import hls.HlsPlaylistParser;
import dash.DashManifestParser;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Result;
import kotlin.Unit;

public final class ScanStreamUrlsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Raw set, cast to Set<String> while iterating; a non-String element throws
     * ClassCastException.
     */
    public final Set urls;
    public final BrowserTab tab;

    public ScanStreamUrlsCoroutine(Set set, BrowserTab browserTab, Continuation continuation) {
        super(2, continuation);
        this.urls = set;
        this.tab = browserTab;
    }

    @Override // lambdas.SuspendLambdaBase
    public final Continuation create(Object obj, Continuation continuation) {
        return new ScanStreamUrlsCoroutine(this.urls, this.tab, continuation);
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((ScanStreamUrlsCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // lambdas.SuspendLambdaBase
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        for (String str : (Set<String>) this.urls) {
            // This is a plain substring test, so .m3u8 anywhere matches, including inside a query
            // string. HLS is checked first, so a URL containing both patterns is treated as HLS.
            boolean isHls = str.contains(".m3u8");
            // The helper comes from the tab's scrollState field and receives every stream found in
            // this loop.
            BrowserDataHelper browserDataHelper = this.tab.scrollState;
            if (isHls) {
                Object hlsResult = HlsPlaylistParser.parsePlaylist(str);
                if (!(hlsResult instanceof Result.Failure)) {
                    ParsedHlsManifest parsedHlsManifest = (ParsedHlsManifest) hlsResult;
                    // master playlists only list variants, not segments
                    if (!parsedHlsManifest.isMasterPlaylist) {
                        // Records the URL with its segment count, protection flag and true as the
                        // final flag for HLS. For example, a media playlist of 120 segments is
                        // stored with 120.
                        browserDataHelper.addStream(str, parsedHlsManifest.segmentUrls.size(), parsedHlsManifest.isProtected, true);
                    }
                }
            } else if (str.contains(".mpd")) {
                Object dashResult = DashManifestParser.parse(str);
                if (!(dashResult instanceof Result.Failure)) {
                    ParsedDashManifest parsedDashManifest = (ParsedDashManifest) dashResult;
                    // -1 when segments come from a template rather than an explicit list
                    int size2 = parsedDashManifest.templatePattern != null ? -1 : parsedDashManifest.explicitSegmentUrls.size();
                    // DASH entries pass false as the final flag, which is how they differ from HLS
                    // entries.
                    browserDataHelper.addStream(str, size2, parsedDashManifest.isProtected, false);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
