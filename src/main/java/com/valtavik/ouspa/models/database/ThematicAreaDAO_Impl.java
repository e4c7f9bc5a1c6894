/*
 * Maps ThematicArea objects to rows of the thematic_area table and back, using two columns,
 * thematicArea and thematicId. The constructor builds insert, delete and update adapters on the
 * shared database handle; insert skips conflicting rows, while delete and update match on
 * thematicId. Each write runs in its own transaction, and the two reads copy rows into new
 * ThematicArea objects before closing the cursor and releasing the pooled query.
 */
package com.valtavik.ouspa.models.database;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class ThematicAreaDAO_Impl implements ThematicAreaDAO {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfThematicArea;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfThematicArea;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfThematicArea;

  public ThematicAreaDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Parameter order follows the column list: 1 = thematicArea, 2 = thematicId; OR IGNORE means
    // inserting an id that already exists leaves the stored row unchanged and raises no error.
    this.__insertionAdapterOfThematicArea = new EntityInsertionAdapter<ThematicArea>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `thematic_area`(`thematicArea`,`thematicId`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ThematicArea value) {
        if (value.getThematicArea() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getThematicArea());
        }
        if (value.getThematicId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getThematicId());
        }
      }
    };
    this.__deletionAdapterOfThematicArea = new EntityDeletionOrUpdateAdapter<ThematicArea>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `thematic_area` WHERE `thematicId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ThematicArea value) {
        // A null id binds NULL, which no row equals in SQL, so nothing is deleted.
        if (value.getThematicId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getThematicId());
        }
      }
    };
    this.__updateAdapterOfThematicArea = new EntityDeletionOrUpdateAdapter<ThematicArea>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT throws on a constraint violation; the surrounding transaction then rolls back
        // because setTransactionSuccessful is never reached.
        return "UPDATE OR ABORT `thematic_area` SET `thematicArea` = ?,`thematicId` = ? WHERE `thematicId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ThematicArea value) {
        if (value.getThematicArea() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getThematicArea());
        }
        if (value.getThematicId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getThematicId());
        }
        // Parameter 3 is the WHERE key, filled with the same id as the SET value at 2, so the
        // update keeps the row's id and only rewrites thematicArea.
        if (value.getThematicId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getThematicId());
        }
      }
    };
  }

  @Override
  public void insert(ThematicArea thematicArea) {
    // Commit happens only if the adapter returns normally; any exception skips
    // setTransactionSuccessful and endTransaction rolls back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfThematicArea.insert(thematicArea);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(ThematicArea thematicArea) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfThematicArea.handle(thematicArea);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(ThematicArea thematicArea) {
    __db.beginTransaction();
    try {
      __updateAdapterOfThematicArea.handle(thematicArea);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ThematicArea> getThematicAreas() {
    final String _sql = "Select * from thematic_area";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfThematicArea = _cursor.getColumnIndexOrThrow("thematicArea");
      final int _cursorIndexOfThematicId = _cursor.getColumnIndexOrThrow("thematicId");
      // The list is sized to the row count, and an empty table returns an empty list.
      final List<ThematicArea> _result = new ArrayList<ThematicArea>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ThematicArea _item;
        _item = new ThematicArea();
        final String _tmpThematicArea;
        _tmpThematicArea = _cursor.getString(_cursorIndexOfThematicArea);
        _item.setThematicArea(_tmpThematicArea);
        final Integer _tmpThematicId;
        // The isNull check is needed because getInt returns 0 for NULL, which would look the same
        // as a real id of 0.
        if (_cursor.isNull(_cursorIndexOfThematicId)) {
          _tmpThematicId = null;
        } else {
          _tmpThematicId = _cursor.getInt(_cursorIndexOfThematicId);
        }
        _item.setThematicId(_tmpThematicId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ThematicArea getThematicAreaByID(Integer id) {
    // Unlike the sub-county lookup this uses =, so the bound number must equal the key exactly; a
    // null id binds NULL and matches no row.
    final String _sql = "SELECT * FROM thematic_area where thematicId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfThematicArea = _cursor.getColumnIndexOrThrow("thematicArea");
      final int _cursorIndexOfThematicId = _cursor.getColumnIndexOrThrow("thematicId");
      final ThematicArea _result;
      // At most one row is read; no match returns null.
      if(_cursor.moveToFirst()) {
        _result = new ThematicArea();
        final String _tmpThematicArea;
        _tmpThematicArea = _cursor.getString(_cursorIndexOfThematicArea);
        _result.setThematicArea(_tmpThematicArea);
        final Integer _tmpThematicId;
        if (_cursor.isNull(_cursorIndexOfThematicId)) {
          _tmpThematicId = null;
        } else {
          _tmpThematicId = _cursor.getInt(_cursorIndexOfThematicId);
        }
        _result.setThematicId(_tmpThematicId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query object is released, so the statement is not handed
      // back while its cursor is still open.
      _cursor.close();
      _statement.release();
    }
  }
}
