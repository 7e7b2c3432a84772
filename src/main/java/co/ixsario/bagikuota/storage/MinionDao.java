package co.ixsario.bagikuota.storage;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface MinionDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(MinionEntry minion);

    @Update
    void update(MinionEntry minion);

    @Query("UPDATE minion SET account_name = :accountName, display_name = :displayName WHERE id = :id")
    int updateAccountName(String id, String accountName, String displayName);

    @Query("DELETE FROM minion WHERE id = :minionId")
    int deleteMinion(String minionId);

    @Query("DELETE FROM minion WHERE service_domain = :serviceDomain")
    void deleteByServiceDomain(String serviceDomain);

    @Query("UPDATE minion SET connect_error_status = :connectErrorStatus, connect_error_message = :connectErrorMessage WHERE id = :id")
    int updateConnectError(String id, String connectErrorStatus, String connectErrorMessage);

    @Query("UPDATE minion SET connect_error_status = :connectErrorStatus, connect_error_message = :connectErrorMessage WHERE account_name is NULL")
    int updateConnectErrorForNullAccountName(String connectErrorStatus, String connectErrorMessage);

    @Query("SELECT * FROM minion WHERE id = :id")
    MinionEntry findMinionById(String id);

    @Query("SELECT * FROM minion WHERE service_domain = :serviceDomain AND account_name = :accountName ORDER BY id LIMIT 1")
    MinionEntry findMinionByDomainAndAccountName(String serviceDomain, String accountName);

    @Query("SELECT * FROM minion")
    List<MinionEntry> getAll();

    @Query("SELECT * FROM minion")
    LiveData<List<MinionEntry>> getAllLiveData();
}
