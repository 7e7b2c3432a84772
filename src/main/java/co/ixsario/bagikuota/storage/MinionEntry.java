/*
 * Describes one row of the minion table: a text id as primary key, a required service domain,
 * optional account and display names, and an optional connect-error status and message. Equality
 * and hashing look only at service domain and account name, so entries with different ids compare
 * equal when those two fields match.
 */
package co.ixsario.bagikuota.storage;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Objects;

@Entity(tableName = "minion")
public class MinionEntry {
    @PrimaryKey
    @NonNull
    public String id;

    @NonNull
    @ColumnInfo(name = "service_domain")
    public String serviceDomain;

    @ColumnInfo(name = "account_name")
    public String accountName;

    @ColumnInfo(name = "display_name")
    public String displayName;

    @ColumnInfo(name = "connect_error_status")
    public String connectErrorStatus;

    @ColumnInfo(name = "connect_error_message")
    public String connectErrorMessage;

    /**
     * Leaves both connect-error fields null.
     */
    public MinionEntry(@NonNull String id, @NonNull String serviceDomain, String accountName, String displayName) {
        this.id = id;
        this.serviceDomain = serviceDomain;
        this.accountName = accountName;
        this.displayName = displayName;
    }

    public MinionEntry(@NonNull String id, @NonNull String serviceDomain, String accountName, String displayName, String connectErrorStatus, String connectErrorMessage) {
        this.id = id;
        this.serviceDomain = serviceDomain;
        this.accountName = accountName;
        this.displayName = displayName;
        this.connectErrorStatus = connectErrorStatus;
        this.connectErrorMessage = connectErrorMessage;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MinionEntry entry = (MinionEntry) o;
        // serviceDomain is dereferenced directly and must therefore be non-null, as its annotation
        // requires; accountName may be null, and two nulls count as equal.
        return serviceDomain.equals(entry.serviceDomain) &&
                Objects.equals(accountName, entry.accountName);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal entries get equal hash codes.
        return Objects.hash(serviceDomain, accountName);
    }
}
