/*
 * Runs the SQL behind HistoryDao against the History table, turning each cursor row into a
 * HistoryEntry and each entry back into bound statement parameters. insert, delete, updateName and
 * updateStared each run inside their own transaction on the shared RoomDatabase. The single-row
 * reads acquire a pooled query, read at most the first row, and release both cursor and query in
 * finally. getAll instead returns a Flowable that reruns its query whenever History changes, and
 * the Converters instance maps Date to epoch milliseconds on the way in and back on the way out.
 */
package com.ixridor.scanwiz.data.local;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

public final class HistoryDaoImpl implements HistoryDao {

    /**
     * Used by every read and by the insertion binder; Converters has no fields, so sharing it
     * carries no state.
     */
    private final Converters converters = new Converters();
    private final RoomDatabase database;
    /**
     * The adapters and the two update statements are built once per DAO and reuse their compiled
     * SQL across calls.
     */
    private final EntityInsertionAdapter insertionAdapter;
    private final EntityDeletionOrUpdateAdapter deletionAdapter;
    /**
     * acquire() hands out the compiled update and release() returns it, so each use must pair
     * them, as the update methods do in finally.
     */
    private final SharedSQLiteStatement updateStaredStatement;
    private final SharedSQLiteStatement updateNameStatement;

    public HistoryDaoImpl(final RoomDatabase database) {
        this.database = database;

        // Parameter positions 1 to 8 follow the column list in createQuery(), so reordering only
        // one side would write values into the wrong columns.
        this.insertionAdapter = new EntityInsertionAdapter<HistoryEntry>(database) {

            @Override
            public void bind(SupportSQLiteStatement stmt, HistoryEntry value) {
                // An id of 0 becomes NULL through nullif in the SQL, so SQLite assigns a fresh
                // AUTOINCREMENT id, while any other id targets that exact row.
                stmt.bindLong(1, value.getId());
                if (value.getData() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getData());
                }
                if (value.getFormat() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getFormat());
                }
                // Booleans are stored as 1 or 0 in the INTEGER column stared.
                stmt.bindLong(4, value.isStared() ? 1 : 0);
                // The Date goes through the converter to epoch milliseconds, and a null Date gives
                // a null Long and so a SQL NULL.
                Long _tmp = HistoryDaoImpl.this.converters.dateToTimestamp(value.getTimestamp());
                if (_tmp == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, _tmp.longValue());
                }
                if (value.getFriendlyType() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getFriendlyType());
                }
                if (value.getFriendlyText() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getFriendlyText());
                }
                if (value.getName() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getName());
                }
            }

            @Override
            public String createQuery() {
                // OR REPLACE makes a clash on the primary key or on the unique data index delete
                // the old row and insert this one. Example: with a stored row of id 5 and data X,
                // inserting an entry with id 0 and data X removes row 5 and stores a new row under
                // a newly assigned id.
                return "INSERT OR REPLACE INTO `History`(`id`,`data`,`format`,`stared`,`timestamp`,`friendlyType`,`friendlyText`,`name`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<HistoryEntry>(database) {

            @Override
            public void bind(SupportSQLiteStatement stmt, HistoryEntry value) {
                // Only the primary key is bound, so the delete matches by id alone and the other
                // fields of the entry play no part.
                stmt.bindLong(1, value.getId());
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `History` WHERE `id` = ?";
            }
        };
        new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "delete from History";
            }
        };
        this.updateStaredStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Parameter 1 is the 0/1 flag and parameter 2 the id; an id that matches no row
                // updates nothing and raises no error.
                return "update History set stared = ? where id = ?";
            }
        };
        this.updateNameStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "update History set name = ? where id = ?";
            }
        };
    }

    @Override
    public long insert(HistoryEntry entry) {
        // The finally block runs endTransaction() whether or not the insert throws;
        // setTransactionSuccessful() is reached only after a
        // successful insert.
        this.database.beginTransaction();
        try {
            // Returns the row id of the inserted row, which is the SQLite-assigned id when the
            // entry's id was 0.
            long _result = this.insertionAdapter.insertAndReturnId(entry);
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public HistoryEntry getById(long id) {
        Long _tmp = null;
        // The pooled query is sized for one argument, the id bound at position 1.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from History where id = ?", 1);
        _statement.bindLong(1, id);
        Cursor _cursor = this.database.query(_statement);
        try {
            // Column positions are looked up by name, so they stay right whatever order select *
            // yields, and a missing column throws.
            int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
            int _cursorIndexOfFormat = _cursor.getColumnIndexOrThrow("format");
            int _cursorIndexOfStared = _cursor.getColumnIndexOrThrow("stared");
            int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
            int _cursorIndexOfFriendlyType = _cursor.getColumnIndexOrThrow("friendlyType");
            int _cursorIndexOfFriendlyText = _cursor.getColumnIndexOrThrow("friendlyText");
            int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            HistoryEntry _result;
            // id is the primary key, so at most one row exists; no row yields null.
            if (_cursor.moveToFirst()) {
                long _tmpId = _cursor.getLong(_cursorIndexOfId);
                String _tmpData = _cursor.getString(_cursorIndexOfData);
                String _tmpFormat = _cursor.getString(_cursorIndexOfFormat);
                // Any non-zero stored value reads as true.
                boolean _tmpStared = _cursor.getInt(_cursorIndexOfStared) != 0;
                // The column is read only when it is not NULL; otherwise _tmp stays null and the
                // converter returns a null Date.
                if (!_cursor.isNull(_cursorIndexOfTimestamp)) {
                    _tmp = Long.valueOf(_cursor.getLong(_cursorIndexOfTimestamp));
                }
                Date _tmpTimestamp = this.converters.timestampToDate(_tmp);
                String _tmpFriendlyType = _cursor.getString(_cursorIndexOfFriendlyType);
                String _tmpFriendlyText = _cursor.getString(_cursorIndexOfFriendlyText);
                String _tmpName = _cursor.getString(_cursorIndexOfName);
                _result = new HistoryEntry(_tmpId, _tmpData, _tmpFormat, _tmpStared, _tmpTimestamp, _tmpFriendlyType, _tmpFriendlyText, _tmpName);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor closes and _statement.release() runs even when a column lookup throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Flowable<List<HistoryEntry>> getAll() {
        // Starred rows come first and each group is ordered newest first. Example: rows (starred,
        // t=5), (not starred, t=9) and (starred, t=3) come out as t=5, t=3, t=9. The statement is
        // acquired once, outside call(), so every rerun reuses it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from History order by stared desc, timestamp desc", 0);
        // RxRoom emits the list from call() on subscription and again each time the invalidation
        // tracker reports a change to the History table.
        return RxRoom.createFlowable(this.database, new String[]{"History"}, new Callable<List<HistoryEntry>>() {

            @Override
            public List<HistoryEntry> call() {
                Long _tmp = null;
                Cursor _cursor = HistoryDaoImpl.this.database.query(_statement);
                try {
                    int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
                    int _cursorIndexOfFormat = _cursor.getColumnIndexOrThrow("format");
                    int _cursorIndexOfStared = _cursor.getColumnIndexOrThrow("stared");
                    int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
                    int _cursorIndexOfFriendlyType = _cursor.getColumnIndexOrThrow("friendlyType");
                    int _cursorIndexOfFriendlyText = _cursor.getColumnIndexOrThrow("friendlyText");
                    int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
                    // Capacity is set to the row count, so the list does not need to grow while it
                    // is filled.
                    List<HistoryEntry> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        long _tmpId = _cursor.getLong(_cursorIndexOfId);
                        String _tmpData = _cursor.getString(_cursorIndexOfData);
                        String _tmpFormat = _cursor.getString(_cursorIndexOfFormat);
                        boolean _tmpStared = _cursor.getInt(_cursorIndexOfStared) != 0;
                        // _tmp is reset on each row so that a NULL timestamp does not pick up the
                        // previous row's value.
                        if (_cursor.isNull(_cursorIndexOfTimestamp)) {
                            _tmp = null;
                        } else {
                            _tmp = Long.valueOf(_cursor.getLong(_cursorIndexOfTimestamp));
                        }
                        _result.add(new HistoryEntry(_tmpId, _tmpData, _tmpFormat, _tmpStared, HistoryDaoImpl.this.converters.timestampToDate(_tmp), _cursor.getString(_cursorIndexOfFriendlyType), _cursor.getString(_cursorIndexOfFriendlyText), _cursor.getString(_cursorIndexOfName)));
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed here, because the statement outlives this call.
                    _cursor.close();
                }
            }

            // _statement is shared by every run of call(), so release() happens once here instead
            // of in call's finally.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public String getNameByData(String barcode) {
        // Only name is selected, so the value is read from column index 0.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select name from History where data = ?", 1);
        // A null barcode binds NULL, and because data = NULL is never true in SQL, the query then
        // finds no row and returns null.
        if (barcode == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, barcode);
        }
        Cursor _cursor = this.database.query(_statement);
        try {
            String _result;
            // data has a unique index, so at most one row matches, and no match gives null.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getString(0);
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
    public void updateName(long id, String name) {
        // The statement is taken before beginTransaction() and handed back with release(_stmt)
        // in finally, after endTransaction() has run.
        SupportSQLiteStatement _stmt = this.updateNameStatement.acquire();
        this.database.beginTransaction();
        try {
            // A null name binds SQL NULL instead of a string.
            if (name == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindString(1, name);
            }
            _stmt.bindLong(2, id);
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.updateNameStatement.release(_stmt);
        }
    }

    @Override
    public void updateStared(long id, boolean isStared) {
        // Follows the same acquire, transaction and release pattern as updateName, with the flag
        // stored as 1 or 0.
        SupportSQLiteStatement _stmt = this.updateStaredStatement.acquire();
        this.database.beginTransaction();
        try {
            _stmt.bindLong(1, isStared ? 1 : 0);
            _stmt.bindLong(2, id);
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.updateStaredStatement.release(_stmt);
        }
    }

    @Override
    public HistoryEntry getByData(String data) {
        Long _tmp = null;
        // Uses the same row mapping as getById but matches on data. The unique index means only
        // the first row can exist, no row gives null, and a null argument binds NULL and so
        // matches nothing.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from History where data = ?", 1);
        if (data == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, data);
        }
        Cursor _cursor = this.database.query(_statement);
        try {
            int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
            int _cursorIndexOfFormat = _cursor.getColumnIndexOrThrow("format");
            int _cursorIndexOfStared = _cursor.getColumnIndexOrThrow("stared");
            int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
            int _cursorIndexOfFriendlyType = _cursor.getColumnIndexOrThrow("friendlyType");
            int _cursorIndexOfFriendlyText = _cursor.getColumnIndexOrThrow("friendlyText");
            int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            HistoryEntry _result;
            if (_cursor.moveToFirst()) {
                long _tmpId = _cursor.getLong(_cursorIndexOfId);
                String _tmpData = _cursor.getString(_cursorIndexOfData);
                String _tmpFormat = _cursor.getString(_cursorIndexOfFormat);
                boolean _tmpStared = _cursor.getInt(_cursorIndexOfStared) != 0;
                if (!_cursor.isNull(_cursorIndexOfTimestamp)) {
                    _tmp = Long.valueOf(_cursor.getLong(_cursorIndexOfTimestamp));
                }
                Date _tmpTimestamp = this.converters.timestampToDate(_tmp);
                String _tmpFriendlyType = _cursor.getString(_cursorIndexOfFriendlyType);
                String _tmpFriendlyText = _cursor.getString(_cursorIndexOfFriendlyText);
                String _tmpName = _cursor.getString(_cursorIndexOfName);
                _result = new HistoryEntry(_tmpId, _tmpData, _tmpFormat, _tmpStared, _tmpTimestamp, _tmpFriendlyType, _tmpFriendlyText, _tmpName);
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
    public void delete(HistoryEntry entry) {
        this.database.beginTransaction();
        try {
            // handle() binds only the entry's id and runs the delete, so an id that matches no row
            // changes nothing.
            this.deletionAdapter.handle(entry);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
