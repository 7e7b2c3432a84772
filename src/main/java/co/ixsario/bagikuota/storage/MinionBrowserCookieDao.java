package co.ixsario.bagikuota.storage;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import java.util.List;
import java.util.Map;

@Dao
public interface MinionBrowserCookieDao {
    @Query("SELECT * FROM minion LEFT JOIN browser_cookie ON browser_cookie.minion_id = minion.id")
    LiveData<Map<MinionEntry, List<BrowserCookieEntry>>> getAll();

    @Query("SELECT * FROM minion LEFT JOIN browser_cookie ON browser_cookie.minion_id = minion.id WHERE service_domain = :serviceDomain AND account_name = :accountName ORDER BY minion.id")
    Map<MinionEntry, List<BrowserCookieEntry>> get(String serviceDomain, String accountName);
}
