/*
 * Owns the SQLite schema for the browser's local data: tables for downloaded media, bookmarks,
 * history and closed tabs, plus indexes on their time and download-manager columns.
 * SQLiteOpenHelper runs onCreate for a database that does not exist yet, and runs onUpgrade when
 * the stored version is lower than the version passed to the constructor.
 */
package browser.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class BrowserDatabaseHelper extends SQLiteOpenHelper {
    public BrowserDatabaseHelper(Context context, String name,
                                 SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * Builds the whole current schema at once, so a fresh database never passes through onUpgrade.
     * The UNIQUE url column makes the bookmarks table reject a second row for the same url.
     */
    @Override               public final void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE downloaded_media (\n    id INTEGER PRIMARY KEY AUTOINCREMENT,\n    media_url TEXT NOT NULL,\n    display_name TEXT NOT NULL,\n    local_file_path TEXT NOT NULL,\n    source_page_url TEXT,\n    media_type TEXT NOT NULL,\n    file_size_bytes INTEGER,\n    duration_ms INTEGER,\n    downloaded_at INTEGER NOT NULL,\n    download_manager_id INTEGER\n)");
        db.execSQL("CREATE TABLE bookmarks (\n    id INTEGER PRIMARY KEY AUTOINCREMENT,\n    url TEXT NOT NULL UNIQUE,\n    title TEXT,\n    created_at INTEGER NOT NULL\n)");
        db.execSQL("CREATE TABLE history (\n    id INTEGER PRIMARY KEY AUTOINCREMENT,\n    url TEXT NOT NULL,\n    title TEXT,\n    visited_at INTEGER NOT NULL\n)");
        db.execSQL("CREATE INDEX idx_history_visited_at ON history(visited_at)");
        db.execSQL("CREATE INDEX idx_downloaded_media_dm_id ON downloaded_media(download_manager_id)");
        db.execSQL("CREATE TABLE closed_tabs (\n    id INTEGER PRIMARY KEY AUTOINCREMENT,\n    url TEXT NOT NULL,\n    title TEXT,\n    snippet_text TEXT,\n    archive_file_path TEXT,\n    closed_at INTEGER NOT NULL\n)");
        db.execSQL("CREATE INDEX idx_closed_tabs_closed_at ON closed_tabs(closed_at)");
    }

    @Override               public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Databases older than version 3 lack closed_tabs, so the table and its index are added
        // with the same definitions as onCreate. Other version steps change nothing.
        if (oldVersion < 3) {
            db.execSQL("CREATE TABLE closed_tabs (\n    id INTEGER PRIMARY KEY AUTOINCREMENT,\n    url TEXT NOT NULL,\n    title TEXT,\n    snippet_text TEXT,\n    archive_file_path TEXT,\n    closed_at INTEGER NOT NULL\n)");
            db.execSQL("CREATE INDEX idx_closed_tabs_closed_at ON closed_tabs(closed_at)");
        }
    }
}
