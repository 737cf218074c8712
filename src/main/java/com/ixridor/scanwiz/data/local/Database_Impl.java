/*
 * Builds and opens the SQLite database behind Database. It creates the History table with a unique
 * index on data, checks an upgraded schema against the expected one, tracks History for change
 * notifications and hands out one lazily built HistoryDaoImpl. createOpenHelper wires a
 * RoomOpenHelper delegate into the configured open-helper factory, and that delegate's callbacks
 * run table creation, open-time setup and the post-migration check. clearAllTables empties History
 * and then compacts the file.
 */
package com.ixridor.scanwiz.data.local;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public final class Database_Impl extends Database {

  /**
   * Volatile so that threads reading without the lock in historyDao() see a DAO that was fully
   * built under the lock.
   */
  private volatile HistoryDao daoInstance;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The 2 given to the delegate is the schema version, and the first hash string passed after it
    // matches the one createAllTables stores in room_master_table.
    RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column names, types and NOT NULL flags must stay in step with the expected map built in
        // validateMigration(), or the comparison there fails.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `History` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `data` TEXT NOT NULL, `format` TEXT NOT NULL, `stared` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `friendlyType` TEXT NOT NULL, `friendlyText` TEXT NOT NULL, `name` TEXT NOT NULL)");
        // Unique, so no two rows can share a data value, and the INSERT OR REPLACE in
        // HistoryDaoImpl resolves a clash on it by replacing the older row.
        _db.execSQL("CREATE UNIQUE INDEX `index_History_data` ON `History` (`data`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"2a769c10abbc5fbac2e82f9df3b053b2\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `History`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // The null test skips the loop when no callback list exists.
        if (Database_Impl.this.mCallbacks != null) {
          int _size = Database_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            Database_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open database is stored and the invalidation tracker is set up before any user
        // callback runs, so the callbacks see a ready database.
        Database_Impl.this.mDatabase = _db;
        Database_Impl.this.internalInitInvalidationTracker(_db);
        if (Database_Impl.this.mCallbacks != null) {
          int _size = Database_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            Database_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        HashMap<String, TableInfo.Column> _columnsHistory = new HashMap<>(8);
        _columnsHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsHistory.put("data", new TableInfo.Column("data", "TEXT", true, 0));
        _columnsHistory.put("format", new TableInfo.Column("format", "TEXT", true, 0));
        _columnsHistory.put("stared", new TableInfo.Column("stared", "INTEGER", true, 0));
        _columnsHistory.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0));
        _columnsHistory.put("friendlyType", new TableInfo.Column("friendlyType", "TEXT", true, 0));
        _columnsHistory.put("friendlyText", new TableInfo.Column("friendlyText", "TEXT", true, 0));
        _columnsHistory.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        HashSet<TableInfo.ForeignKey> _foreignKeysHistory = new HashSet<>(0);
        HashSet<TableInfo.Index> _indicesHistory = new HashSet<>(1);
        _indicesHistory.add(new TableInfo.Index("index_History_data", true, Arrays.asList(new String[]{"data"})));
        TableInfo _infoHistory = new TableInfo("History", _columnsHistory, _foreignKeysHistory, _indicesHistory);
        // TableInfo.read loads the real columns and indices of History from the opened file.
        // Equality then requires the same column names, types, NOT NULL flags and primary-key
        // positions (1 for id, 0 elsewhere), plus the unique data index.
        TableInfo _existingHistory = TableInfo.read(_db, "History");
        if (!_infoHistory.equals(_existingHistory)) {
          throw new IllegalStateException("Migration didn't properly handle History(com.ixridor.scanwiz.data.local.History).\n Expected:\n" + _infoHistory + "\n Found:\n" + _existingHistory);
        }
      }
    }, "2a769c10abbc5fbac2e82f9df3b053b2", "4a7296932e502669dc959a44c52488b5");
    SupportSQLiteOpenHelper.Configuration.Builder _sqLiteOpenHelperConfiguration$Builder = SupportSQLiteOpenHelper.Configuration.builder(config.context);
    _sqLiteOpenHelperConfiguration$Builder.name(config.name);
    _sqLiteOpenHelperConfiguration$Builder.callback(_openCallback);
    return config.sqliteOpenHelperFactory.create(_sqLiteOpenHelperConfiguration$Builder.build());
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "History");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, because the delete, checkpoint and VACUUM below can
    // block.
    super.assertNotMainThread();
    SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `History`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Checkpoints the write-ahead log into the main file. VACUUM then rebuilds the file, but it
      // is skipped while an outer transaction is still open, since SQLite cannot vacuum inside a
      // transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public HistoryDao historyDao() {
    // Double-checked: the unlocked read serves the usual case, and the second null test under the
    // lock stops two threads from each building a DAO.
    if (this.daoInstance != null) {
      return this.daoInstance;
    }
    synchronized (this) {
      if (this.daoInstance == null) {
        this.daoInstance = new HistoryDaoImpl(this);
      }
      return this.daoInstance;
    }
  }
}
