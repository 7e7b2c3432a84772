package co.ixsario.bagikuota.storage;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * AppDatabase in the form Room's processor generates, written by hand: the processor stays off,
 * since it would generate the committed DAO _Impl classes again.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  private volatile MinionDao _minionDao;

  private volatile BrowserCookieDao _browserCookieDao;

  private volatile MinionBrowserCookieDao _minionBrowserCookieDao;

  private volatile OverlordStorageDao _overlordStorageDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `minion` (`id` TEXT NOT NULL, `service_domain` TEXT NOT NULL, `account_name` TEXT, `display_name` TEXT, `connect_error_status` TEXT, `connect_error_message` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `browser_cookie` (`minion_id` TEXT NOT NULL, `domain` TEXT NOT NULL, `expires_at` INTEGER, `host_only` INTEGER NOT NULL, `http_only` INTEGER, `name` TEXT NOT NULL, `path` TEXT NOT NULL, `persistent` INTEGER, `secure` INTEGER, `value` TEXT, PRIMARY KEY(`minion_id`, `name`, `domain`, `host_only`, `path`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `overlord_storage` (`minion_id` TEXT NOT NULL, `key` TEXT NOT NULL, `value` TEXT, PRIMARY KEY(`minion_id`, `key`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7ab52c96803d5ef2fd4f226a6879b265')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `minion`");
        db.execSQL("DROP TABLE IF EXISTS `browser_cookie`");
        db.execSQL("DROP TABLE IF EXISTS `overlord_storage`");
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsMinion = new HashMap<String, TableInfo.Column>(6);
        _columnsMinion.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMinion.put("service_domain", new TableInfo.Column("service_domain", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMinion.put("account_name", new TableInfo.Column("account_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMinion.put("display_name", new TableInfo.Column("display_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMinion.put("connect_error_status", new TableInfo.Column("connect_error_status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMinion.put("connect_error_message", new TableInfo.Column("connect_error_message", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMinion = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMinion = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMinion = new TableInfo("minion", _columnsMinion, _foreignKeysMinion, _indicesMinion);
        final TableInfo _existingMinion = TableInfo.read(db, "minion");
        if (!_infoMinion.equals(_existingMinion)) {
          return new RoomOpenHelper.ValidationResult(false, "minion(co.ixsario.bagikuota.storage.MinionEntry).\n"
                  + " Expected:\n" + _infoMinion + "\n"
                  + " Found:\n" + _existingMinion);
        }
        final HashMap<String, TableInfo.Column> _columnsBrowserCookie = new HashMap<String, TableInfo.Column>(10);
        _columnsBrowserCookie.put("minion_id", new TableInfo.Column("minion_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBrowserCookie.put("domain", new TableInfo.Column("domain", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBrowserCookie.put("expires_at", new TableInfo.Column("expires_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBrowserCookie.put("host_only", new TableInfo.Column("host_only", "INTEGER", true, 4, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBrowserCookie.put("http_only", new TableInfo.Column("http_only", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBrowserCookie.put("name", new TableInfo.Column("name", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBrowserCookie.put("path", new TableInfo.Column("path", "TEXT", true, 5, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBrowserCookie.put("persistent", new TableInfo.Column("persistent", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBrowserCookie.put("secure", new TableInfo.Column("secure", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBrowserCookie.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBrowserCookie = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBrowserCookie = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBrowserCookie = new TableInfo("browser_cookie", _columnsBrowserCookie, _foreignKeysBrowserCookie, _indicesBrowserCookie);
        final TableInfo _existingBrowserCookie = TableInfo.read(db, "browser_cookie");
        if (!_infoBrowserCookie.equals(_existingBrowserCookie)) {
          return new RoomOpenHelper.ValidationResult(false, "browser_cookie(co.ixsario.bagikuota.storage.BrowserCookieEntry).\n"
                  + " Expected:\n" + _infoBrowserCookie + "\n"
                  + " Found:\n" + _existingBrowserCookie);
        }
        final HashMap<String, TableInfo.Column> _columnsOverlordStorage = new HashMap<String, TableInfo.Column>(3);
        _columnsOverlordStorage.put("minion_id", new TableInfo.Column("minion_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOverlordStorage.put("key", new TableInfo.Column("key", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOverlordStorage.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOverlordStorage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOverlordStorage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOverlordStorage = new TableInfo("overlord_storage", _columnsOverlordStorage, _foreignKeysOverlordStorage, _indicesOverlordStorage);
        final TableInfo _existingOverlordStorage = TableInfo.read(db, "overlord_storage");
        if (!_infoOverlordStorage.equals(_existingOverlordStorage)) {
          return new RoomOpenHelper.ValidationResult(false, "overlord_storage(co.ixsario.bagikuota.storage.OverlordStorageEntry).\n"
                  + " Expected:\n" + _infoOverlordStorage + "\n"
                  + " Found:\n" + _existingOverlordStorage);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "7ab52c96803d5ef2fd4f226a6879b265", "7ab52c96803d5ef2fd4f226a6879b265");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "minion","browser_cookie","overlord_storage");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `minion`");
      _db.execSQL("DELETE FROM `browser_cookie`");
      _db.execSQL("DELETE FROM `overlord_storage`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(MinionDao.class, MinionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BrowserCookieDao.class, BrowserCookieDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MinionBrowserCookieDao.class, MinionBrowserCookieDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(OverlordStorageDao.class, OverlordStorageDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public MinionDao minionDao() {
    if (_minionDao != null) {
      return _minionDao;
    } else {
      synchronized(this) {
        if(_minionDao == null) {
          _minionDao = new MinionDao_Impl(this);
        }
        return _minionDao;
      }
    }
  }

  @Override
  public BrowserCookieDao browserCookieDao() {
    if (_browserCookieDao != null) {
      return _browserCookieDao;
    } else {
      synchronized(this) {
        if(_browserCookieDao == null) {
          _browserCookieDao = new BrowserCookieDao_Impl(this);
        }
        return _browserCookieDao;
      }
    }
  }

  @Override
  public MinionBrowserCookieDao minionBrowserCookieDao() {
    if (_minionBrowserCookieDao != null) {
      return _minionBrowserCookieDao;
    } else {
      synchronized(this) {
        if(_minionBrowserCookieDao == null) {
          _minionBrowserCookieDao = new MinionBrowserCookieDao_Impl(this);
        }
        return _minionBrowserCookieDao;
      }
    }
  }

  @Override
  public OverlordStorageDao overlordStorageDao() {
    if (_overlordStorageDao != null) {
      return _overlordStorageDao;
    } else {
      synchronized(this) {
        if(_overlordStorageDao == null) {
          _overlordStorageDao = new OverlordStorageDao_Impl(this);
        }
        return _overlordStorageDao;
      }
    }
  }
}
