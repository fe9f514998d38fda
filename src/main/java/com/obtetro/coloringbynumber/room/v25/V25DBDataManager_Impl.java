package com.obtetro.coloringbynumber.room.v25;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.obtetro.coloringbynumber.room.EntityTable;
import com.obtetro.coloringbynumber.room.v25.dao.BusinessPackageDao;
import com.obtetro.coloringbynumber.room.v25.dao.BusinessPackageDaoImpl;
import com.obtetro.coloringbynumber.room.v25.dao.V25BannerDao;
import com.obtetro.coloringbynumber.room.v25.dao.V25BannerDaoImpl;
import com.obtetro.coloringbynumber.room.v25.dao.V25CategoryDao;
import com.obtetro.coloringbynumber.room.v25.dao.V25CategoryDaoImpl;
import com.obtetro.coloringbynumber.room.v25.dao.V25LanguageDao;
import com.obtetro.coloringbynumber.room.v25.dao.V25LanguageDaoImpl;
import com.obtetro.coloringbynumber.room.v25.dao.V25ResourceDao;
import com.obtetro.coloringbynumber.room.v25.dao.V25ResourceDaoImpl;
import com.obtetro.coloringbynumber.room.v25.dao.V25Tables;
import com.obtetro.coloringbynumber.tools.HashUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Room's implementation of V25DBDataManager, written in the style of the other two _Impl classes.
 * The tables' SQL and their validation come from V25Tables, so they cannot drift apart; the
 * identity hash is that of the SQL.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class V25DBDataManager_Impl extends V25DBDataManager {
  private volatile V25ResourceDao _v25DaoResource;

  private volatile V25CategoryDao _v25DaoCategory;

  private volatile V25LanguageDao _v25DaoLanguage;

  private volatile BusinessPackageDao _v25DaoBusiness;

  private volatile V25BannerDao _v25DaoBanner;

  private static String identityHash() {
    StringBuilder sql = new StringBuilder();
    for (EntityTable<?> table : V25Tables.INSTANCE.getAll()) {
      sql.append(table.createSql()).append(';');
    }
    return HashUtil.INSTANCE.md5(sql.toString());
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final String hash = identityHash();
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        for (EntityTable<?> table : V25Tables.INSTANCE.getAll()) {
          _db.execSQL(table.createSql());
        }
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, ?)", new Object[] {hash});
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        for (EntityTable<?> table : V25Tables.INSTANCE.getAll()) {
          _db.execSQL("DROP TABLE IF EXISTS `" + table.getName() + "`");
        }
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        for (EntityTable<?> table : V25Tables.INSTANCE.getAll()) {
          final TableInfo _info = table.tableInfo();
          final TableInfo _existing = TableInfo.read(_db, table.getName());
          if (!_info.equals(_existing)) {
            return new RoomOpenHelper.ValidationResult(false, table.getName() + "\n Expected:\n" + _info + "\n Found:\n" + _existing);
          }
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, hash, hash);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final List<EntityTable<?>> tables = (List<EntityTable<?>>) (List<?>) V25Tables.INSTANCE.getAll();
    final String[] names = new String[tables.size()];
    for (int i = 0; i < names.length; i++) {
      names[i] = tables.get(i).getName();
    }
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, java.util.Set<String>>(0), names);
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      for (EntityTable<?> table : V25Tables.INSTANCE.getAll()) {
        _db.execSQL("DELETE FROM `" + table.getName() + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(V25ResourceDao.class, V25ResourceDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(V25CategoryDao.class, V25CategoryDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(V25LanguageDao.class, V25LanguageDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(BusinessPackageDao.class, BusinessPackageDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(V25BannerDao.class, V25BannerDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public synchronized V25ResourceDao v25DaoResource() {
    if (_v25DaoResource == null) {
      _v25DaoResource = new V25ResourceDaoImpl(this);
    }
    return _v25DaoResource;
  }

  @Override
  public synchronized V25CategoryDao v25DaoCategory() {
    if (_v25DaoCategory == null) {
      _v25DaoCategory = new V25CategoryDaoImpl(this);
    }
    return _v25DaoCategory;
  }

  @Override
  public synchronized V25LanguageDao v25DaoLanguage() {
    if (_v25DaoLanguage == null) {
      _v25DaoLanguage = new V25LanguageDaoImpl(this);
    }
    return _v25DaoLanguage;
  }

  @Override
  public synchronized BusinessPackageDao v25DaoBusiness() {
    if (_v25DaoBusiness == null) {
      _v25DaoBusiness = new BusinessPackageDaoImpl(this);
    }
    return _v25DaoBusiness;
  }

  @Override
  public synchronized V25BannerDao v25DaoBanner() {
    if (_v25DaoBanner == null) {
      _v25DaoBanner = new V25BannerDaoImpl(this);
    }
    return _v25DaoBanner;
  }
}
