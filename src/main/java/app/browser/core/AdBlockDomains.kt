/*
 * Loads the bundled host list on first use, trimming each line and dropping blank ones. A missing
 * resource makes that first use throw.
 */
package app.browser.core

/** Hosts whose requests ad blocking answers empty; a subdomain of a listed host is blocked too. */
object AdBlockDomains {
    @JvmField
    val domains: List<String> = AdBlockDomains::class.java.getResourceAsStream("ad_block_domains.txt")!!
        .bufferedReader().readLines().map { it.trim() }.filter { it.isNotEmpty() }
}
