/*
 * Implements the thematic-area data access over a RoomDatabase. The constructor builds three
 * statement adapters once, and they handle insert, delete and update; each write method wraps its
 * adapter in its own transaction. The two reads bind at most one argument and map Cursor rows into
 * ThematicArea objects by column name. They close the cursor and release the pooled query in a
 * finally block, and the bind order in each adapter must follow the placeholder order of its SQL.
 */
package com.valtavik.kufcs.models.database;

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
    // OR IGNORE leaves an existing row with the same thematicId untouched and raises no error.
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
        // A null key is still handled here and bound as SQL NULL, because the @NonNull annotation
        // does not block a null at runtime.
        if (value.getThematicId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getThematicId());
        }
      }
    };
    // Only thematicId is bound, so the row is chosen by key and the name in the object plays no
    // part.
    this.__deletionAdapterOfThematicArea = new EntityDeletionOrUpdateAdapter<ThematicArea>(__db) {
      @Override
      public String createQuery() {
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
    // Binds name and id for SET and the id again for WHERE; an id that matches no row updates
    // nothing, and a constraint failure aborts and throws.
    this.__updateAdapterOfThematicArea = new EntityDeletionOrUpdateAdapter<ThematicArea>(__db) {
      @Override
      public String createQuery() {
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
    // If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls the
    // insert back.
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
      // Follows the same transaction pattern as insert; handle executes the bound UPDATE for this
      // one entity.
      __updateAdapterOfThematicArea.handle(thematicArea);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ThematicArea> getThematicAreas() {
    final String _sql = "Select * from thematic_area";
    // Nothing needs binding, so the pooled query is acquired with a capacity of 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfThematicArea = _cursor.getColumnIndexOrThrow("thematicArea");
      final int _cursorIndexOfThematicId = _cursor.getColumnIndexOrThrow("thematicId");
      // Capacity is taken from the row count; an empty table gives an empty list.
      final List<ThematicArea> _result = new ArrayList<ThematicArea>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ThematicArea _item;
        _item = new ThematicArea();
        final String _tmpThematicArea;
        _tmpThematicArea = _cursor.getString(_cursorIndexOfThematicArea);
        _item.setThematicArea(_tmpThematicArea);
        final Integer _tmpThematicId;
        // A NULL id must be caught here, because getInt returns 0 for NULL.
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
    // Uses exact equality on the primary key, so at most one row can match; a null id binds NULL,
    // which equals nothing, so the result is null.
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
        // When no row has that id, null is returned rather than an empty object.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query returned to the pool even if mapping throws.
      _cursor.close();
      _statement.release();
    }
  }
}
