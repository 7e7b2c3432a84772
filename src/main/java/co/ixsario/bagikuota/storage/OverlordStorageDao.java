package co.ixsario.bagikuota.storage;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

@Dao
public interface OverlordStorageDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(OverlordStorageEntry overlordStorageEntry);

    @Query("SELECT * FROM overlord_storage WHERE minion_id = :minionId AND key = :key")
    OverlordStorageEntry findMinionStorageEntry(String minionId, String key);
}
