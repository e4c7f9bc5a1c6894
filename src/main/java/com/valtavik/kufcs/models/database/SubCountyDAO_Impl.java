/*
 * Carries out the sub-county table operations over a RoomDatabase. The constructor builds three
 * reusable statement adapters, one each for insert, delete and update, and each write method runs
 * its adapter inside its own transaction. The reads prepare a pooled query, walk the returned
 * Cursor and copy every column into new SubCounty objects, closing the cursor and releasing the
 * query in a finally block. The column order bound in each adapter must match the placeholders in
 * its SQL string, while reads look columns up by name rather than by position.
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

public class SubCountyDAO_Impl implements SubCountyDAO {
  /**
   * Database that every adapter and query runs against; it also supplies the transaction calls
   * used by the write methods.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfSubCounty;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfSubCounty;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfSubCounty;

  public SubCountyDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Because of OR IGNORE, a row whose primary key already exists is left unchanged and no error
    // is raised.
    this.__insertionAdapterOfSubCounty = new EntityInsertionAdapter<SubCounty>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `sub_county`(`subCountyName`,`subCountyCountyId`,`subCountyId`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SubCounty value) {
        // Placeholders are bound by 1-based position in the order name, county id, id; a null
        // field is bound as SQL NULL rather than skipped.
        if (value.getSubCountyName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSubCountyName());
        }
        if (value.getSubCountyCountyId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSubCountyCountyId());
        }
        if (value.getSubCountyId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getSubCountyId());
        }
      }
    };
    // Only subCountyId is bound, so the row is chosen by key and the other fields of the passed
    // object play no part.
    this.__deletionAdapterOfSubCounty = new EntityDeletionOrUpdateAdapter<SubCounty>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `sub_county` WHERE `subCountyId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SubCounty value) {
        if (value.getSubCountyId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getSubCountyId());
        }
      }
    };
    // OR ABORT means a constraint violation stops the statement, undoes its changes and throws,
    // instead of skipping or replacing the row.
    this.__updateAdapterOfSubCounty = new EntityDeletionOrUpdateAdapter<SubCounty>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `sub_county` SET `subCountyName` = ?,`subCountyCountyId` = ?,`subCountyId` = ? WHERE `subCountyId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SubCounty value) {
        if (value.getSubCountyName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSubCountyName());
        }
        if (value.getSubCountyCountyId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSubCountyCountyId());
        }
        // subCountyId is bound twice, once as the new value in SET and once in WHERE, so the row
        // is found by its key and keeps that key; a null id compares to NULL and matches no row.
        if (value.getSubCountyId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getSubCountyId());
        }
        if (value.getSubCountyId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getSubCountyId());
        }
      }
    };
  }

  @Override
  public void insert(SubCounty subCounty) {
    // setTransactionSuccessful is reached only if the adapter did not throw, so an exception leads
    // endTransaction to roll the insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSubCounty.insert(subCounty);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(SubCounty subCounty) {
    __db.beginTransaction();
    try {
      // handle binds the key and executes the delete; a key that matches no row deletes nothing
      // and raises no error.
      __deletionAdapterOfSubCounty.handle(subCounty);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(SubCounty subCounty) {
    __db.beginTransaction();
    try {
      __updateAdapterOfSubCounty.handle(subCounty);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<SubCounty> getSubCountys() {
    final String _sql = "Select * from sub_county";
    // No arguments are bound; the query object comes from a shared pool and must be released once
    // the cursor is finished.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are resolved by name once, before the loop; a missing column throws
      // IllegalArgumentException.
      final int _cursorIndexOfSubCountyName = _cursor.getColumnIndexOrThrow("subCountyName");
      final int _cursorIndexOfSubCountyCountyId = _cursor.getColumnIndexOrThrow("subCountyCountyId");
      final int _cursorIndexOfSubCountyId = _cursor.getColumnIndexOrThrow("subCountyId");
      // Presized to the row count; an empty table yields an empty list, not null.
      final List<SubCounty> _result = new ArrayList<SubCounty>(_cursor.getCount());
      // The cursor starts before the first row, so the first moveToNext lands on row one and the
      // loop ends after the last row.
      while(_cursor.moveToNext()) {
        final SubCounty _item;
        _item = new SubCounty();
        final String _tmpSubCountyName;
        _tmpSubCountyName = _cursor.getString(_cursorIndexOfSubCountyName);
        _item.setSubCountyName(_tmpSubCountyName);
        final String _tmpSubCountyCountyId;
        _tmpSubCountyCountyId = _cursor.getString(_cursorIndexOfSubCountyCountyId);
        _item.setSubCountyCountyId(_tmpSubCountyCountyId);
        final Integer _tmpSubCountyId;
        // isNull is checked first because getInt reads a NULL as 0, which could not be told apart
        // from a real id of 0.
        if (_cursor.isNull(_cursorIndexOfSubCountyId)) {
          _tmpSubCountyId = null;
        } else {
          _tmpSubCountyId = _cursor.getInt(_cursorIndexOfSubCountyId);
        }
        _item.setSubCountyId(_tmpSubCountyId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even when mapping throws, so neither the cursor nor the pooled query is leaked.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public SubCounty getSubCountyById(Integer id) {
    // LIKE compares both sides as text, so an id of 12 matches a row whose subCountyId reads as
    // 12; a null id binds NULL, matches no row, and the method returns null.
    final String _sql = "SELECT * FROM sub_county where subCountyId LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfSubCountyName = _cursor.getColumnIndexOrThrow("subCountyName");
      final int _cursorIndexOfSubCountyCountyId = _cursor.getColumnIndexOrThrow("subCountyCountyId");
      final int _cursorIndexOfSubCountyId = _cursor.getColumnIndexOrThrow("subCountyId");
      final SubCounty _result;
      // Only the first row is mapped; any further matches are ignored.
      if(_cursor.moveToFirst()) {
        _result = new SubCounty();
        final String _tmpSubCountyName;
        _tmpSubCountyName = _cursor.getString(_cursorIndexOfSubCountyName);
        _result.setSubCountyName(_tmpSubCountyName);
        final String _tmpSubCountyCountyId;
        _tmpSubCountyCountyId = _cursor.getString(_cursorIndexOfSubCountyCountyId);
        _result.setSubCountyCountyId(_tmpSubCountyCountyId);
        final Integer _tmpSubCountyId;
        if (_cursor.isNull(_cursorIndexOfSubCountyId)) {
          _tmpSubCountyId = null;
        } else {
          _tmpSubCountyId = _cursor.getInt(_cursorIndexOfSubCountyId);
        }
        _result.setSubCountyId(_tmpSubCountyId);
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
  public List<SubCounty> getSubCountyByCounty(Integer id) {
    // The bound integer is matched as text against subCountyCountyId, so 5 matches a stored "5"
    // but not "05"; a null id matches nothing and yields an empty list.
    final String _sql = "SELECT * FROM sub_county where subCountyCountyId LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfSubCountyName = _cursor.getColumnIndexOrThrow("subCountyName");
      final int _cursorIndexOfSubCountyCountyId = _cursor.getColumnIndexOrThrow("subCountyCountyId");
      final int _cursorIndexOfSubCountyId = _cursor.getColumnIndexOrThrow("subCountyId");
      final List<SubCounty> _result = new ArrayList<SubCounty>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SubCounty _item;
        _item = new SubCounty();
        final String _tmpSubCountyName;
        _tmpSubCountyName = _cursor.getString(_cursorIndexOfSubCountyName);
        _item.setSubCountyName(_tmpSubCountyName);
        final String _tmpSubCountyCountyId;
        _tmpSubCountyCountyId = _cursor.getString(_cursorIndexOfSubCountyCountyId);
        _item.setSubCountyCountyId(_tmpSubCountyCountyId);
        final Integer _tmpSubCountyId;
        if (_cursor.isNull(_cursorIndexOfSubCountyId)) {
          _tmpSubCountyId = null;
        } else {
          _tmpSubCountyId = _cursor.getInt(_cursorIndexOfSubCountyId);
        }
        _item.setSubCountyId(_tmpSubCountyId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
