package com.ixridor.scanwiz.data.local;

import b.m.f_2;
import b.m.h;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public final class Database_Impl extends Database {

  /**
   * volatile, so a thread reading daoInstance outside the lock sees a fully built DAO.
   */
  private volatile HistoryDao daoInstance;

  @Override
  protected b.n.a.c_2 a(b.m.a_2 config) {
    h _openCallback = new h(config, new h.a_2(2) {
      @Override
      public void a(b.n.a.b_2 _db) {
        // Column names, types and NOT NULL flags must stay in step with the expected map built in
        // e(), or the comparison there fails.
        _db.a("CREATE TABLE IF NOT EXISTS `History` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `data` TEXT NOT NULL, `format` TEXT NOT NULL, `stared` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `friendlyType` TEXT NOT NULL, `friendlyText` TEXT NOT NULL, `name` TEXT NOT NULL)");
        // One row per distinct data value; the INSERT OR REPLACE in HistoryDaoImpl depends on this
        // index.
        _db.a("CREATE UNIQUE INDEX `index_History_data` ON `History` (`data`)");
        _db.a("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This identity hash is the same literal that is passed right after the callback below.
        _db.a("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"2a769c10abbc5fbac2e82f9df3b053b2\")");
      }

      @Override
      public void b(b.n.a.b_2 _db) {
        // Drops only History; room_master_table is left in place.
        _db.a("DROP TABLE IF EXISTS `History`");
      }

      @Override
      protected void c(b.n.a.b_2 _db) {
        if (Database_Impl.this.g != null) {
          int _size = Database_Impl.this.g.size();
          for (int _i = 0; _i < _size; _i++) {
            ((f_2.b_2) Database_Impl.this.g.get(_i)).a(_db);
          }
        }
      }

      @Override
      public void d(b.n.a.b_2 _db) {
        Database_Impl.this.a = _db;
        Database_Impl.this.a(_db);
        if (Database_Impl.this.g != null) {
          int _size = Database_Impl.this.g.size();
          for (int _i = 0; _i < _size; _i++) {
            ((f_2.b_2) Database_Impl.this.g.get(_i)).b(_db);
          }
        }
      }

      @Override
      protected void e(b.n.a.b_2 _db) {
        // Expected shape of History, one entry per column of the CREATE TABLE above. Only id gets
        // 1 as its last argument, matching its PRIMARY KEY.
        HashMap<String, b.m.m.a_2.a_3> _columnsHistory = new HashMap<>(8);
        _columnsHistory.put("id", new b.m.m.a_2.a_3("id", "INTEGER", true, 1));
        _columnsHistory.put("data", new b.m.m.a_2.a_3("data", "TEXT", true, 0));
        _columnsHistory.put("format", new b.m.m.a_2.a_3("format", "TEXT", true, 0));
        _columnsHistory.put("stared", new b.m.m.a_2.a_3("stared", "INTEGER", true, 0));
        _columnsHistory.put("timestamp", new b.m.m.a_2.a_3("timestamp", "INTEGER", true, 0));
        _columnsHistory.put("friendlyType", new b.m.m.a_2.a_3("friendlyType", "TEXT", true, 0));
        _columnsHistory.put("friendlyText", new b.m.m.a_2.a_3("friendlyText", "TEXT", true, 0));
        _columnsHistory.put("name", new b.m.m.a_2.a_3("name", "TEXT", true, 0));
        HashSet<b.m.m.a_2.b_2> _foreignKeysHistory = new HashSet<>(0);
        HashSet<b.m.m.a_2.d_2> _indicesHistory = new HashSet<>(1);
        // Must match the unique index created above: the same name, unique, on data alone.
        _indicesHistory.add(new b.m.m.a_2.d_2("index_History_data", true, Arrays.asList(new String[]{"data"})));
        b.m.m.a_2 _infoHistory = new b.m.m.a_2("History", _columnsHistory, _foreignKeysHistory, _indicesHistory);
        b.m.m.a_2 _existingHistory = b.m.m.a_2.a(_db, "History");
        // Any difference between the expected and the on-disk table throws IllegalStateException,
        // which lists both shapes.
        if (!_infoHistory.equals(_existingHistory)) {
          throw new IllegalStateException("Migration didn't properly handle History(com.ixridor.scanwiz.data.local.History).\n Expected:\n" + _infoHistory + "\n Found:\n" + _existingHistory);
        }
      }
    }, "2a769c10abbc5fbac2e82f9df3b053b2", "4a7296932e502669dc959a44c52488b5");
    b.n.a.c_2.b_2.a_2 _sqLiteOpenHelperConfiguration$Builder = b.n.a.c_2.b_2.a(config.b);
    _sqLiteOpenHelperConfiguration$Builder.a(config.c);
    _sqLiteOpenHelperConfiguration$Builder.a(_openCallback);
    return config.a.a(_sqLiteOpenHelperConfiguration$Builder.a());
  }

  @Override
  protected b.m.d_2 c() {
    return new b.m.d_2(this, "History");
  }

  @Override
  public HistoryDao historyDao() {
    // Fast path that skips the lock once the DAO exists.
    if (this.daoInstance != null) {
      return this.daoInstance;
    }
    synchronized (this) {
      // Checked again under the lock, so two racing threads build only one DAO.
      if (this.daoInstance == null) {
        this.daoInstance = new HistoryDaoImpl(this);
      }
      HistoryDao historyDao = this.daoInstance;
      return historyDao;
    }
  }
}
