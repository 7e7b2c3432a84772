package co.ixsario.bagikuota.storage;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Read-only joins of the minion table with browser_cookie, returning each minion with its cookies.
 * Rows are grouped in memory, so a minion spread over several rows yields one map entry.
 */
@SuppressWarnings("unchecked")
public final class MinionBrowserCookieDao_Impl implements MinionBrowserCookieDao {
  private final RoomDatabase __db;

  public MinionBrowserCookieDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  /**
   * Observable form of the join: the LiveData reruns the query whenever minion or browser_cookie
   * changes and delivers a new map each time.
   */
  @Override
  public LiveData<Map<MinionEntry, List<BrowserCookieEntry>>> getAll() {
    // LEFT JOIN keeps minions that have no cookies; each such minion yields one row. There is no
    // ORDER BY, so the key order is whatever order SQLite returns.
    final String _sql = "SELECT * FROM minion LEFT JOIN browser_cookie ON browser_cookie.minion_id = minion.id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Both tables of the join are listed, so a write to either one invalidates the result. false
    // means call() runs outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"minion","browser_cookie"}, false, new Callable<Map<MinionEntry, List<BrowserCookieEntry>>>() {
      @Override
      public Map<MinionEntry, List<BrowserCookieEntry>> call() throws Exception {
        // Runs on a background executor on every refresh, each time with a fresh cursor.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfServiceDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "service_domain");
          final int _cursorIndexOfAccountName = CursorUtil.getColumnIndexOrThrow(_cursor, "account_name");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
          final int _cursorIndexOfConnectErrorStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "connect_error_status");
          final int _cursorIndexOfConnectErrorMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "connect_error_message");
          // minion_id repeats minion.id on joined rows; it is copied into each BrowserCookieEntry
          // and takes no part in grouping.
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
          // LinkedHashMap keeps minions in the order their first row appears, giving callers a
          // stable iteration order.
          final Map<MinionEntry, List<BrowserCookieEntry>> _result = new LinkedHashMap<MinionEntry, List<BrowserCookieEntry>>();
          while(_cursor.moveToNext()) {
            final MinionEntry _key;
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
            // A new MinionEntry is built for every row. Rows of one minion share a list only if
            // MinionEntry equality treats these copies as the same key.
            _key = new MinionEntry(_tmpId,_tmpServiceDomain,_tmpAccountName,_tmpDisplayName,_tmpConnectErrorStatus,_tmpConnectErrorMessage);
            List<BrowserCookieEntry> _listCookieEntry = _result.get(_key);
            // The list is created before the cookie check, so a minion without cookies still
            // appears, mapped to an empty list. Example: minion A with two cookies and minion B
            // with none give three rows and the map {A: [c1, c2], B: []}.
            if (_listCookieEntry == null) {
              _listCookieEntry = new ArrayList<BrowserCookieEntry>();
              _result.put(_key, _listCookieEntry);
            }
            final BrowserCookieEntry _item_1;
            // A minion without cookies comes back from the LEFT JOIN with every cookie column null.
            if (!(_cursor.isNull(_cursorIndexOfMinionId) && _cursor.isNull(_cursorIndexOfDomain) && _cursor.isNull(_cursorIndexOfExpiresAt) && _cursor.isNull(_cursorIndexOfHostOnly) && _cursor.isNull(_cursorIndexOfHttpOnly) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfPath) && _cursor.isNull(_cursorIndexOfPersistent) && _cursor.isNull(_cursorIndexOfSecure) && _cursor.isNull(_cursorIndexOfValue))) {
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
                // Same mapping as in BrowserCookieDao: any nonzero integer is true and NULL stays
                // null.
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
              _item_1 = new BrowserCookieEntry(_tmpMinionId,_tmpDomain,_tmpExpiresAt,_tmpHostOnly,_tmpHttpOnly,_tmpName,_tmpPath,_tmpPersistent,_tmpSecure,_tmpValue);
              _listCookieEntry.add(_item_1);
            }
          }
          return _result;
        } finally {
          // Only the cursor is closed here; the query stays acquired for the next refresh.
          _cursor.close();
        }
      }

      // The query is reused on every refresh of the LiveData, so it is released only here.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * One-shot lookup of the minions for one service domain and account name, each with its cookies.
   * Returns an empty map when nothing matches. A null argument binds NULL, which "=" never
   * matches, so it also yields an empty map.
   */
  @Override
  public Map<MinionEntry, List<BrowserCookieEntry>> get(final String serviceDomain,
      final String accountName) {
    // ORDER BY minion.id keeps all rows of one minion together and makes the map's key order
    // follow id.
    final String _sql = "SELECT * FROM minion LEFT JOIN browser_cookie ON browser_cookie.minion_id = minion.id WHERE service_domain = ? AND account_name = ? ORDER BY minion.id";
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
    // Rejects calls made while a suspending transaction is active; this method only blocks.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfServiceDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "service_domain");
      final int _cursorIndexOfAccountName = CursorUtil.getColumnIndexOrThrow(_cursor, "account_name");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
      final int _cursorIndexOfConnectErrorStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "connect_error_status");
      final int _cursorIndexOfConnectErrorMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "connect_error_message");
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
      final Map<MinionEntry, List<BrowserCookieEntry>> _result = new LinkedHashMap<MinionEntry, List<BrowserCookieEntry>>();
      while(_cursor.moveToNext()) {
        final MinionEntry _key;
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
        _key = new MinionEntry(_tmpId,_tmpServiceDomain,_tmpAccountName,_tmpDisplayName,_tmpConnectErrorStatus,_tmpConnectErrorMessage);
        // Same grouping as in getAll: an equal MinionEntry reuses its list, and a new one starts
        // an empty list even if no cookie row follows.
        List<BrowserCookieEntry> _listCookieEntry = _result.get(_key);
        if (_listCookieEntry == null) {
          _listCookieEntry = new ArrayList<BrowserCookieEntry>();
          _result.put(_key, _listCookieEntry);
        }
        final BrowserCookieEntry _item_1;
        // A minion without cookies comes back from the LEFT JOIN with every cookie column null.
        if (!(_cursor.isNull(_cursorIndexOfMinionId) && _cursor.isNull(_cursorIndexOfDomain) && _cursor.isNull(_cursorIndexOfExpiresAt) && _cursor.isNull(_cursorIndexOfHostOnly) && _cursor.isNull(_cursorIndexOfHttpOnly) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfPath) && _cursor.isNull(_cursorIndexOfPersistent) && _cursor.isNull(_cursorIndexOfSecure) && _cursor.isNull(_cursorIndexOfValue))) {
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
          _item_1 = new BrowserCookieEntry(_tmpMinionId,_tmpDomain,_tmpExpiresAt,_tmpHostOnly,_tmpHttpOnly,_tmpName,_tmpPath,_tmpPersistent,_tmpSecure,_tmpValue);
          _listCookieEntry.add(_item_1);
        }
      }
      return _result;
    } finally {
      // Unlike in getAll, this query is used once, so it is released as soon as the cursor closes.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * No type converters are needed for the columns of either table.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
