/*
 * Defines the SQLite schema behind a Room database of five per-user tables and hands out one
 * data-access object per table. Room calls createOpenHelper, whose RoomOpenHelper delegate creates
 * the tables on first use, checks on open that each live table still matches the column list
 * expected here, and passes lifecycle events to any registered callbacks.
 * createInvalidationTracker names the same five tables so that writes reach observers. Each DAO
 * getter builds its implementation once, on first call, and then returns that instance.
 * clearAllTables empties every table in one transaction, then checkpoints the write-ahead log and
 * compacts the file.
 */
package com.obtetro.coloringbynumber.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.obtetro.coloringbynumber.room.dao.HobbyCollectedDao;
import com.obtetro.coloringbynumber.room.dao.HobbyCollectedDaoImpl;
import com.obtetro.coloringbynumber.room.dao.TaskDao;
import com.obtetro.coloringbynumber.room.dao.TaskDaoImpl;
import com.obtetro.coloringbynumber.room.dao.MediaCacheDao;
import com.obtetro.coloringbynumber.room.dao.MediaCacheDaoImpl;
import com.obtetro.coloringbynumber.room.dao.TemplateDao;
import com.obtetro.coloringbynumber.room.dao.TemplateInfoDaoImpl;
import com.obtetro.coloringbynumber.room.dao.GoodsBoughtDao;
import com.obtetro.coloringbynumber.room.dao.GoodsBoughtDaoImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Each schema change must be made in three places that have to agree: the CREATE statements, the
 * expected TableInfo columns in onValidateSchema, and the table names given to the
 * InvalidationTracker.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DBUserManager_Impl extends DBUserManager {
  // Null until daoTemplate() first runs. It is volatile so the unlocked read in that getter never
  // sees a half-built object.
  private volatile TemplateDao _daoTemplateInfo;

  // Filled lazily by goodsBoughtDao(). It holds the single shared instance, and volatile gives the
  // unlocked first check a safe view of it.
  private volatile GoodsBoughtDao _goodsBoughtDao;

  // Filled lazily by taskDao(). It is volatile for the same double-checked locking pattern as the
  // other DAO fields.
  private volatile TaskDao _taskDao;

  // Filled lazily by hobbyCollectedDao(). It stays null until the first call.
  private volatile HobbyCollectedDao _hobbyCollectedDao;

  // Filled lazily by daoMediaCache(). Like the other DAO fields it is written only while holding
  // the monitor of this database object.
  private volatile MediaCacheDao _daoMediaCache;

  // Builds the platform open helper whose callback is a RoomOpenHelper. The helper's create, open
  // and upgrade events therefore reach the delegate below and the migrations held in
  // configuration.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate reports schema version 1. getAutoMigrations returns an empty list, so a file at
    // any other version depends entirely on the migrations or destructive fallback set in
    // configuration.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The primary key is the triple userId, packageResourceId and packageId, so one row exists
        // per user per package resource. Key positions 1, 2 and 3 in onValidateSchema must follow
        // this same order.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BeanTemplateInfoDBM` (`userId` TEXT NOT NULL, `packageResourceId` TEXT NOT NULL, `packageId` TEXT NOT NULL, `resourceCode` TEXT NOT NULL, `isPainted` INTEGER NOT NULL, `isOffline` INTEGER NOT NULL, `isSvgDone` INTEGER NOT NULL, `paintProgress` REAL NOT NULL, `paintPathJson` TEXT, `isRewardStatus` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, `blockAboutCustomColor` TEXT, `blockAboutCustomOriginalColor` TEXT, `colorListAboutCustomColor` TEXT, `colorListAboutOriginalColor` TEXT, `blockAboutMaterialNameList` TEXT, `colorListAboutMaterialNameList` TEXT, `isApplyToAllMaterial` INTEGER NOT NULL, `applyToAllMaterialName` TEXT, `applyToAllMaterialMode` INTEGER NOT NULL, `blockUndonePainted` TEXT, `blockUndonePaint` TEXT, `swipePointRecordFilePath` TEXT, `finishTimes` INTEGER NOT NULL, `isUsedCustomColor` INTEGER NOT NULL, `coverPath` TEXT, `removeWaterMark` INTEGER NOT NULL, `resourceMd5` TEXT, `animationMd5` TEXT, `blockTemplate` INTEGER NOT NULL, `thumbnailUrl` TEXT, `pdfLineFilePath` TEXT, `pngLineFilePath` TEXT, `solidFilePath` TEXT, `clipPngFilePath` TEXT, `blockJsonFilePath` TEXT, `paintProgressJsonFilePath` TEXT, `paintProgressBitmapFilePath` TEXT, `paintProgressAreaFilePath` TEXT, `paintedFinishFilePath` TEXT, `allBlockSize` INTEGER NOT NULL, `allColorSize` INTEGER NOT NULL, `imgWidth` INTEGER NOT NULL, `imgHeight` INTEGER NOT NULL, PRIMARY KEY(`userId`, `packageResourceId`, `packageId`))");
        // goodsLinkInfo belongs to the key. The same goodsId for the same user can therefore hold
        // several rows that differ only in link info, and every key column is NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `GoodsBoughtBean` (`goodsId` TEXT NOT NULL, `goodsNum` INTEGER NOT NULL, `userId` TEXT NOT NULL, `goodsLinkInfo` TEXT NOT NULL, PRIMARY KEY(`goodsId`, `userId`, `goodsLinkInfo`))");
        // Keyed by taskId plus userId, so each user has at most one progress row per task. The two
        // JSON columns are the only nullable ones.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TaskBean` (`taskId` TEXT NOT NULL, `userId` TEXT NOT NULL, `finishTimestamp` INTEGER NOT NULL, `blockFinishNum` INTEGER NOT NULL, `blockGrandFinishNum` INTEGER NOT NULL, `alreadyReceivePicIdJson` TEXT, `waitReceivePicIdJson` TEXT, `isReceived` INTEGER NOT NULL, `worksFinishNum` INTEGER NOT NULL, PRIMARY KEY(`taskId`, `userId`))");
        // The key spans categoryId, categoryName and userId. A category id that appears under two
        // names gives two separate rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `HobbyCollectedBean` (`categoryId` TEXT NOT NULL, `categoryName` TEXT NOT NULL, `userId` TEXT NOT NULL, `badgeUrl` TEXT NOT NULL, `isReceived` INTEGER NOT NULL, `isShowTips` INTEGER NOT NULL, `receivedTime` INTEGER NOT NULL, `templateTotalNum` INTEGER NOT NULL, `alreadyCollectionPicIdJson` TEXT, PRIMARY KEY(`categoryId`, `categoryName`, `userId`))");
        // The key is userId, resourceId and code. Every column here is NOT NULL, which the
        // validation map repeats with notNull set to true throughout.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MediaCacheBean` (`userId` TEXT NOT NULL, `resourceId` TEXT NOT NULL, `code` TEXT NOT NULL, `md5` TEXT NOT NULL, `cachePath` TEXT NOT NULL, `type` TEXT NOT NULL, `unlockTime` INTEGER NOT NULL, PRIMARY KEY(`userId`, `resourceId`, `code`))");
        // The bookkeeping table lives beside the entity tables and holds the schema identity
        // string.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // id is the primary key, so OR REPLACE overwrites the single row and never adds a second.
        // The string must stay equal to the first hash passed to RoomOpenHelper below, or opening
        // the file is treated as a schema mismatch.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ef58866f673445132c454ca4325cc494')");
      }

      // Used when a destructive migration is allowed. It removes only the five entity tables and
      // leaves room_master_table, whose row createAllTables rewrites afterwards.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `BeanTemplateInfoDBM`");
        _db.execSQL("DROP TABLE IF EXISTS `GoodsBoughtBean`");
        _db.execSQL("DROP TABLE IF EXISTS `TaskBean`");
        _db.execSQL("DROP TABLE IF EXISTS `HobbyCollectedBean`");
        _db.execSQL("DROP TABLE IF EXISTS `MediaCacheBean`");
        // mCallbacks is null when no callback was registered, so the null check stops a
        // NullPointerException on the destructive path.
        if (mCallbacks != null) {
          // The size is read once before the loop and each callback is indexed in registration
          // order. A callback added during the loop is therefore not notified this time.
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs only when the file is first created. It forwards the fresh database to every
      // registered callback in order.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, including after a create or migration.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase must be set before the tracker is started and before callbacks run. Both may
        // query through the database object, and they would otherwise see no open connection.
        mDatabase = _db;
        // This installs the tracker's change-tracking state on this connection. Without it, writes
        // to the five tables would not reach registered observers.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Called before any migration step runs. It removes the full-text-search sync triggers so
      // that a migration that changes tables is not blocked by them.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Left empty because this schema declares no full-text or view objects that would need
      // rebuilding after a migration.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Compares the expected shape of each table with what TableInfo.read finds in the file, in
      // the order BeanTemplateInfoDBM, GoodsBoughtBean, TaskBean, HobbyCollectedBean,
      // MediaCacheBean. It returns at the first mismatch, so later tables are not checked in that
      // call.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(
          SupportSQLiteDatabase _db) {
        // The capacity of 44 equals the number of columns put below. The map holds exactly the
        // columns of the CREATE statement, keyed by name.
        final HashMap<String, TableInfo.Column> _columnsBeanTemplateInfoDBM = new HashMap<String, TableInfo.Column>(44);
        // The Column arguments are name, SQL type, not-null flag, primary key position, default
        // value and origin. A position of 0 means the column is not part of the key. Here
        // userId=1, packageResourceId=2 and packageId=3 mirror PRIMARY KEY(userId,
        // packageResourceId, packageId).
        _columnsBeanTemplateInfoDBM.put("userId", new TableInfo.Column("userId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanTemplateInfoDBM.put("packageResourceId", new TableInfo.Column("packageResourceId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanTemplateInfoDBM.put("packageId", new TableInfo.Column("packageId", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanTemplateInfoDBM.put("resourceCode", new TableInfo.Column("resourceCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanTemplateInfoDBM.put("isPainted", new TableInfo.Column("isPainted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanTemplateInfoDBM.put("isOffline", new TableInfo.Column("isOffline", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanTemplateInfoDBM.put("isSvgDone", new TableInfo.Column("isSvgDone", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // paintProgress is the only REAL column in this table. If its affinity changes in the
        // CREATE statement but not here, the equality check fails and the open is rejected.
        _columnsBeanTemplateInfoDBM.put("paintProgress", new TableInfo.Column("paintProgress", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // A false not-null flag must go with a column declared without NOT NULL, as paintPathJson
        // is. A nullable text column left marked true here would cause a false mismatch.
        _columnsBeanTemplateInfoDBM.put("paintPathJson", new TableInfo.Column("paintPathJson", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanTemplateInfoDBM.put("isRewardStatus", new TableInfo.Column("isRewardStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanTemplateInfoDBM.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanTemplateInfoDBM.put("blockAboutCustomColor", new TableInfo.Column("blockAboutCustomColor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanTemplateInfoDBM.put("blockAboutCustomOriginalColor", new TableInfo.Column("blockAboutCustomOriginalColor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanTemplateInfoDBM.put("colorListAboutCustomColor", new TableInfo.Column("colorListAboutCustomColor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanTemplateInfoDBM.put("colorListAboutOriginalColor", new TableInfo.Column("colorListAboutOriginalColor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanTemplateInfoDBM.put("blockAboutMaterialNameList", new TableInfo.Column("blockAboutMaterialNameList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanTemplateInfoDBM.put("colorListAboutMaterialNameList", new TableInfo.Column("colorListAboutMaterialNameList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanTemplateInfoDBM.put("isApplyToAllMaterial", new TableInfo.Column("isApplyToAllMaterial", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanTemplateInfoDBM.put("applyToAllMaterialName", new TableInfo.Column("applyToAllMaterialName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanTemplateInfoDBM.put("applyToAllMaterialMode", new TableInfo.Column("applyToAllMaterialMode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanTemplateInfoDBM.put("blockUndonePainted", new TableInfo.Column("blockUndonePainted", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanTemplateInfoDBM.put("blockUndonePaint", new TableInfo.Column("blockUndonePaint", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanTemplateInfoDBM.put("swipePointRecordFilePath", new TableInfo.Column("swipePointRecordFilePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanTemplateInfoDBM.put("finishTimes", new TableInfo.Column("finishTimes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanTemplateInfoDBM.put("isUsedCustomColor", new TableInfo.Column("isUsedCustomColor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanTemplateInfoDBM.put("coverPath", new TableInfo.Column("coverPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanTemplateInfoDBM.put("removeWaterMark", new TableInfo.Column("removeWaterMark", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanTemplateInfoDBM.put("resourceMd5", new TableInfo.Column("resourceMd5", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanTemplateInfoDBM.put("animationMd5", new TableInfo.Column("animationMd5", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanTemplateInfoDBM.put("blockTemplate", new TableInfo.Column("blockTemplate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanTemplateInfoDBM.put("thumbnailUrl", new TableInfo.Column("thumbnailUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanTemplateInfoDBM.put("pdfLineFilePath", new TableInfo.Column("pdfLineFilePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanTemplateInfoDBM.put("pngLineFilePath", new TableInfo.Column("pngLineFilePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanTemplateInfoDBM.put("solidFilePath", new TableInfo.Column("solidFilePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanTemplateInfoDBM.put("clipPngFilePath", new TableInfo.Column("clipPngFilePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanTemplateInfoDBM.put("blockJsonFilePath", new TableInfo.Column("blockJsonFilePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanTemplateInfoDBM.put("paintProgressJsonFilePath", new TableInfo.Column("paintProgressJsonFilePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanTemplateInfoDBM.put("paintProgressBitmapFilePath", new TableInfo.Column("paintProgressBitmapFilePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanTemplateInfoDBM.put("paintProgressAreaFilePath", new TableInfo.Column("paintProgressAreaFilePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanTemplateInfoDBM.put("paintedFinishFilePath", new TableInfo.Column("paintedFinishFilePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanTemplateInfoDBM.put("allBlockSize", new TableInfo.Column("allBlockSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanTemplateInfoDBM.put("allColorSize", new TableInfo.Column("allColorSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanTemplateInfoDBM.put("imgWidth", new TableInfo.Column("imgWidth", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanTemplateInfoDBM.put("imgHeight", new TableInfo.Column("imgHeight", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys or indices are declared, so both expected sets are empty. An index added
        // to the live table alone would make the comparison fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysBeanTemplateInfoDBM = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBeanTemplateInfoDBM = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBeanTemplateInfoDBM = new TableInfo("BeanTemplateInfoDBM", _columnsBeanTemplateInfoDBM, _foreignKeysBeanTemplateInfoDBM, _indicesBeanTemplateInfoDBM);
        // Reads the live table definition from the open database. A table that is missing produces
        // an empty TableInfo, which then fails the equality check.
        final TableInfo _existingBeanTemplateInfoDBM = TableInfo.read(_db, "BeanTemplateInfoDBM");
        // TableInfo equality covers the name, the columns with their types, nullability and key
        // positions, the foreign keys and the indices.
        if (!_infoBeanTemplateInfoDBM.equals(_existingBeanTemplateInfoDBM)) {
          // The failure text names the table and the entity class and prints both descriptions.
          // Room uses this text in the error it raises when the schema is rejected.
          return new RoomOpenHelper.ValidationResult(false, "BeanTemplateInfoDBM(com.obtetro.coloringbynumber.bean.BeanTemplateInfoDBM).\n"
                  + " Expected:\n" + _infoBeanTemplateInfoDBM + "\n"
                  + " Found:\n" + _existingBeanTemplateInfoDBM);
        }
        // Four columns. goodsId, userId and goodsLinkInfo take key positions 1 to 3, in the order
        // of the PRIMARY KEY clause, and goodsNum is the only non-key column.
        final HashMap<String, TableInfo.Column> _columnsGoodsBoughtBean = new HashMap<String, TableInfo.Column>(4);
        _columnsGoodsBoughtBean.put("goodsId", new TableInfo.Column("goodsId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGoodsBoughtBean.put("goodsNum", new TableInfo.Column("goodsNum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGoodsBoughtBean.put("userId", new TableInfo.Column("userId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGoodsBoughtBean.put("goodsLinkInfo", new TableInfo.Column("goodsLinkInfo", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGoodsBoughtBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGoodsBoughtBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGoodsBoughtBean = new TableInfo("GoodsBoughtBean", _columnsGoodsBoughtBean, _foreignKeysGoodsBoughtBean, _indicesGoodsBoughtBean);
        final TableInfo _existingGoodsBoughtBean = TableInfo.read(_db, "GoodsBoughtBean");
        if (!_infoGoodsBoughtBean.equals(_existingGoodsBoughtBean)) {
          return new RoomOpenHelper.ValidationResult(false, "GoodsBoughtBean(com.obtetro.coloringbynumber.bean.GoodsBoughtBean).\n"
                  + " Expected:\n" + _infoGoodsBoughtBean + "\n"
                  + " Found:\n" + _existingGoodsBoughtBean);
        }
        // Nine columns. Only taskId at position 1 and userId at position 2 form the key, and the
        // two JSON text columns are the only ones allowed to be null.
        final HashMap<String, TableInfo.Column> _columnsTaskBean = new HashMap<String, TableInfo.Column>(9);
        _columnsTaskBean.put("taskId", new TableInfo.Column("taskId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskBean.put("userId", new TableInfo.Column("userId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskBean.put("finishTimestamp", new TableInfo.Column("finishTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskBean.put("blockFinishNum", new TableInfo.Column("blockFinishNum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskBean.put("blockGrandFinishNum", new TableInfo.Column("blockGrandFinishNum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskBean.put("alreadyReceivePicIdJson", new TableInfo.Column("alreadyReceivePicIdJson", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskBean.put("waitReceivePicIdJson", new TableInfo.Column("waitReceivePicIdJson", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskBean.put("isReceived", new TableInfo.Column("isReceived", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskBean.put("worksFinishNum", new TableInfo.Column("worksFinishNum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTaskBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTaskBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTaskBean = new TableInfo("TaskBean", _columnsTaskBean, _foreignKeysTaskBean, _indicesTaskBean);
        final TableInfo _existingTaskBean = TableInfo.read(_db, "TaskBean");
        if (!_infoTaskBean.equals(_existingTaskBean)) {
          return new RoomOpenHelper.ValidationResult(false, "TaskBean(com.obtetro.coloringbynumber.bean.TaskBean).\n"
                  + " Expected:\n" + _infoTaskBean + "\n"
                  + " Found:\n" + _existingTaskBean);
        }
        // Nine columns, with categoryId, categoryName and userId at key positions 1, 2 and 3.
        // alreadyCollectionPicIdJson is the single nullable column.
        final HashMap<String, TableInfo.Column> _columnsHobbyCollectedBean = new HashMap<String, TableInfo.Column>(9);
        _columnsHobbyCollectedBean.put("categoryId", new TableInfo.Column("categoryId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHobbyCollectedBean.put("categoryName", new TableInfo.Column("categoryName", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHobbyCollectedBean.put("userId", new TableInfo.Column("userId", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHobbyCollectedBean.put("badgeUrl", new TableInfo.Column("badgeUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHobbyCollectedBean.put("isReceived", new TableInfo.Column("isReceived", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHobbyCollectedBean.put("isShowTips", new TableInfo.Column("isShowTips", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHobbyCollectedBean.put("receivedTime", new TableInfo.Column("receivedTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHobbyCollectedBean.put("templateTotalNum", new TableInfo.Column("templateTotalNum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHobbyCollectedBean.put("alreadyCollectionPicIdJson", new TableInfo.Column("alreadyCollectionPicIdJson", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHobbyCollectedBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHobbyCollectedBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHobbyCollectedBean = new TableInfo("HobbyCollectedBean", _columnsHobbyCollectedBean, _foreignKeysHobbyCollectedBean, _indicesHobbyCollectedBean);
        final TableInfo _existingHobbyCollectedBean = TableInfo.read(_db, "HobbyCollectedBean");
        if (!_infoHobbyCollectedBean.equals(_existingHobbyCollectedBean)) {
          return new RoomOpenHelper.ValidationResult(false, "HobbyCollectedBean(com.obtetro.coloringbynumber.bean.HobbyCollectedBean).\n"
                  + " Expected:\n" + _infoHobbyCollectedBean + "\n"
                  + " Found:\n" + _existingHobbyCollectedBean);
        }
        // Seven columns, all not-null. userId, resourceId and code take key positions 1, 2 and 3,
        // matching the CREATE statement for MediaCacheBean.
        final HashMap<String, TableInfo.Column> _columnsMediaCacheBean = new HashMap<String, TableInfo.Column>(7);
        _columnsMediaCacheBean.put("userId", new TableInfo.Column("userId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaCacheBean.put("resourceId", new TableInfo.Column("resourceId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaCacheBean.put("code", new TableInfo.Column("code", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaCacheBean.put("md5", new TableInfo.Column("md5", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaCacheBean.put("cachePath", new TableInfo.Column("cachePath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaCacheBean.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaCacheBean.put("unlockTime", new TableInfo.Column("unlockTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMediaCacheBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMediaCacheBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMediaCacheBean = new TableInfo("MediaCacheBean", _columnsMediaCacheBean, _foreignKeysMediaCacheBean, _indicesMediaCacheBean);
        final TableInfo _existingMediaCacheBean = TableInfo.read(_db, "MediaCacheBean");
        if (!_infoMediaCacheBean.equals(_existingMediaCacheBean)) {
          return new RoomOpenHelper.ValidationResult(false, "MediaCacheBean(com.obtetro.coloringbynumber.bean.MediaCacheBean).\n"
                  + " Expected:\n" + _infoMediaCacheBean + "\n"
                  + " Found:\n" + _existingMediaCacheBean);
        }
        // Reached only when all five tables matched, so the open goes ahead with no error message.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "ef58866f673445132c454ca4325cc494", "8baafa68667dc7494eec0e6d2894c134");
    // The helper configuration takes its context and file name from the Room configuration. Its
    // callback is the RoomOpenHelper built above, so all lifecycle events pass through the
    // delegate.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the configuration, so the concrete SQLite helper is chosen by whoever
    // built the database.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // The tracker watches exactly the five entity tables by name. A table created above but left out
  // here would never notify observers of its changes.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no full-text shadow tables and no views that
    // depend on other tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "BeanTemplateInfoDBM","GoodsBoughtBean","TaskBean","HobbyCollectedBean","MediaCacheBean");
  }

  // Empties all five tables and keeps the tables themselves.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the configuration allows main-thread queries.
    // The deletes and VACUUM that follow can be slow.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All five deletes share one transaction. If any of them throws, setTransactionSuccessful is
      // skipped and endTransaction rolls the whole set back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `BeanTemplateInfoDBM`");
      _db.execSQL("DELETE FROM `GoodsBoughtBean`");
      _db.execSQL("DELETE FROM `TaskBean`");
      _db.execSQL("DELETE FROM `HobbyCollectedBean`");
      _db.execSQL("DELETE FROM `MediaCacheBean`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction sits in finally so the transaction is always closed, on both the success
      // and failure paths.
      super.endTransaction();
      // Forces a full checkpoint so the deleted pages in the write-ahead log are written to the
      // main file. The returned cursor is closed at once because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. If the caller had wrapped this call in an
      // outer transaction, the connection is still in one, and the compaction is skipped instead
      // of throwing.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the converter classes its implementation reports needing. Room
  // checks this against the converters supplied when the database is built.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(TemplateDao.class, TemplateInfoDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(GoodsBoughtDao.class, GoodsBoughtDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(TaskDao.class, TaskDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(HobbyCollectedDao.class, HobbyCollectedDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(MediaCacheDao.class, MediaCacheDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Returns an empty set because this schema declares no auto-migration specs.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Returns an empty list, so upgrading past version 1 relies only on migrations or fallback
  // settings supplied in the configuration.
  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return new ArrayList<Migration>();
  }

  // Double-checked locking: the unlocked read serves every call after the first. Only the first
  // callers take the monitor of this database object.
  @Override
  public TemplateDao daoTemplate() {
    if (_daoTemplateInfo != null) {
      return _daoTemplateInfo;
    } else {
      synchronized(this) {
        // The second check inside the lock stops a duplicate. For example, threads A and B both
        // see null, A creates the instance, then B enters, finds it set and returns the same
        // object.
        if(_daoTemplateInfo == null) {
          // The implementation receives this database, so every query it runs goes through this
          // class's open helper and invalidation tracker.
          _daoTemplateInfo = new TemplateInfoDaoImpl(this);
        }
        return _daoTemplateInfo;
      }
    }
  }

  // Same lazy single-instance pattern as daoTemplate(). All callers share one GoodsBoughtDaoImpl
  // bound to this database.
  @Override
  public GoodsBoughtDao goodsBoughtDao() {
    if (_goodsBoughtDao != null) {
      return _goodsBoughtDao;
    } else {
      synchronized(this) {
        // Re-checked under the lock, so two threads racing past the unlocked read still build only
        // one implementation.
        if(_goodsBoughtDao == null) {
          _goodsBoughtDao = new GoodsBoughtDaoImpl(this);
        }
        return _goodsBoughtDao;
      }
    }
  }

  // Returns the one TaskDaoImpl for this database, creating it on first use under the monitor of
  // this object.
  @Override
  public TaskDao taskDao() {
    if (_taskDao != null) {
      return _taskDao;
    } else {
      synchronized(this) {
        // Without this inner null check, a thread that waited on the lock would overwrite the
        // instance another thread had just published.
        if(_taskDao == null) {
          _taskDao = new TaskDaoImpl(this);
        }
        return _taskDao;
      }
    }
  }

  // Lazily creates and caches the HobbyCollectedDaoImpl. The volatile field lets later calls
  // return it without locking.
  @Override
  public HobbyCollectedDao hobbyCollectedDao() {
    if (_hobbyCollectedDao != null) {
      return _hobbyCollectedDao;
    } else {
      synchronized(this) {
        if(_hobbyCollectedDao == null) {
          _hobbyCollectedDao = new HobbyCollectedDaoImpl(this);
        }
        return _hobbyCollectedDao;
      }
    }
  }

  // Same pattern for the media cache DAO. It is built once per database instance, and after that
  // every call returns the cached field.
  @Override
  public MediaCacheDao daoMediaCache() {
    if (_daoMediaCache != null) {
      return _daoMediaCache;
    } else {
      synchronized(this) {
        if(_daoMediaCache == null) {
          // Construction happens only while holding the lock. The volatile write then publishes
          // the fully built object to threads taking the unlocked path.
          _daoMediaCache = new MediaCacheDaoImpl(this);
        }
        return _daoMediaCache;
      }
    }
  }
}
