/*
 * Stores and reads the overlord_storage table, which holds one string value for each pair of
 * minion id and key. The constructor builds a single insertion adapter, and insert runs it inside
 * a transaction. findMinionStorageEntry binds both key parts into a pooled query and maps the
 * first row to an OverlordStorageEntry. It closes the cursor and releases the query in finally.
 */
package co.ixsario.bagikuota.storage;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

public final class OverlordStorageDao_Impl implements OverlordStorageDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<OverlordStorageEntry> __insertionAdapterOfOverlordStorageEntry;

  public OverlordStorageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOverlordStorageEntry = new EntityInsertionAdapter<OverlordStorageEntry>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE on the composite key (minion_id, key) turns a second insert for the
        // same pair into an overwrite of its value, so insert also works as an upsert.
        return "INSERT OR REPLACE INTO `overlord_storage` (`minion_id`,`key`,`value`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OverlordStorageEntry value) {
        // Null fields bind as SQL NULL; placeholders 1 to 3 are minion_id, key and value.
        if (value.minionId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.minionId);
        }
        if (value.key == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.key);
        }
        if (value.value == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.value);
        }
      }
    };
  }

  @Override
  public void insert(final OverlordStorageEntry overlordStorageEntry) {
    this.__db.assertNotSuspendingTransaction();
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
    // back.
    this.__db.beginTransaction();
    try {
      this.__insertionAdapterOfOverlordStorageEntry.insert(overlordStorageEntry);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public OverlordStorageEntry findMinionStorageEntry(final String minionId, final String key) {
    final String _sql = "SELECT * FROM overlord_storage WHERE minion_id = ? AND key = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (minionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, minionId);
    }
    _argIndex = 2;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    this.__db.assertNotSuspendingTransaction();
    // Opens the cursor without sorting and without a cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMinionId = CursorUtil.getColumnIndexOrThrow(_cursor, "minion_id");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final OverlordStorageEntry _result;
      // Only the first row is read; an empty result produces null.
      if (_cursor.moveToFirst()) {
        final String _tmpMinionId;
        if (_cursor.isNull(_cursorIndexOfMinionId)) {
          _tmpMinionId = null;
        } else {
          _tmpMinionId = _cursor.getString(_cursorIndexOfMinionId);
        }
        final String _tmpKey;
        if (_cursor.isNull(_cursorIndexOfKey)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_cursorIndexOfKey);
        }
        final String _tmpValue;
        if (_cursor.isNull(_cursorIndexOfValue)) {
          _tmpValue = null;
        } else {
          _tmpValue = _cursor.getString(_cursorIndexOfValue);
        }
        _result = new OverlordStorageEntry(_tmpMinionId,_tmpKey,_tmpValue);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query returned to the pool even if mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Empty because all three columns are strings and need no type converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
