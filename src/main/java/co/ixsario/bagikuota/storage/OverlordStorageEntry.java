/*
 * Holds one stored string value for a minion id and key. The pair is the composite primary key, so
 * a minion has at most one value per key, and that value may be null.
 */
package co.ixsario.bagikuota.storage;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

@Entity(tableName = "overlord_storage", primaryKeys = {"minion_id", "key"})
public class OverlordStorageEntry {
    @ColumnInfo(name = "minion_id")
    @NonNull
    public String minionId;

    @ColumnInfo(name = "key")
    @NonNull
    public String key;

    @ColumnInfo(name = "value")
    public String value;

    public OverlordStorageEntry(@NonNull String minionId, @NonNull String key, String value) {
        this.minionId = minionId;
        this.key = key;
        this.value = value;
    }

}
