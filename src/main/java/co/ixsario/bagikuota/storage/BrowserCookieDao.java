package co.ixsario.bagikuota.storage;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import java.util.List;

@Dao
public abstract class BrowserCookieDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insert(BrowserCookieEntry browserCookieEntry);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insertAll(List<BrowserCookieEntry> browserCookieEntryList);

    /**
     * Deletes each entry by its five key fields; the _Impl runs the whole list in one transaction.
     */
    @Transaction
    public void deleteCookies(List<BrowserCookieEntry> browserCookieEntries) {
        for (BrowserCookieEntry entry : browserCookieEntries) {
            this.deleteBrowserCookie(entry.minionId, entry.name, entry.domain, entry.hostOnly, entry.path);
        }
    }

    @Query("DELETE FROM browser_cookie WHERE minion_id = :minionId AND name = :name AND domain = :domain AND host_only = :hostOnly AND path = :path")
    public abstract int deleteBrowserCookie(String minionId, String name, String domain, Boolean hostOnly, String path);

    @Query("SELECT * FROM browser_cookie WHERE minion_id = :minionId")
    public abstract List<BrowserCookieEntry> findByMinionId(String minionId);
}
