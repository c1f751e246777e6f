/*
 * Maps each search engine to the URL prefix that an encoded query is appended to.
 */
package browser.data;

/** The address bar's search engines; a stored name that matches none gives GOOGLE. */
public enum SearchEngine {
    GOOGLE("https://www.google.com/search?q="),
    DUCKDUCKGO("https://duckduckgo.com/?q="),
    BING("https://www.bing.com/search?q="),
    BRAVE("https://search.brave.com/search?q=");

    public final String queryUrl;

    SearchEngine(String queryUrl) {
        this.queryUrl = queryUrl;
    }

    /**
     * Matching is exact and case-sensitive on the constant name. For example, "duckduckgo" or null
     * matches nothing and gives GOOGLE.
     */
    public static SearchEngine fromName(String name) {
        for (SearchEngine engine : values()) {
            if (engine.name().equals(name)) return engine;
        }
        return GOOGLE;
    }
}
