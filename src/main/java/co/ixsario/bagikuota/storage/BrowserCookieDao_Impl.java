package co.ixsario.bagikuota.storage;

import android.database.Cursor;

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

/**
 * Room-backed implementation of BrowserCookieDao over the browser_cookie table. Every write runs
 * in its own transaction, so a failure part way through leaves the table as it was.
 */
@SuppressWarnings("unchecked")
public final class BrowserCookieDao_Impl extends BrowserCookieDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<BrowserCookieEntry> __insertionAdapterOfBrowserCookieEntry;

  private final SharedSQLiteStatement __deleteBrowserCookieStatement;

  public BrowserCookieDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Writes one BrowserCookieEntry per row. The placeholder order in createQuery fixes the bind
    // indexes below, so adding or reordering a column means changing both together.
    this.__insertionAdapterOfBrowserCookieEntry = new EntityInsertionAdapter<BrowserCookieEntry>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that collides on the table's primary or unique key overwrite the
        // stored row instead of raising a constraint error.
        return "INSERT OR REPLACE INTO `browser_cookie` (`minion_id`,`domain`,`expires_at`,`host_only`,`http_only`,`name`,`path`,`persistent`,`secure`,`value`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BrowserCookieEntry value) {
        if (value.minionId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.minionId);
        }
        if (value.domain == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.domain);
        }
        if (value.expiresAt == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.expiresAt);
        }
        // Boolean fields are stored as INTEGER 1 or 0; a null Boolean stays NULL rather than
        // becoming 0.
        final Integer _tmp;
        if (value.hostOnly == null) {
          _tmp = null;
        } else {
          _tmp = value.hostOnly ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
        final Integer _tmp_1;
        if (value.httpOnly == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.httpOnly ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_1);
        }
        if (value.name == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.name);
        }
        if (value.path == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.path);
        }
        final Integer _tmp_2;
        if (value.persistent == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.persistent ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_2);
        }
        final Integer _tmp_3;
        if (value.secure == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.secure ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_3);
        }
        if (value.value == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.value);
        }
      }
    };
    this.__deleteBrowserCookieStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Each condition uses "=", so a null argument binds NULL, the comparison never holds, and
        // that call deletes nothing.
        final String _query = "DELETE FROM browser_cookie WHERE minion_id = ? AND name = ? AND domain = ? AND host_only = ? AND path = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final BrowserCookieEntry browserCookieEntry) {
    // Rejects calls made while a suspending (coroutine) transaction is active; this method only
    // blocks.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBrowserCookieEntry.insert(browserCookieEntry);
      __db.setTransactionSuccessful();
    } finally {
      // Without a prior setTransactionSuccessful, endTransaction rolls back, so an exception from
      // the adapter leaves no partial write.
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<BrowserCookieEntry> browserCookieEntryList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in one transaction: if any row throws, rows already written from the
      // same list are rolled back too. An empty list writes nothing.
      __insertionAdapterOfBrowserCookieEntry.insert(browserCookieEntryList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteCookies(final List<BrowserCookieEntry> browserCookieEntries) {
    // Wraps the superclass's deletes in one transaction so they commit together or not at all.
    __db.beginTransaction();
    try {
      super.deleteCookies(browserCookieEntries);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes the cookie of one minion that matches all five key fields and returns how many rows
   * were removed. hostOnly is compared as 1 or 0, the same form insert stores.
   */
  @Override
  public int deleteBrowserCookie(final String minionId, final String name, final String domain,
      final Boolean hostOnly, final String path) {
    __db.assertNotSuspendingTransaction();
    // The statement comes from a shared holder and must go back through release in the finally
    // block so later calls can reuse it.
    final SupportSQLiteStatement _stmt = __deleteBrowserCookieStatement.acquire();
    int _argIndex = 1;
    if (minionId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, minionId);
    }
    _argIndex = 2;
    if (name == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, name);
    }
    _argIndex = 3;
    if (domain == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, domain);
    }
    _argIndex = 4;
    final Integer _tmp;
    if (hostOnly == null) {
      _tmp = null;
    } else {
      _tmp = hostOnly ? 1 : 0;
    }
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, _tmp);
    }
    _argIndex = 5;
    if (path == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, path);
    }
    __db.beginTransaction();
    try {
      // Returns 0 when no row matches.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __deleteBrowserCookieStatement.release(_stmt);
    }
  }

  /**
   * Returns every cookie of one minion; the list is empty when it has none or when minionId is
   * null, since "= NULL" never matches.
   */
  @Override
  public List<BrowserCookieEntry> findByMinionId(final String minionId) {
    final String _sql = "SELECT * FROM browser_cookie WHERE minion_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (minionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, minionId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMinionId = CursorUtil.getColumnIndexOrThrow(_cursor, "minion_id");
      final int _cursorIndexOfDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "domain");
      final int _cursorIndexOfExpiresAt = CursorUtil.getColumnIndexOrThrow(_cursor, "expires_at");
      final int _cursorIndexOfHostOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "host_only");
      final int _cursorIndexOfHttpOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "http_only");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfPersistent = CursorUtil.getColumnIndexOrThrow(_cursor, "persistent");
      final int _cursorIndexOfSecure = CursorUtil.getColumnIndexOrThrow(_cursor, "secure");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      // Sizes the list to the row count up front so it never has to grow.
      final List<BrowserCookieEntry> _result = new ArrayList<BrowserCookieEntry>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final BrowserCookieEntry _item;
        final String _tmpMinionId;
        if (_cursor.isNull(_cursorIndexOfMinionId)) {
          _tmpMinionId = null;
        } else {
          _tmpMinionId = _cursor.getString(_cursorIndexOfMinionId);
        }
        final String _tmpDomain;
        if (_cursor.isNull(_cursorIndexOfDomain)) {
          _tmpDomain = null;
        } else {
          _tmpDomain = _cursor.getString(_cursorIndexOfDomain);
        }
        final Long _tmpExpiresAt;
        if (_cursor.isNull(_cursorIndexOfExpiresAt)) {
          _tmpExpiresAt = null;
        } else {
          _tmpExpiresAt = _cursor.getLong(_cursorIndexOfExpiresAt);
        }
        final Boolean _tmpHostOnly;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfHostOnly)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfHostOnly);
        }
        if (_tmp == null) {
          _tmpHostOnly = null;
        } else {
          // Any nonzero integer reads back as true, not only the 1 that insert writes.
          _tmpHostOnly = _tmp != 0;
        }
        final Boolean _tmpHttpOnly;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfHttpOnly)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfHttpOnly);
        }
        if (_tmp_1 == null) {
          _tmpHttpOnly = null;
        } else {
          _tmpHttpOnly = _tmp_1 != 0;
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpPath;
        if (_cursor.isNull(_cursorIndexOfPath)) {
          _tmpPath = null;
        } else {
          _tmpPath = _cursor.getString(_cursorIndexOfPath);
        }
        final Boolean _tmpPersistent;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfPersistent)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfPersistent);
        }
        if (_tmp_2 == null) {
          _tmpPersistent = null;
        } else {
          _tmpPersistent = _tmp_2 != 0;
        }
        final Boolean _tmpSecure;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfSecure)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfSecure);
        }
        if (_tmp_3 == null) {
          _tmpSecure = null;
        } else {
          _tmpSecure = _tmp_3 != 0;
        }
        final String _tmpValue;
        if (_cursor.isNull(_cursorIndexOfValue)) {
          _tmpValue = null;
        } else {
          _tmpValue = _cursor.getString(_cursorIndexOfValue);
        }
        _item = new BrowserCookieEntry(_tmpMinionId,_tmpDomain,_tmpExpiresAt,_tmpHostOnly,_tmpHttpOnly,_tmpName,_tmpPath,_tmpPersistent,_tmpSecure,_tmpValue);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released, because release hands the query object
      // back for reuse.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * No type converters are needed: every column maps directly to String, Long or Boolean.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
