/*
 * Backs a Room database of six content tables and manages their schema, change tracking and
 * data-access objects. createOpenHelper gives the platform a RoomOpenHelper whose delegate creates
 * the tables on a fresh file and validates them against the expected column layout after
 * migration. The delegate's onOpen also records the open connection, so the invalidation tracker
 * built by createInvalidationTracker can watch the same six tables. The DAO getters lazily build
 * one implementation per table family, each constructed with this database, and share the
 * instance's monitor for that step. clearAllTables empties every entity table in one transaction
 * and then compacts the file.
 */
package com.obtetro.coloringbynumber.room;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.obtetro.coloringbynumber.room.dao.BannerInfoDao;
import com.obtetro.coloringbynumber.room.dao.BannerInfoDaoImpl;
import com.obtetro.coloringbynumber.room.dao.CategoryDao;
import com.obtetro.coloringbynumber.room.dao.CategoryDaoImpl;
import com.obtetro.coloringbynumber.room.dao.ExtensionDao;
import com.obtetro.coloringbynumber.room.dao.ExtensionDaoImpl;
import com.obtetro.coloringbynumber.room.dao.LanguageDao;
import com.obtetro.coloringbynumber.room.dao.LanguageDaoImpl;
import com.obtetro.coloringbynumber.room.dao.PackageDao;
import com.obtetro.coloringbynumber.room.dao.PackageDaoImpl;
import com.obtetro.coloringbynumber.room.dao.ResourceDao;
import com.obtetro.coloringbynumber.room.dao.ResourceDaoImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete Room database whose schema, at version 1, is fixed by the SQL strings and TableInfo
 * expectations below. The two must describe identical tables, because validation compares them
 * column by column. Warnings about unchecked casts and deprecated Room APIs are silenced for the
 * whole class.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DBDataManager_Impl extends DBDataManager {
  // Cached PackageDao, null until daoPackage first runs; volatile so a thread that reads it
  // without the lock sees a fully constructed object.
  private volatile PackageDao _daoBusinessPackage;

  // Cached LanguageDao, filled once by daoLanguage under the same double-checked scheme as the
  // other DAO fields.
  private volatile LanguageDao _daoLanguage;

  // Cached ResourceDao for the resource contents table, set at most once by daoResource.
  private volatile ResourceDao _daoResourceContents;

  // Cached CategoryDao, created lazily by daoCategory and then reused for the life of this
  // database object.
  private volatile CategoryDao _daoCategory;

  // Cached ExtensionDao, created lazily by daoExtension and reused afterwards.
  private volatile ExtensionDao _daoExtensionCategory;

  // Cached BannerInfoDao, created lazily by bannerInfoDao and reused afterwards.
  private volatile BannerInfoDao _bannerInfoDao;

  // Called by Room when the database is built. It wires the schema delegate into an open helper
  // but opens nothing itself; the helper creates or opens the file only when a readable or
  // writable database is first requested.
  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The delegate is constructed with schema version 1. The two strings passed after it are the
    // identity hash and the legacy hash, which RoomOpenHelper compares against the value stored in
    // room_master_table when the file is opened. A schema change without a matching hash update is
    // therefore rejected at open time.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      // Runs on a brand-new database file. Every statement uses IF NOT EXISTS, so running it over
      // tables that already exist leaves those tables and their rows untouched.
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // The id column is the sole primary key and is TEXT NOT NULL, so rows are keyed by string
        // ids and a second row with the same id conflicts with the first. Columns with the
        // snapshot_ prefix sit flat in this same row rather than in a separate table. Counters and
        // flags such as save, complete, click and isGuess are NOT NULL, while most other fields
        // accept null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `BeanBusinessPackageDBM` (`id` TEXT NOT NULL, `creator` TEXT, `createTime` TEXT, `updater` TEXT, `updateTime` TEXT, `deleted` INTEGER, `projectId` TEXT, `packageId` TEXT, `defaultText` TEXT, `activeDate` TEXT, `includeCountry` TEXT, `excludeCountry` TEXT, `sequence` INTEGER, `status` TEXT, `categoryIds` TEXT, `categoryNames` TEXT, `statusDesc` TEXT, `payType` TEXT, `platform` TEXT, `payTypeName` TEXT, `payTypeCode` TEXT, `contentType` TEXT, `timeMode` TEXT, `showVersion` TEXT, `bizType` TEXT, `code` TEXT, `resource` TEXT, `thumbnail` TEXT, `otherResource` TEXT, `versionFlag` TEXT, `save` INTEGER NOT NULL, `complete` INTEGER NOT NULL, `click` INTEGER NOT NULL, `isNew` INTEGER NOT NULL, `isForYou` INTEGER NOT NULL, `difficultyStarLevel` TEXT, `isGuess` INTEGER NOT NULL, `isSpecial` INTEGER NOT NULL, `snapshot_id` TEXT, `snapshot_creator` TEXT, `snapshot_createTime` TEXT, `snapshot_updater` TEXT, `snapshot_updateTime` TEXT, `snapshot_deleted` INTEGER, `snapshot_projectId` TEXT, `snapshot_code` TEXT, `snapshot_resource` TEXT, `snapshot_thumbnail` TEXT, `snapshot_otherResource` TEXT, `snapshot_typeDesc` TEXT, `snapshot_type` TEXT, `snapshot_version` TEXT, `snapshot_resourceContentIds` TEXT, `snapshot_resourceContentSnapshotList` TEXT, `snapshot_bizType` TEXT, PRIMARY KEY(`id`))");
        // Uses the same id scheme as the package table. Columns prefixed contentSnapshot_ are
        // stored inline, and only contentSnapshot_resourceWidth and contentSnapshot_resourceHeight
        // use REAL affinity, so they hold floating-point values. isGuess is the only NOT NULL
        // column besides id.
        db.execSQL("CREATE TABLE IF NOT EXISTS `BeanResourceContentsDBM` (`id` TEXT NOT NULL, `creator` TEXT, `createTime` TEXT, `updater` TEXT, `updateTime` TEXT, `deleted` INTEGER, `businessPackageId` TEXT, `packageId` TEXT, `contentId` TEXT, `sequence` INTEGER, `payTypeCode` TEXT, `payType` TEXT, `defaultText` TEXT, `extInfo` TEXT, `bizType` TEXT, `projectId` TEXT, `code` TEXT, `resource` TEXT, `thumbnail` TEXT, `otherResource` TEXT, `deleteFlag` TEXT, `caiZhiMoShi` TEXT, `caiZhiMoShiDesc` TEXT, `status` TEXT, `isGuess` INTEGER NOT NULL, `contentSnapshot_id` TEXT, `contentSnapshot_creator` TEXT, `contentSnapshot_createTime` TEXT, `contentSnapshot_updater` TEXT, `contentSnapshot_updateTime` TEXT, `contentSnapshot_deleted` INTEGER, `contentSnapshot_projectId` TEXT, `contentSnapshot_code` TEXT, `contentSnapshot_resource` TEXT, `contentSnapshot_thumbnail` TEXT, `contentSnapshot_otherResource` TEXT, `contentSnapshot_version` TEXT, `contentSnapshot_type` TEXT, `contentSnapshot_innerTag` TEXT, `contentSnapshot_copyright` INTEGER, `contentSnapshot_aiPath` TEXT, `contentSnapshot_psdPath` TEXT, `contentSnapshot_resourceWidth` REAL, `contentSnapshot_resourceHeight` REAL, `contentSnapshot_animation` TEXT, PRIMARY KEY(`id`))");
        // Category rows. startDateTimeStamp, endDateTimeStamp and isBought are NOT NULL, while the
        // textual startDate and endDate beside them may be null, so the two date forms are stored
        // independently. The list-like fields kkrBusinessPackageList and kkrExtensionCategoryList
        // are stored as TEXT.
        db.execSQL("CREATE TABLE IF NOT EXISTS `BeanCategoryDBM` (`id` TEXT NOT NULL, `creator` TEXT, `createTime` TEXT, `updater` TEXT, `updateTime` TEXT, `deleted` INTEGER, `projectId` TEXT, `defaultText` TEXT, `platform` TEXT, `type` TEXT, `sequence` INTEGER, `status` TEXT, `bizType` TEXT, `showVersion` TEXT, `projectName` TEXT, `platformName` TEXT, `typeName` TEXT, `kkrBusinessPackageList` TEXT, `kkrExtensionCategoryList` TEXT, `pageSize` TEXT, `startDate` TEXT, `endDate` TEXT, `coverPicture` TEXT, `okPicture` TEXT, `isPereferenceTag` TEXT, `startDateTimeStamp` INTEGER NOT NULL, `endDateTimeStamp` INTEGER NOT NULL, `worksTotal` TEXT, `androidProductId` TEXT, `androidProProductId` TEXT, `briefIntroduction` TEXT, `updateFrequency` TEXT, `payTypeDesc` TEXT, `isBought` INTEGER NOT NULL, `icon` TEXT, `detail` TEXT, `icon_gray` TEXT, PRIMARY KEY(`id`))");
        // Extension category rows. startDateTimeStamp is the only NOT NULL column besides id, and
        // this table has no end timestamp column to pair with it, unlike the category table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `BeanExtensionCategoryDBM` (`id` TEXT NOT NULL, `creator` TEXT, `createTime` TEXT, `updater` TEXT, `updateTime` TEXT, `deleted` INTEGER, `projectId` TEXT, `location` TEXT, `categoryId` TEXT, `packageId` TEXT, `sequence` INTEGER, `onlineStatus` INTEGER, `relationType` TEXT, `description` TEXT, `showVersion` TEXT, `bizType` TEXT, `isFirst` TEXT, `numberOfIssues` TEXT, `startDate` TEXT, `endDate` TEXT, `startDateTimeStamp` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Language rows, where every column except id may be null. deleted is placed second here;
        // the validation map does not need to follow this order because columns are compared by
        // name.
        db.execSQL("CREATE TABLE IF NOT EXISTS `BeanLanguageDBM` (`id` TEXT NOT NULL, `deleted` INTEGER, `creator` TEXT, `createTime` TEXT, `updater` TEXT, `updateTime` TEXT, `projectId` TEXT, `defaultText` TEXT, `language` TEXT, `value` TEXT, `languages` TEXT, `projectName` TEXT, PRIMARY KEY(`id`))");
        // Banner rows are far stricter than the other tables. Apart from showVersion, resource,
        // resourceCode, bannerImgAddress and bannerDetailAddress, every column is NOT NULL, so
        // SQLite rejects any insert or update that leaves one of them null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `BannerInfoBean` (`id` TEXT NOT NULL, `showVersion` TEXT, `deleted` INTEGER NOT NULL, `projectId` TEXT NOT NULL, `extensionImg` TEXT NOT NULL, `jumpLink` TEXT NOT NULL, `relationType` TEXT NOT NULL, `resourceId` TEXT NOT NULL, `includeCountry` TEXT NOT NULL, `excludeCountry` TEXT NOT NULL, `platform` TEXT NOT NULL, `sequence` INTEGER NOT NULL, `onlineStatus` INTEGER NOT NULL, `resource` TEXT, `resourceCode` TEXT, `locationCode` TEXT NOT NULL, `startTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `baseResource` TEXT NOT NULL, `bannerImgAddress` TEXT, `bannerDetailAddress` TEXT, PRIMARY KEY(`id`))");
        // Bookkeeping table that Room reads on later opens to confirm the schema identity. It is
        // not dropped by dropAllTables, cleared by clearAllTables, or watched by the invalidation
        // tracker.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps exactly one row, so rerunning creation overwrites
        // the stored hash instead of adding a second row. The string must equal the identity hash
        // handed to RoomOpenHelper below, or the next open fails the identity check.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ea1ab589a2ea884a995c4de92fc43170')");
      }

      // Used when Room falls back to a destructive migration. It removes the six entity tables and
      // then notifies each registered callback, after which RoomOpenHelper recreates the schema
      // through createAllTables.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Drops use IF EXISTS, so a partially built file where some tables were never created does
        // not abort the reset.
        db.execSQL("DROP TABLE IF EXISTS `BeanBusinessPackageDBM`");
        db.execSQL("DROP TABLE IF EXISTS `BeanResourceContentsDBM`");
        db.execSQL("DROP TABLE IF EXISTS `BeanCategoryDBM`");
        db.execSQL("DROP TABLE IF EXISTS `BeanExtensionCategoryDBM`");
        db.execSQL("DROP TABLE IF EXISTS `BeanLanguageDBM`");
        db.execSQL("DROP TABLE IF EXISTS `BannerInfoBean`");
        // mCallbacks may be null, so it is checked first. The loop reads the size once, so the
        // list is expected not to change while the callbacks run.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      // Runs once the tables exist on a fresh file and forwards the event to each registered
      // callback in list order.
      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        // Guards against a null callback list, as the other lifecycle methods do.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      // Called each time the file is opened, after any creation or migration. The order of steps
      // matters here because callbacks may query the database.
      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // The database handle is stored first, so the base class, and any callback that goes
        // through it, has an open connection to work with.
        mDatabase = db;
        // Sets up change tracking on this connection before user callbacks run, so the tracker
        // built in createInvalidationTracker is ready before any callback touches the tables.
        internalInitInvalidationTracker(db);
        // Callbacks receive the same db that was just recorded and initialised for tracking.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      // Runs before any migration steps execute.
      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Removes full-text-search sync triggers before migrations touch the tables. No FTS tables
        // are declared in this schema, which the empty shadow-table map in
        // createInvalidationTracker also reflects.
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Nothing is restored after migration, matching the absence of FTS tables and their
      // triggers.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // Builds the expected layout of each table in turn, reads the real layout from the file, and
      // stops at the first difference. On a difference it returns a failed result whose message
      // names that table and prints both layouts; RoomOpenHelper then stops the open with an error
      // carrying that message. For example, if an old file lacks contentSnapshot_animation,
      // BeanResourceContentsDBM reads back with 44 columns against 45 expected, the check fails
      // there, and the later tables are not examined.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // The initial capacity of 55 matches the 55 columns added below for this table.
        final HashMap<String, TableInfo.Column> _columnsBeanBusinessPackageDBM = new HashMap<String, TableInfo.Column>(55);
        // The arguments are name, declared type, not-null flag, primary-key position and default
        // value. Position 1 marks id as the first and only key column, while 0 on every other
        // column means that column is outside the key. The null default corresponds to the absence
        // of a DEFAULT clause in the CREATE statement.
        _columnsBeanBusinessPackageDBM.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanBusinessPackageDBM.put("creator", new TableInfo.Column("creator", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanBusinessPackageDBM.put("createTime", new TableInfo.Column("createTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanBusinessPackageDBM.put("updater", new TableInfo.Column("updater", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanBusinessPackageDBM.put("updateTime", new TableInfo.Column("updateTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanBusinessPackageDBM.put("deleted", new TableInfo.Column("deleted", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanBusinessPackageDBM.put("projectId", new TableInfo.Column("projectId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanBusinessPackageDBM.put("packageId", new TableInfo.Column("packageId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanBusinessPackageDBM.put("defaultText", new TableInfo.Column("defaultText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanBusinessPackageDBM.put("activeDate", new TableInfo.Column("activeDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanBusinessPackageDBM.put("includeCountry", new TableInfo.Column("includeCountry", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanBusinessPackageDBM.put("excludeCountry", new TableInfo.Column("excludeCountry", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanBusinessPackageDBM.put("sequence", new TableInfo.Column("sequence", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanBusinessPackageDBM.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanBusinessPackageDBM.put("categoryIds", new TableInfo.Column("categoryIds", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanBusinessPackageDBM.put("categoryNames", new TableInfo.Column("categoryNames", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanBusinessPackageDBM.put("statusDesc", new TableInfo.Column("statusDesc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanBusinessPackageDBM.put("payType", new TableInfo.Column("payType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanBusinessPackageDBM.put("platform", new TableInfo.Column("platform", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanBusinessPackageDBM.put("payTypeName", new TableInfo.Column("payTypeName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanBusinessPackageDBM.put("payTypeCode", new TableInfo.Column("payTypeCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanBusinessPackageDBM.put("contentType", new TableInfo.Column("contentType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanBusinessPackageDBM.put("timeMode", new TableInfo.Column("timeMode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanBusinessPackageDBM.put("showVersion", new TableInfo.Column("showVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanBusinessPackageDBM.put("bizType", new TableInfo.Column("bizType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanBusinessPackageDBM.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanBusinessPackageDBM.put("resource", new TableInfo.Column("resource", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanBusinessPackageDBM.put("thumbnail", new TableInfo.Column("thumbnail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanBusinessPackageDBM.put("otherResource", new TableInfo.Column("otherResource", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanBusinessPackageDBM.put("versionFlag", new TableInfo.Column("versionFlag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The not-null flag true here must mirror the NOT NULL in the CREATE statement; changing
        // one without the other makes validation fail for this table.
        _columnsBeanBusinessPackageDBM.put("save", new TableInfo.Column("save", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanBusinessPackageDBM.put("complete", new TableInfo.Column("complete", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanBusinessPackageDBM.put("click", new TableInfo.Column("click", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanBusinessPackageDBM.put("isNew", new TableInfo.Column("isNew", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanBusinessPackageDBM.put("isForYou", new TableInfo.Column("isForYou", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanBusinessPackageDBM.put("difficultyStarLevel", new TableInfo.Column("difficultyStarLevel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanBusinessPackageDBM.put("isGuess", new TableInfo.Column("isGuess", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanBusinessPackageDBM.put("isSpecial", new TableInfo.Column("isSpecial", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The snapshot_ columns are validated like any other column, so adding or removing one in
        // the CREATE statement requires the same change in this map.
        _columnsBeanBusinessPackageDBM.put("snapshot_id", new TableInfo.Column("snapshot_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanBusinessPackageDBM.put("snapshot_creator", new TableInfo.Column("snapshot_creator", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanBusinessPackageDBM.put("snapshot_createTime", new TableInfo.Column("snapshot_createTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanBusinessPackageDBM.put("snapshot_updater", new TableInfo.Column("snapshot_updater", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanBusinessPackageDBM.put("snapshot_updateTime", new TableInfo.Column("snapshot_updateTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanBusinessPackageDBM.put("snapshot_deleted", new TableInfo.Column("snapshot_deleted", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanBusinessPackageDBM.put("snapshot_projectId", new TableInfo.Column("snapshot_projectId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanBusinessPackageDBM.put("snapshot_code", new TableInfo.Column("snapshot_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanBusinessPackageDBM.put("snapshot_resource", new TableInfo.Column("snapshot_resource", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanBusinessPackageDBM.put("snapshot_thumbnail", new TableInfo.Column("snapshot_thumbnail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanBusinessPackageDBM.put("snapshot_otherResource", new TableInfo.Column("snapshot_otherResource", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanBusinessPackageDBM.put("snapshot_typeDesc", new TableInfo.Column("snapshot_typeDesc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanBusinessPackageDBM.put("snapshot_type", new TableInfo.Column("snapshot_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanBusinessPackageDBM.put("snapshot_version", new TableInfo.Column("snapshot_version", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanBusinessPackageDBM.put("snapshot_resourceContentIds", new TableInfo.Column("snapshot_resourceContentIds", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanBusinessPackageDBM.put("snapshot_resourceContentSnapshotList", new TableInfo.Column("snapshot_resourceContentSnapshotList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanBusinessPackageDBM.put("snapshot_bizType", new TableInfo.Column("snapshot_bizType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys or indices are expected, which matches the CREATE statement, since it
        // declares neither.
        final HashSet<TableInfo.ForeignKey> _foreignKeysBeanBusinessPackageDBM = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBeanBusinessPackageDBM = new HashSet<TableInfo.Index>(0);
        // Expected description of the table, assembled from the column map and the two empty sets
        // above.
        final TableInfo _infoBeanBusinessPackageDBM = new TableInfo("BeanBusinessPackageDBM", _columnsBeanBusinessPackageDBM, _foreignKeysBeanBusinessPackageDBM, _indicesBeanBusinessPackageDBM);
        // Reads the actual columns, keys and indices from the open file. A missing table comes
        // back with no columns and so cannot match.
        final TableInfo _existingBeanBusinessPackageDBM = TableInfo.read(db, "BeanBusinessPackageDBM");
        // Comparison is by content, not identity. Column order does not matter because columns are
        // keyed by name.
        if (! _infoBeanBusinessPackageDBM.equals(_existingBeanBusinessPackageDBM)) {
          // The message names the table and its entity class, then prints the expected and found
          // layouts one after the other; this is the text that appears in the resulting error.
          return new RoomOpenHelper.ValidationResult(false, "BeanBusinessPackageDBM(com.obtetro.coloringbynumber.bean.BeanBusinessPackageDBM).\n"
                  + " Expected:\n" + _infoBeanBusinessPackageDBM + "\n"
                  + " Found:\n" + _existingBeanBusinessPackageDBM);
        }
        // Resource contents expectations; the capacity of 45 matches the columns put below.
        final HashMap<String, TableInfo.Column> _columnsBeanResourceContentsDBM = new HashMap<String, TableInfo.Column>(45);
        // Same key layout as the package table: id is TEXT, not null and at primary-key position
        // 1.
        _columnsBeanResourceContentsDBM.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanResourceContentsDBM.put("creator", new TableInfo.Column("creator", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanResourceContentsDBM.put("createTime", new TableInfo.Column("createTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanResourceContentsDBM.put("updater", new TableInfo.Column("updater", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanResourceContentsDBM.put("updateTime", new TableInfo.Column("updateTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanResourceContentsDBM.put("deleted", new TableInfo.Column("deleted", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanResourceContentsDBM.put("businessPackageId", new TableInfo.Column("businessPackageId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanResourceContentsDBM.put("packageId", new TableInfo.Column("packageId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanResourceContentsDBM.put("contentId", new TableInfo.Column("contentId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanResourceContentsDBM.put("sequence", new TableInfo.Column("sequence", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanResourceContentsDBM.put("payTypeCode", new TableInfo.Column("payTypeCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanResourceContentsDBM.put("payType", new TableInfo.Column("payType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanResourceContentsDBM.put("defaultText", new TableInfo.Column("defaultText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanResourceContentsDBM.put("extInfo", new TableInfo.Column("extInfo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanResourceContentsDBM.put("bizType", new TableInfo.Column("bizType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanResourceContentsDBM.put("projectId", new TableInfo.Column("projectId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanResourceContentsDBM.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanResourceContentsDBM.put("resource", new TableInfo.Column("resource", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanResourceContentsDBM.put("thumbnail", new TableInfo.Column("thumbnail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanResourceContentsDBM.put("otherResource", new TableInfo.Column("otherResource", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanResourceContentsDBM.put("deleteFlag", new TableInfo.Column("deleteFlag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanResourceContentsDBM.put("caiZhiMoShi", new TableInfo.Column("caiZhiMoShi", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanResourceContentsDBM.put("caiZhiMoShiDesc", new TableInfo.Column("caiZhiMoShiDesc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanResourceContentsDBM.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // isGuess is the one not-null column after id in this table, matching its NOT NULL in the
        // CREATE statement.
        _columnsBeanResourceContentsDBM.put("isGuess", new TableInfo.Column("isGuess", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Every contentSnapshot_ column is nullable, so a row may hold null in all of its snapshot
        // fields.
        _columnsBeanResourceContentsDBM.put("contentSnapshot_id", new TableInfo.Column("contentSnapshot_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanResourceContentsDBM.put("contentSnapshot_creator", new TableInfo.Column("contentSnapshot_creator", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanResourceContentsDBM.put("contentSnapshot_createTime", new TableInfo.Column("contentSnapshot_createTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanResourceContentsDBM.put("contentSnapshot_updater", new TableInfo.Column("contentSnapshot_updater", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanResourceContentsDBM.put("contentSnapshot_updateTime", new TableInfo.Column("contentSnapshot_updateTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanResourceContentsDBM.put("contentSnapshot_deleted", new TableInfo.Column("contentSnapshot_deleted", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanResourceContentsDBM.put("contentSnapshot_projectId", new TableInfo.Column("contentSnapshot_projectId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanResourceContentsDBM.put("contentSnapshot_code", new TableInfo.Column("contentSnapshot_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanResourceContentsDBM.put("contentSnapshot_resource", new TableInfo.Column("contentSnapshot_resource", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanResourceContentsDBM.put("contentSnapshot_thumbnail", new TableInfo.Column("contentSnapshot_thumbnail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanResourceContentsDBM.put("contentSnapshot_otherResource", new TableInfo.Column("contentSnapshot_otherResource", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanResourceContentsDBM.put("contentSnapshot_version", new TableInfo.Column("contentSnapshot_version", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanResourceContentsDBM.put("contentSnapshot_type", new TableInfo.Column("contentSnapshot_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanResourceContentsDBM.put("contentSnapshot_innerTag", new TableInfo.Column("contentSnapshot_innerTag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanResourceContentsDBM.put("contentSnapshot_copyright", new TableInfo.Column("contentSnapshot_copyright", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanResourceContentsDBM.put("contentSnapshot_aiPath", new TableInfo.Column("contentSnapshot_aiPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanResourceContentsDBM.put("contentSnapshot_psdPath", new TableInfo.Column("contentSnapshot_psdPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // REAL here must match the REAL in the CREATE statement; declaring it INTEGER or TEXT on
        // only one side breaks validation.
        _columnsBeanResourceContentsDBM.put("contentSnapshot_resourceWidth", new TableInfo.Column("contentSnapshot_resourceWidth", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanResourceContentsDBM.put("contentSnapshot_resourceHeight", new TableInfo.Column("contentSnapshot_resourceHeight", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanResourceContentsDBM.put("contentSnapshot_animation", new TableInfo.Column("contentSnapshot_animation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBeanResourceContentsDBM = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBeanResourceContentsDBM = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBeanResourceContentsDBM = new TableInfo("BeanResourceContentsDBM", _columnsBeanResourceContentsDBM, _foreignKeysBeanResourceContentsDBM, _indicesBeanResourceContentsDBM);
        final TableInfo _existingBeanResourceContentsDBM = TableInfo.read(db, "BeanResourceContentsDBM");
        if (! _infoBeanResourceContentsDBM.equals(_existingBeanResourceContentsDBM)) {
          return new RoomOpenHelper.ValidationResult(false, "BeanResourceContentsDBM(com.obtetro.coloringbynumber.bean.BeanResourceContentsDBM).\n"
                  + " Expected:\n" + _infoBeanResourceContentsDBM + "\n"
                  + " Found:\n" + _existingBeanResourceContentsDBM);
        }
        // Category expectations; the capacity of 37 matches the columns put below.
        final HashMap<String, TableInfo.Column> _columnsBeanCategoryDBM = new HashMap<String, TableInfo.Column>(37);
        _columnsBeanCategoryDBM.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanCategoryDBM.put("creator", new TableInfo.Column("creator", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanCategoryDBM.put("createTime", new TableInfo.Column("createTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanCategoryDBM.put("updater", new TableInfo.Column("updater", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanCategoryDBM.put("updateTime", new TableInfo.Column("updateTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanCategoryDBM.put("deleted", new TableInfo.Column("deleted", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanCategoryDBM.put("projectId", new TableInfo.Column("projectId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanCategoryDBM.put("defaultText", new TableInfo.Column("defaultText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanCategoryDBM.put("platform", new TableInfo.Column("platform", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanCategoryDBM.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanCategoryDBM.put("sequence", new TableInfo.Column("sequence", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanCategoryDBM.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanCategoryDBM.put("bizType", new TableInfo.Column("bizType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanCategoryDBM.put("showVersion", new TableInfo.Column("showVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanCategoryDBM.put("projectName", new TableInfo.Column("projectName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanCategoryDBM.put("platformName", new TableInfo.Column("platformName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanCategoryDBM.put("typeName", new TableInfo.Column("typeName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanCategoryDBM.put("kkrBusinessPackageList", new TableInfo.Column("kkrBusinessPackageList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanCategoryDBM.put("kkrExtensionCategoryList", new TableInfo.Column("kkrExtensionCategoryList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanCategoryDBM.put("pageSize", new TableInfo.Column("pageSize", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanCategoryDBM.put("startDate", new TableInfo.Column("startDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanCategoryDBM.put("endDate", new TableInfo.Column("endDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanCategoryDBM.put("coverPicture", new TableInfo.Column("coverPicture", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanCategoryDBM.put("okPicture", new TableInfo.Column("okPicture", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanCategoryDBM.put("isPereferenceTag", new TableInfo.Column("isPereferenceTag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The two timestamps and isBought are the not-null columns of this table besides id.
        _columnsBeanCategoryDBM.put("startDateTimeStamp", new TableInfo.Column("startDateTimeStamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanCategoryDBM.put("endDateTimeStamp", new TableInfo.Column("endDateTimeStamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanCategoryDBM.put("worksTotal", new TableInfo.Column("worksTotal", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanCategoryDBM.put("androidProductId", new TableInfo.Column("androidProductId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanCategoryDBM.put("androidProProductId", new TableInfo.Column("androidProProductId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanCategoryDBM.put("briefIntroduction", new TableInfo.Column("briefIntroduction", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanCategoryDBM.put("updateFrequency", new TableInfo.Column("updateFrequency", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanCategoryDBM.put("payTypeDesc", new TableInfo.Column("payTypeDesc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // isBought is INTEGER and not null, so every category row stores a definite value for it.
        _columnsBeanCategoryDBM.put("isBought", new TableInfo.Column("isBought", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanCategoryDBM.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanCategoryDBM.put("detail", new TableInfo.Column("detail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanCategoryDBM.put("icon_gray", new TableInfo.Column("icon_gray", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBeanCategoryDBM = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBeanCategoryDBM = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBeanCategoryDBM = new TableInfo("BeanCategoryDBM", _columnsBeanCategoryDBM, _foreignKeysBeanCategoryDBM, _indicesBeanCategoryDBM);
        final TableInfo _existingBeanCategoryDBM = TableInfo.read(db, "BeanCategoryDBM");
        if (! _infoBeanCategoryDBM.equals(_existingBeanCategoryDBM)) {
          return new RoomOpenHelper.ValidationResult(false, "BeanCategoryDBM(com.obtetro.coloringbynumber.bean.BeanCategoryDBM).\n"
                  + " Expected:\n" + _infoBeanCategoryDBM + "\n"
                  + " Found:\n" + _existingBeanCategoryDBM);
        }
        // Extension category expectations; the capacity of 21 matches the columns put below.
        final HashMap<String, TableInfo.Column> _columnsBeanExtensionCategoryDBM = new HashMap<String, TableInfo.Column>(21);
        _columnsBeanExtensionCategoryDBM.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanExtensionCategoryDBM.put("creator", new TableInfo.Column("creator", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanExtensionCategoryDBM.put("createTime", new TableInfo.Column("createTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanExtensionCategoryDBM.put("updater", new TableInfo.Column("updater", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanExtensionCategoryDBM.put("updateTime", new TableInfo.Column("updateTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanExtensionCategoryDBM.put("deleted", new TableInfo.Column("deleted", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanExtensionCategoryDBM.put("projectId", new TableInfo.Column("projectId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanExtensionCategoryDBM.put("location", new TableInfo.Column("location", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanExtensionCategoryDBM.put("categoryId", new TableInfo.Column("categoryId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanExtensionCategoryDBM.put("packageId", new TableInfo.Column("packageId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanExtensionCategoryDBM.put("sequence", new TableInfo.Column("sequence", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanExtensionCategoryDBM.put("onlineStatus", new TableInfo.Column("onlineStatus", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanExtensionCategoryDBM.put("relationType", new TableInfo.Column("relationType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanExtensionCategoryDBM.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanExtensionCategoryDBM.put("showVersion", new TableInfo.Column("showVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanExtensionCategoryDBM.put("bizType", new TableInfo.Column("bizType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanExtensionCategoryDBM.put("isFirst", new TableInfo.Column("isFirst", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanExtensionCategoryDBM.put("numberOfIssues", new TableInfo.Column("numberOfIssues", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanExtensionCategoryDBM.put("startDate", new TableInfo.Column("startDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanExtensionCategoryDBM.put("endDate", new TableInfo.Column("endDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // This is the single not-null column after id in this table, while the textual startDate
        // and endDate stay nullable.
        _columnsBeanExtensionCategoryDBM.put("startDateTimeStamp", new TableInfo.Column("startDateTimeStamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBeanExtensionCategoryDBM = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBeanExtensionCategoryDBM = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBeanExtensionCategoryDBM = new TableInfo("BeanExtensionCategoryDBM", _columnsBeanExtensionCategoryDBM, _foreignKeysBeanExtensionCategoryDBM, _indicesBeanExtensionCategoryDBM);
        final TableInfo _existingBeanExtensionCategoryDBM = TableInfo.read(db, "BeanExtensionCategoryDBM");
        if (! _infoBeanExtensionCategoryDBM.equals(_existingBeanExtensionCategoryDBM)) {
          return new RoomOpenHelper.ValidationResult(false, "BeanExtensionCategoryDBM(com.obtetro.coloringbynumber.bean.BeanExtensionCategoryDBM).\n"
                  + " Expected:\n" + _infoBeanExtensionCategoryDBM + "\n"
                  + " Found:\n" + _existingBeanExtensionCategoryDBM);
        }
        // Language expectations; the capacity of 12 matches the columns put below. The put order
        // differs from the other tables without affecting the comparison.
        final HashMap<String, TableInfo.Column> _columnsBeanLanguageDBM = new HashMap<String, TableInfo.Column>(12);
        _columnsBeanLanguageDBM.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // deleted is a nullable INTEGER here, as in every table except the banner table.
        _columnsBeanLanguageDBM.put("deleted", new TableInfo.Column("deleted", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanLanguageDBM.put("creator", new TableInfo.Column("creator", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanLanguageDBM.put("createTime", new TableInfo.Column("createTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanLanguageDBM.put("updater", new TableInfo.Column("updater", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanLanguageDBM.put("updateTime", new TableInfo.Column("updateTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanLanguageDBM.put("projectId", new TableInfo.Column("projectId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanLanguageDBM.put("defaultText", new TableInfo.Column("defaultText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanLanguageDBM.put("language", new TableInfo.Column("language", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanLanguageDBM.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanLanguageDBM.put("languages", new TableInfo.Column("languages", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeanLanguageDBM.put("projectName", new TableInfo.Column("projectName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBeanLanguageDBM = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBeanLanguageDBM = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBeanLanguageDBM = new TableInfo("BeanLanguageDBM", _columnsBeanLanguageDBM, _foreignKeysBeanLanguageDBM, _indicesBeanLanguageDBM);
        final TableInfo _existingBeanLanguageDBM = TableInfo.read(db, "BeanLanguageDBM");
        if (! _infoBeanLanguageDBM.equals(_existingBeanLanguageDBM)) {
          return new RoomOpenHelper.ValidationResult(false, "BeanLanguageDBM(com.obtetro.coloringbynumber.bean.BeanLanguageDBM).\n"
                  + " Expected:\n" + _infoBeanLanguageDBM + "\n"
                  + " Found:\n" + _existingBeanLanguageDBM);
        }
        // Banner expectations; the capacity of 21 matches the columns put below.
        final HashMap<String, TableInfo.Column> _columnsBannerInfoBean = new HashMap<String, TableInfo.Column>(21);
        _columnsBannerInfoBean.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBannerInfoBean.put("showVersion", new TableInfo.Column("showVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Unlike in the other tables, deleted is not null here.
        _columnsBannerInfoBean.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // From here on, the banner table marks most text columns not null, mirroring its CREATE
        // statement column for column.
        _columnsBannerInfoBean.put("projectId", new TableInfo.Column("projectId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBannerInfoBean.put("extensionImg", new TableInfo.Column("extensionImg", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBannerInfoBean.put("jumpLink", new TableInfo.Column("jumpLink", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBannerInfoBean.put("relationType", new TableInfo.Column("relationType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBannerInfoBean.put("resourceId", new TableInfo.Column("resourceId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBannerInfoBean.put("includeCountry", new TableInfo.Column("includeCountry", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBannerInfoBean.put("excludeCountry", new TableInfo.Column("excludeCountry", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBannerInfoBean.put("platform", new TableInfo.Column("platform", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBannerInfoBean.put("sequence", new TableInfo.Column("sequence", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBannerInfoBean.put("onlineStatus", new TableInfo.Column("onlineStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBannerInfoBean.put("resource", new TableInfo.Column("resource", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBannerInfoBean.put("resourceCode", new TableInfo.Column("resourceCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // locationCode is not null, while the neighbouring resource and resourceCode are nullable,
        // exactly as declared in the CREATE statement.
        _columnsBannerInfoBean.put("locationCode", new TableInfo.Column("locationCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBannerInfoBean.put("startTime", new TableInfo.Column("startTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBannerInfoBean.put("endTime", new TableInfo.Column("endTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBannerInfoBean.put("baseResource", new TableInfo.Column("baseResource", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBannerInfoBean.put("bannerImgAddress", new TableInfo.Column("bannerImgAddress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBannerInfoBean.put("bannerDetailAddress", new TableInfo.Column("bannerDetailAddress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBannerInfoBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBannerInfoBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBannerInfoBean = new TableInfo("BannerInfoBean", _columnsBannerInfoBean, _foreignKeysBannerInfoBean, _indicesBannerInfoBean);
        final TableInfo _existingBannerInfoBean = TableInfo.read(db, "BannerInfoBean");
        if (! _infoBannerInfoBean.equals(_existingBannerInfoBean)) {
          return new RoomOpenHelper.ValidationResult(false, "BannerInfoBean(com.obtetro.coloringbynumber.bean.BannerInfoBean).\n"
                  + " Expected:\n" + _infoBannerInfoBean + "\n"
                  + " Found:\n" + _existingBannerInfoBean);
        }
        // Reached only when all six tables matched their expected layout.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "ea1ab589a2ea884a995c4de92fc43170", "4eae6068ce554bd41d8152e39085bd37");
    // The helper configuration carries the context, the database name from the builder and the
    // RoomOpenHelper callback. A null name, as used for in-memory databases, yields a database
    // with no file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory comes from the database configuration, so whichever SupportSQLiteOpenHelper
    // implementation the builder chose does the actual opening.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    // Room keeps this helper and obtains its readable and writable databases from it. That first
    // request is what triggers the create, migrate, validate and open steps above.
    return _helper;
  }

  // Lists the tables whose writes notify observers. Any new entity table must be added here, or
  // observers cannot watch it.
  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Empty because the schema has no FTS tables whose shadow tables would need mapping.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    // Empty because no database views are declared, so no view needs expanding into its base
    // tables.
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The six names must match the table names in the CREATE statements exactly, since the tracker
    // refers to tables by these strings.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "BeanBusinessPackageDBM","BeanResourceContentsDBM","BeanCategoryDBM","BeanExtensionCategoryDBM","BeanLanguageDBM","BannerInfoBean");
  }

  // Deletes every row from the six entity tables while keeping the tables themselves, then flushes
  // the write-ahead log and compacts the file. It must run off the main thread and writes through
  // the writable database.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    // Requesting the writable database here may itself run creation or migration through the open
    // helper, if that has not happened yet.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All six deletes share one transaction within this call, so either every table is emptied
      // or, on failure, none is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `BeanBusinessPackageDBM`");
      _db.execSQL("DELETE FROM `BeanResourceContentsDBM`");
      _db.execSQL("DELETE FROM `BeanCategoryDBM`");
      _db.execSQL("DELETE FROM `BeanExtensionCategoryDBM`");
      _db.execSQL("DELETE FROM `BeanLanguageDBM`");
      _db.execSQL("DELETE FROM `BannerInfoBean`");
      // Success is marked only after the last delete. An exception in any delete skips this step,
      // and endTransaction then rolls the changes back.
      super.setTransactionSuccessful();
    } finally {
      // Runs even when a delete threw, so the transaction is closed before the cleanup steps.
      super.endTransaction();
      // A full checkpoint moves pages from the write-ahead log into the main file. The returned
      // cursor is closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. It is therefore skipped when clearAllTables was
      // called within an outer transaction that is still open, for example from inside
      // runInTransaction.
      if (!_db.inTransaction()) {
        // Rebuilds the file so that the space freed by the deletes is given back rather than left
        // as free pages.
        _db.execSQL("VACUUM");
      }
    }
  }

  // Tells Room which type converter classes each DAO needs, keyed by DAO interface, so the
  // database can check that the required converters are available.
  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Each entry's list comes from that implementation's static getRequiredConverters.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(PackageDao.class, PackageDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(LanguageDao.class, LanguageDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ResourceDao.class, ResourceDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(CategoryDao.class, CategoryDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ExtensionDao.class, ExtensionDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(BannerInfoDao.class, BannerInfoDaoImpl.getRequiredConverters());
    // Holds six entries, one for each DAO getter below.
    return _typeConvertersMap;
  }

  // No auto-migration specs are declared, so the returned set is empty. Any schema upgrade
  // therefore depends on migrations supplied to the builder or on destructive fallback.
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // A new empty set is created on each call.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // The spec map passed in is ignored, and an empty list of auto migrations is returned, since
  // none are declared for this schema.
  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  // Returns one shared PackageDao per database instance using double-checked locking. The unlocked
  // read covers the common case, and the locked recheck makes two racing threads end up with the
  // same object. For example, if two threads both see null, the first to take the lock builds the
  // DAO; the second, on entering, finds the field set and returns that DAO.
  @Override
  public PackageDao daoPackage() {
    // Fast path without locking; because the field is volatile, a non-null read yields a fully
    // constructed object.
    if (_daoBusinessPackage != null) {
      return _daoBusinessPackage;
    } else {
      // Locks on the database itself, the same monitor every DAO getter uses, so the creation of
      // different DAOs is serialized as well.
      synchronized(this) {
        // Rechecks under the lock, since another thread may have built the DAO between the first
        // check and acquiring the lock.
        if(_daoBusinessPackage == null) {
          // The DAO receives this database, through which it runs its queries.
          _daoBusinessPackage = new PackageDaoImpl(this);
        }
        return _daoBusinessPackage;
      }
    }
  }

  // Uses the same double-checked lazy creation as daoPackage, producing one LanguageDao per
  // database instance.
  @Override
  public LanguageDao daoLanguage() {
    if (_daoLanguage != null) {
      return _daoLanguage;
    } else {
      synchronized(this) {
        if(_daoLanguage == null) {
          _daoLanguage = new LanguageDaoImpl(this);
        }
        return _daoLanguage;
      }
    }
  }

  // Lazily builds and caches the single ResourceDao, rechecking under the shared lock.
  @Override
  public ResourceDao daoResource() {
    if (_daoResourceContents != null) {
      return _daoResourceContents;
    } else {
      synchronized(this) {
        if(_daoResourceContents == null) {
          _daoResourceContents = new ResourceDaoImpl(this);
        }
        return _daoResourceContents;
      }
    }
  }

  // Lazily builds and caches the single CategoryDao in the same way.
  @Override
  public CategoryDao daoCategory() {
    if (_daoCategory != null) {
      return _daoCategory;
    } else {
      synchronized(this) {
        if(_daoCategory == null) {
          _daoCategory = new CategoryDaoImpl(this);
        }
        return _daoCategory;
      }
    }
  }

  // Lazily builds and caches the single ExtensionDao in the same way.
  @Override
  public ExtensionDao daoExtension() {
    if (_daoExtensionCategory != null) {
      return _daoExtensionCategory;
    } else {
      synchronized(this) {
        if(_daoExtensionCategory == null) {
          _daoExtensionCategory = new ExtensionDaoImpl(this);
        }
        return _daoExtensionCategory;
      }
    }
  }

  // Lazily builds and caches the single BannerInfoDao. Like the other getters, it takes the
  // database's monitor only on calls made before the field is set.
  @Override
  public BannerInfoDao bannerInfoDao() {
    if (_bannerInfoDao != null) {
      return _bannerInfoDao;
    } else {
      // Shares this lock with the other getters and with any other code that synchronizes on this
      // database object.
      synchronized(this) {
        if(_bannerInfoDao == null) {
          _bannerInfoDao = new BannerInfoDaoImpl(this);
        }
        return _bannerInfoDao;
      }
    }
  }
}
