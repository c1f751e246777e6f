/*
 * Holds a non-null tier plus byte usage, byte limit and two flags, all four nullable.
 */
package com.talrinix.browser.api

data class UserStatusResponse(
    val tier: String,
    val data_used_bytes: Long?,
    val data_limit_bytes: Long?,
    val p2p_enabled: Boolean?,
    val network_coding_all_paths: Boolean?
)
