/*
 * Describes one ad by its id, image and link URLs, description and an integer weight.
 */
package com.talrinix.browser.api

data class AdItem(
    val id: Int,
    val image_url: String,
    val link_url: String,
    val description: String,
    val weight: Int
)
