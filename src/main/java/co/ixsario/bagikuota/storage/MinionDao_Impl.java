/*
 * Stores and reads rows of the minion table through Room, implementing MinionDao against one
 * RoomDatabase. The constructor builds an insertion adapter, an update adapter and five shared
 * statements once. Each write method binds its arguments into one of these, runs it inside its own
 * transaction, and then releases the shared statement so later calls can reuse it. Each read
 * method acquires a pooled query and maps every cursor row into a MinionEntry column by column. It
 * closes the cursor and releases the query in finally. getAllLiveData instead hands the query to
 * the invalidation tracker, which reruns it whenever the minion table changes.
 */
package co.ixsario.bagikuota.storage;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class MinionDao_Impl implements MinionDao {
  /**
   * Database that owns every statement and transaction in this class; every adapter and shared
   * statement is bound to it in the constructor.
   */
  private final RoomDatabase __db;

  /**
   * Writes a whole MinionEntry with INSERT OR REPLACE, so inserting an id that already exists
   * replaces that row instead of raising a conflict.
   */
  private final EntityInsertionAdapter<MinionEntry> __insertionAdapterOfMinionEntry;

  /**
   * Rewrites every column of the row whose id equals the entry's id.
   */
  private final EntityDeletionOrUpdateAdapter<MinionEntry> __updateAdapterOfMinionEntry;

  /**
   * Each SharedSQLiteStatement field holds one compiled statement that is reused across calls;
   * every acquire is matched by a release in the finally block of the method that uses it.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateAccountName;

  private final SharedSQLiteStatement __preparedStmtOfDeleteMinion;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByServiceDomain;

  private final SharedSQLiteStatement __preparedStmtOfUpdateConnectError;

  /**
   * Unlike the field above, this statement targets every row with a NULL account_name rather than
   * one id.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateConnectErrorForNullAccountName;

  public MinionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMinionEntry = new EntityInsertionAdapter<MinionEntry>(__db) {
      @Override
      public String createQuery() {
        // Placeholder order matches the bind calls below: 1 id, 2 service_domain, 3 account_name,
        // 4 display_name, 5 connect_error_status, 6 connect_error_message.
        return "INSERT OR REPLACE INTO `minion` (`id`,`service_domain`,`account_name`,`display_name`,`connect_error_status`,`connect_error_message`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MinionEntry value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.serviceDomain == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.serviceDomain);
        }
        if (value.accountName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.accountName);
        }
        if (value.displayName == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.displayName);
        }
        if (value.connectErrorStatus == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.connectErrorStatus);
        }
        if (value.connectErrorMessage == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.connectErrorMessage);
        }
      }
    };
    this.__updateAdapterOfMinionEntry = new EntityDeletionOrUpdateAdapter<MinionEntry>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT makes a constraint conflict abort this statement with an error instead
        // of replacing another row.
        return "UPDATE OR ABORT `minion` SET `id` = ?,`service_domain` = ?,`account_name` = ?,`display_name` = ?,`connect_error_status` = ?,`connect_error_message` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MinionEntry value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.serviceDomain == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.serviceDomain);
        }
        if (value.accountName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.accountName);
        }
        if (value.displayName == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.displayName);
        }
        if (value.connectErrorStatus == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.connectErrorStatus);
        }
        if (value.connectErrorMessage == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.connectErrorMessage);
        }
        // Parameter 7 feeds the WHERE clause, so the id is bound twice, once as the new value and
        // once to locate the row. Both come from value.id, so the key itself stays the same
        // through this adapter.
        if (value.id == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.id);
        }
      }
    };
    this.__preparedStmtOfUpdateAccountName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The placeholders run account_name, display_name, id, which differs from the method's
        // argument order, so updateAccountName binds them as 1, 2, 3 in this SQL order.
        final String _query = "UPDATE minion SET account_name = ?, display_name = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteMinion = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM minion WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByServiceDomain = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM minion WHERE service_domain = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateConnectError = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE minion SET connect_error_status = ?, connect_error_message = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateConnectErrorForNullAccountName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Uses IS NULL because in SQL a comparison with a bound NULL via `= ?` is never true and
        // would match no row.
        final String _query = "UPDATE minion SET connect_error_status = ?, connect_error_message = ? WHERE account_name is NULL";
        return _query;
      }
    };
  }

  @Override
  public void insert(final MinionEntry minion) {
    // Fails fast when called from inside a suspending Room transaction, before any work starts.
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction in finally
    // rolls the insert back while still closing the transaction.
    try {
      this.__insertionAdapterOfMinionEntry.insert(minion);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public void update(final MinionEntry minion) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // handle runs the UPDATE keyed on minion.id; when no row has that id, nothing is written and
      // no error is raised.
      this.__updateAdapterOfMinionEntry.handle(minion);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public int updateAccountName(final String id, final String accountName, final String displayName) {
    this.__db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateAccountName.acquire();
    int _argIndex = 1;
    if (accountName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, accountName);
    }
    _argIndex = 2;
    if (displayName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, displayName);
    }
    _argIndex = 3;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    // Binding happens before the transaction begins; only execution runs inside it.
    this.__db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows the UPDATE affected.
      final int _result = _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
      return _result;
    } finally {
      this.__db.endTransaction();
      // Release follows endTransaction inside finally, so the shared statement is handed back even
      // when the update throws.
      this.__preparedStmtOfUpdateAccountName.release(_stmt);
    }
  }

  @Override
  public int deleteMinion(final String minionId) {
    this.__db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteMinion.acquire();
    int _argIndex = 1;
    if (minionId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, minionId);
    }
    this.__db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
      return _result;
    } finally {
      this.__db.endTransaction();
      this.__preparedStmtOfDeleteMinion.release(_stmt);
    }
  }

  @Override
  public void deleteByServiceDomain(final String serviceDomain) {
    this.__db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteByServiceDomain.acquire();
    int _argIndex = 1;
    if (serviceDomain == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, serviceDomain);
    }
    this.__db.beginTransaction();
    try {
      // The affected-row count is discarded because this method returns void.
      _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
      this.__preparedStmtOfDeleteByServiceDomain.release(_stmt);
    }
  }

  @Override
  public int updateConnectError(final String id, final String connectErrorStatus,
      final String connectErrorMessage) {
    this.__db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateConnectError.acquire();
    int _argIndex = 1;
    if (connectErrorStatus == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, connectErrorStatus);
    }
    _argIndex = 2;
    if (connectErrorMessage == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, connectErrorMessage);
    }
    _argIndex = 3;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    this.__db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
      return _result;
    } finally {
      this.__db.endTransaction();
      this.__preparedStmtOfUpdateConnectError.release(_stmt);
    }
  }

  @Override
  public int updateConnectErrorForNullAccountName(final String connectErrorStatus,
      final String connectErrorMessage) {
    this.__db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateConnectErrorForNullAccountName.acquire();
    int _argIndex = 1;
    if (connectErrorStatus == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, connectErrorStatus);
    }
    _argIndex = 2;
    if (connectErrorMessage == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, connectErrorMessage);
    }
    this.__db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
      return _result;
    } finally {
      this.__db.endTransaction();
      this.__preparedStmtOfUpdateConnectErrorForNullAccountName.release(_stmt);
    }
  }

  @Override
  public MinionEntry findMinionById(final String id) {
    final String _sql = "SELECT * FROM minion WHERE id = ?";
    // Takes a pooled query sized for one argument; finally returns it to the pool after the cursor
    // is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    this.__db.assertNotSuspendingTransaction();
    // Opens the cursor without sorting (false) and without a cancellation signal (null).
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once before any row is read; a missing column throws
      // here.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfServiceDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "service_domain");
      final int _cursorIndexOfAccountName = CursorUtil.getColumnIndexOrThrow(_cursor, "account_name");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
      final int _cursorIndexOfConnectErrorStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "connect_error_status");
      final int _cursorIndexOfConnectErrorMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "connect_error_message");
      final MinionEntry _result;
      // moveToFirst is false on an empty result, which leads to the null return.
      if (_cursor.moveToFirst()) {
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpServiceDomain;
        if (_cursor.isNull(_cursorIndexOfServiceDomain)) {
          _tmpServiceDomain = null;
        } else {
          _tmpServiceDomain = _cursor.getString(_cursorIndexOfServiceDomain);
        }
        final String _tmpAccountName;
        if (_cursor.isNull(_cursorIndexOfAccountName)) {
          _tmpAccountName = null;
        } else {
          _tmpAccountName = _cursor.getString(_cursorIndexOfAccountName);
        }
        final String _tmpDisplayName;
        if (_cursor.isNull(_cursorIndexOfDisplayName)) {
          _tmpDisplayName = null;
        } else {
          _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        }
        final String _tmpConnectErrorStatus;
        if (_cursor.isNull(_cursorIndexOfConnectErrorStatus)) {
          _tmpConnectErrorStatus = null;
        } else {
          _tmpConnectErrorStatus = _cursor.getString(_cursorIndexOfConnectErrorStatus);
        }
        final String _tmpConnectErrorMessage;
        if (_cursor.isNull(_cursorIndexOfConnectErrorMessage)) {
          _tmpConnectErrorMessage = null;
        } else {
          _tmpConnectErrorMessage = _cursor.getString(_cursorIndexOfConnectErrorMessage);
        }
        // Uses the six-argument constructor so both connect-error columns are carried into the
        // entry.
        _result = new MinionEntry(_tmpId,_tmpServiceDomain,_tmpAccountName,_tmpDisplayName,_tmpConnectErrorStatus,_tmpConnectErrorMessage);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public MinionEntry findMinionByDomainAndAccountName(final String serviceDomain,
      final String accountName) {
    final String _sql = "SELECT * FROM minion WHERE service_domain = ? AND account_name = ? ORDER BY id LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (serviceDomain == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, serviceDomain);
    }
    _argIndex = 2;
    if (accountName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, accountName);
    }
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfServiceDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "service_domain");
      final int _cursorIndexOfAccountName = CursorUtil.getColumnIndexOrThrow(_cursor, "account_name");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
      final int _cursorIndexOfConnectErrorStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "connect_error_status");
      final int _cursorIndexOfConnectErrorMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "connect_error_message");
      final MinionEntry _result;
      if (_cursor.moveToFirst()) {
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpServiceDomain;
        if (_cursor.isNull(_cursorIndexOfServiceDomain)) {
          _tmpServiceDomain = null;
        } else {
          _tmpServiceDomain = _cursor.getString(_cursorIndexOfServiceDomain);
        }
        final String _tmpAccountName;
        if (_cursor.isNull(_cursorIndexOfAccountName)) {
          _tmpAccountName = null;
        } else {
          _tmpAccountName = _cursor.getString(_cursorIndexOfAccountName);
        }
        final String _tmpDisplayName;
        if (_cursor.isNull(_cursorIndexOfDisplayName)) {
          _tmpDisplayName = null;
        } else {
          _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        }
        final String _tmpConnectErrorStatus;
        if (_cursor.isNull(_cursorIndexOfConnectErrorStatus)) {
          _tmpConnectErrorStatus = null;
        } else {
          _tmpConnectErrorStatus = _cursor.getString(_cursorIndexOfConnectErrorStatus);
        }
        final String _tmpConnectErrorMessage;
        if (_cursor.isNull(_cursorIndexOfConnectErrorMessage)) {
          _tmpConnectErrorMessage = null;
        } else {
          _tmpConnectErrorMessage = _cursor.getString(_cursorIndexOfConnectErrorMessage);
        }
        _result = new MinionEntry(_tmpId,_tmpServiceDomain,_tmpAccountName,_tmpDisplayName,_tmpConnectErrorStatus,_tmpConnectErrorMessage);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<MinionEntry> getAll() {
    final String _sql = "SELECT * FROM minion";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfServiceDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "service_domain");
      final int _cursorIndexOfAccountName = CursorUtil.getColumnIndexOrThrow(_cursor, "account_name");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
      final int _cursorIndexOfConnectErrorStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "connect_error_status");
      final int _cursorIndexOfConnectErrorMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "connect_error_message");
      // The capacity is preset to the row count so the list does not grow while it fills.
      final List<MinionEntry> _result = new ArrayList<MinionEntry>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row exactly once.
      while(_cursor.moveToNext()) {
        final MinionEntry _item;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpServiceDomain;
        if (_cursor.isNull(_cursorIndexOfServiceDomain)) {
          _tmpServiceDomain = null;
        } else {
          _tmpServiceDomain = _cursor.getString(_cursorIndexOfServiceDomain);
        }
        final String _tmpAccountName;
        if (_cursor.isNull(_cursorIndexOfAccountName)) {
          _tmpAccountName = null;
        } else {
          _tmpAccountName = _cursor.getString(_cursorIndexOfAccountName);
        }
        final String _tmpDisplayName;
        if (_cursor.isNull(_cursorIndexOfDisplayName)) {
          _tmpDisplayName = null;
        } else {
          _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        }
        final String _tmpConnectErrorStatus;
        if (_cursor.isNull(_cursorIndexOfConnectErrorStatus)) {
          _tmpConnectErrorStatus = null;
        } else {
          _tmpConnectErrorStatus = _cursor.getString(_cursorIndexOfConnectErrorStatus);
        }
        final String _tmpConnectErrorMessage;
        if (_cursor.isNull(_cursorIndexOfConnectErrorMessage)) {
          _tmpConnectErrorMessage = null;
        } else {
          _tmpConnectErrorMessage = _cursor.getString(_cursorIndexOfConnectErrorMessage);
        }
        _item = new MinionEntry(_tmpId,_tmpServiceDomain,_tmpAccountName,_tmpDisplayName,_tmpConnectErrorStatus,_tmpConnectErrorMessage);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<MinionEntry>> getAllLiveData() {
    final String _sql = "SELECT * FROM minion";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The array names the observed table; false means the callable runs outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"minion"}, false, new Callable<List<MinionEntry>>() {
      @Override
      public List<MinionEntry> call() throws Exception {
        // The same pooled _statement is reused on every rerun, so only the cursor is closed here
        // and the query stays acquired.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfServiceDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "service_domain");
          final int _cursorIndexOfAccountName = CursorUtil.getColumnIndexOrThrow(_cursor, "account_name");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
          final int _cursorIndexOfConnectErrorStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "connect_error_status");
          final int _cursorIndexOfConnectErrorMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "connect_error_message");
          final List<MinionEntry> _result = new ArrayList<MinionEntry>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MinionEntry _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpServiceDomain;
            if (_cursor.isNull(_cursorIndexOfServiceDomain)) {
              _tmpServiceDomain = null;
            } else {
              _tmpServiceDomain = _cursor.getString(_cursorIndexOfServiceDomain);
            }
            final String _tmpAccountName;
            if (_cursor.isNull(_cursorIndexOfAccountName)) {
              _tmpAccountName = null;
            } else {
              _tmpAccountName = _cursor.getString(_cursorIndexOfAccountName);
            }
            final String _tmpDisplayName;
            if (_cursor.isNull(_cursorIndexOfDisplayName)) {
              _tmpDisplayName = null;
            } else {
              _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            }
            final String _tmpConnectErrorStatus;
            if (_cursor.isNull(_cursorIndexOfConnectErrorStatus)) {
              _tmpConnectErrorStatus = null;
            } else {
              _tmpConnectErrorStatus = _cursor.getString(_cursorIndexOfConnectErrorStatus);
            }
            final String _tmpConnectErrorMessage;
            if (_cursor.isNull(_cursorIndexOfConnectErrorMessage)) {
              _tmpConnectErrorMessage = null;
            } else {
              _tmpConnectErrorMessage = _cursor.getString(_cursorIndexOfConnectErrorMessage);
            }
            _item = new MinionEntry(_tmpId,_tmpServiceDomain,_tmpAccountName,_tmpDisplayName,_tmpConnectErrorStatus,_tmpConnectErrorMessage);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Empty because every column maps directly to String, so no type converters are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
