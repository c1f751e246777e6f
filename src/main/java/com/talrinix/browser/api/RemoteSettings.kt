package com.talrinix.browser.api

// ── Settings (browser config: engine, homepage, theme, privacy flags) ────────

data class RemoteSettings(
    val search_engine: String,
    val homepage_url: String,
    val theme: String,
    val data_saver: Boolean,
    val text_zoom_percent: Int,
    val javascript_enabled: Boolean,
    val autoplay_media_enabled: Boolean,
    val block_popups: Boolean,
    val history_sync_enabled: Boolean,
    val ad_block_enabled: Boolean,
    // Optional per-feature toggles; null when not set
    val developer_mode_enabled: Boolean? = null,
    val third_party_cookies_blocked: Boolean? = null,
    val https_only_mode: Boolean? = null,
    val do_not_track_enabled: Boolean? = null,
    val reading_mode_auto_enabled: Boolean? = null,
    val focus_mode_enabled: Boolean? = null,
    val focus_mode_blocklist: String? = null,
    val ai_provider: String? = null,
    val compact_density: Boolean? = null
)
