/*
 * Turns a DASH manifest into a ParsedDashManifest. The one-argument parse fetches the URL with the
 * shared HTTP client, hands the body to the two-argument parse, and turns every failure into a
 * Kotlin Result failure. Parsing reads only the first BaseURL, Representation, SegmentList or
 * SegmentTemplate in document order.
 */
package dash;

import java.io.StringReader;
import java.net.URI;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import app.media.ParsedDashManifest;
import app.net.HttpClients;
import kotlin.ResultKt;
import okhttp3.Request;
import okhttp3.Response;

/** The app's DASH manifest parser: the first representation's segments. */
public final class DashManifestParser {
    private DashManifestParser() {
    }

    /**
     * Fetches and parses the manifest at [url]: a ParsedDashManifest, or a Result failure when it
     * can't be fetched or isn't an MPD.
     */
    public static Object parse(String url) {
        // try-with-resources closes the response on every path. A non-2xx status, an I/O error, an
        // XML error or a NumberFormatException all end in the catch.
        try (Response response = HttpClients.client().newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) throw new IllegalStateException("HTTP " + response.code() + " for " + url);
            return parse(url, response.body().string());
        } catch (Exception e) {
            return ResultKt.createFailure(e);
        }
    }

    /**
     * Parses manifest [xml] fetched from [url]. A SegmentList gives explicit segment URLs; a
     * SegmentTemplate gives its media pattern (with $RepresentationID$ filled in) and start
     * number. A ContentProtection element marks the stream protected.
     */
    public static ParsedDashManifest parse(String url, String xml) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Without namespace awareness, tag names are matched exactly as written, so a prefixed
        // root such as mpd:MPD fails the MPD check.
        factory.setNamespaceAware(false);
        Document doc = factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
        if (!"MPD".equals(doc.getDocumentElement().getTagName())) throw new IllegalArgumentException("Not a DASH manifest: " + url);
        URI base = URI.create(url);
        NodeList baseUrls = doc.getElementsByTagName("BaseURL");
        // Only the first BaseURL counts, resolved against the manifest URL. A manifest at
        // .../v/x.mpd with a BaseURL of media/ gives .../v/media/.
        if (baseUrls.getLength() > 0) base = base.resolve(baseUrls.item(0).getTextContent().trim());
        boolean isProtected = doc.getElementsByTagName("ContentProtection").getLength() > 0;
        NodeList representations = doc.getElementsByTagName("Representation");
        // The id is empty when there is no Representation, so $RepresentationID$ is then replaced
        // by nothing.
        String representationId = representations.getLength() > 0 ? ((Element) representations.item(0)).getAttribute("id") : "";
        ArrayList<String> explicit = new ArrayList<>();
        String init = null;
        NodeList lists = doc.getElementsByTagName("SegmentList");
        // A SegmentList wins over any SegmentTemplate, gives no template, and always starts
        // numbering at 1.
        if (lists.getLength() > 0) {
            Element list = (Element) lists.item(0);
            NodeList inits = list.getElementsByTagName("Initialization");
            if (inits.getLength() > 0) init = base.resolve(((Element) inits.item(0)).getAttribute("sourceURL")).toString();
            NodeList segments = list.getElementsByTagName("SegmentURL");
            for (int i = 0; i < segments.getLength(); i++) {
                explicit.add(base.resolve(((Element) segments.item(i)).getAttribute("media")).toString());
            }
            return new ParsedDashManifest(isProtected, init, explicit, null, 1);
        }
        NodeList templates = doc.getElementsByTagName("SegmentTemplate");
        if (templates.getLength() > 0) {
            Element template = (Element) templates.item(0);
            // Only $RepresentationID$ is filled in; $Number$ and other identifiers stay in the
            // pattern.
            String media = template.getAttribute("media").replace("$RepresentationID$", representationId);
            String initialization = template.getAttribute("initialization").replace("$RepresentationID$", representationId);
            if (!initialization.isEmpty()) init = base.resolve(initialization).toString();
            String start = template.getAttribute("startNumber");
            // Each $ becomes %24 for resolving and is turned back afterwards, so the placeholders
            // survive URI handling; a literal %24 in the pattern also turns into $. Example: media
            // seg-$Number$.m4s with startNumber 5 gives the resolved pattern and a start of 5. A
            // missing startNumber gives 1, and a non-number throws.
            return new ParsedDashManifest(isProtected, init, explicit, base.resolve(media.replace("$", "%24")).toString().replace("%24", "$"),
                    start.isEmpty() ? 1 : Integer.parseInt(start));
        }
        // With neither a list nor a template there are no segments, only the protection flag.
        return new ParsedDashManifest(isProtected, null, explicit, null, 1);
    }
}
