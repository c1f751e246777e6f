/*
 * Ads feed payload that pairs a list of ad items with an interval given in seconds.
 */
package com.talrinix.browser.api

data class AdsFeedResponse(
    val frequency_seconds: Int,
    val ads: List<AdItem>
)
