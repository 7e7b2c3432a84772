package co.ixsario.bagikuota.storage;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

/**
 * Row of the browser_cookie table: one cookie of a minion's browser. The key is the five fields
 * that deleteBrowserCookie matches, so storing a cookie again replaces it.
 */
@Entity(tableName = "browser_cookie", primaryKeys = {"minion_id", "name", "domain", "host_only", "path"})
public class BrowserCookieEntry {
    @NonNull
    @ColumnInfo(name = "minion_id")
    public String minionId;

    @NonNull
    @ColumnInfo(name = "domain")
    public String domain;

    @ColumnInfo(name = "expires_at")
    public Long expiresAt;

    @NonNull
    @ColumnInfo(name = "host_only")
    public Boolean hostOnly;

    @ColumnInfo(name = "http_only")
    public Boolean httpOnly;

    @NonNull
    @ColumnInfo(name = "name")
    public String name;

    @NonNull
    @ColumnInfo(name = "path")
    public String path;

    @ColumnInfo(name = "persistent")
    public Boolean persistent;

    @ColumnInfo(name = "secure")
    public Boolean secure;

    @ColumnInfo(name = "value")
    public String value;

    public BrowserCookieEntry(@NonNull String minionId, @NonNull String domain, Long expiresAt, @NonNull Boolean hostOnly, Boolean httpOnly, @NonNull String name, @NonNull String path, Boolean persistent, Boolean secure, String value) {
        this.minionId = minionId;
        this.domain = domain;
        this.expiresAt = expiresAt;
        this.hostOnly = hostOnly;
        this.httpOnly = httpOnly;
        this.name = name;
        this.path = path;
        this.persistent = persistent;
        this.secure = secure;
        this.value = value;
    }
}
