/*
 * Implements the thematic_area DAO on a RoomDatabase by binding ThematicArea fields into prepared
 * SQL and mapping cursor rows back into new ThematicArea objects. The constructor builds three
 * adapters. Each holds one SQL statement and the bind rule that fills its placeholders from an
 * entity. Insert, delete and update each run their adapter inside a transaction. The two reads
 * acquire a pooled RoomSQLiteQuery, run it, and copy columns by name into objects. The cursor is
 * closed and the query is released in a finally block, even when mapping throws.
 */
package com.valtavik.umpcu.models.database;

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

  /**
   * The placeholder numbers used in each bind method must match the order of the ? marks in that
   * adapter's createQuery string, or values land in the wrong columns.
   */
  public ThematicAreaDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfThematicArea = new EntityInsertionAdapter<ThematicArea>(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 is the name text and 2 is the id; OR IGNORE turns a conflicting row into a
        // no-op.
        return "INSERT OR IGNORE INTO `thematic_area`(`thematicArea`,`thematicId`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ThematicArea value) {
        // A null field is bound as SQL NULL explicitly, and the same null check is repeated for
        // every nullable column in each adapter.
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
        // Rows are matched only by thematicId, so an entity with a null id binds NULL; since =
        // NULL is never true in SQL, it deletes nothing.
        return "DELETE FROM `thematic_area` WHERE `thematicId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ThematicArea value) {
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
        // The SET id and the WHERE id both come from getThematicId, so an update rewrites the name
        // of the row with that id and never moves a row to another id. OR ABORT undoes just this
        // statement on a constraint failure.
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
    // The transaction commits only if setTransactionSuccessful is reached; if the adapter throws,
    // endTransaction in finally rolls it back and the exception propagates.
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
    // The second argument is the number of bind slots, and this query has none.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfThematicArea = _cursor.getColumnIndexOrThrow("thematicArea");
      final int _cursorIndexOfThematicId = _cursor.getColumnIndexOrThrow("thematicId");
      // The list is presized from getCount; an empty table gives an empty list, not null.
      final List<ThematicArea> _result = new ArrayList<ThematicArea>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ThematicArea _item;
        _item = new ThematicArea();
        final String _tmpThematicArea;
        _tmpThematicArea = _cursor.getString(_cursorIndexOfThematicArea);
        _item.setThematicArea(_tmpThematicArea);
        final Integer _tmpThematicId;
        // getInt would read a NULL id as 0, so isNull is checked first to keep the Integer null.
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
      // Closing the cursor and returning the query to Room's pool happen in finally, so neither is
      // leaked when getColumnIndexOrThrow throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ThematicArea getThematicAreaByID(Integer id) {
    final String _sql = "SELECT * FROM thematic_area where thematicId = ?";
    // One slot is acquired and filled at index 1; a null id binds NULL and so matches no row.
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
      // Only the first matching row is mapped; any further rows are ignored.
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
        // When no row matches, the method returns null instead of throwing, so callers must check
        // the result.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
