/*
 * Implements SubCountyDAO over a RoomDatabase for the sub_county table. The constructor builds
 * three statement adapters (insert, delete, update) bound to the database. Each write method wraps
 * one adapter call in its own transaction, and each read method runs a SELECT and copies every
 * cursor row into a new SubCounty. The database handle and adapters are final and shared by all
 * calls, and each method opens and closes its own transaction or cursor, so calls need no
 * particular order.
 */
package com.valtavik.necpa.models.database;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class SubCountyDAO_Impl implements SubCountyDAO {
  /**
   * Database handle that every method's transaction or query goes through; the three adapters are
   * bound to it as well.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfSubCounty;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfSubCounty;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfSubCounty;

  public SubCountyDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSubCounty = new EntityInsertionAdapter<SubCounty>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE makes a row that breaks a key or uniqueness constraint, such as a repeated
        // subCountyId, be skipped without an exception, so insert never overwrites an existing
        // sub-county.
        return "INSERT OR IGNORE INTO `sub_county`(`subCountyName`,`subCountyCountyId`,`subCountyId`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SubCounty value) {
        // Placeholders are numbered from 1 in the column order of the query above; each nullable
        // field binds NULL instead of passing null to bindString or bindLong.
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
          // The Integer key is widened to long, since bindLong is the integer bind call.
          stmt.bindLong(3, value.getSubCountyId());
        }
      }
    };
    this.__deletionAdapterOfSubCounty = new EntityDeletionOrUpdateAdapter<SubCounty>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by key alone; an entity with a null subCountyId binds NULL, and because
        // NULL = NULL is not true in SQL, nothing is deleted.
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
    this.__updateAdapterOfSubCounty = new EntityDeletionOrUpdateAdapter<SubCounty>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation fail the statement with an exception, which the
        // update transaction then rolls back.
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
        // The key is bound twice, as the SET value at position 3 and as the WHERE match at
        // position 4, so the row keeps its id and is found by it; subCountyId 7 gives SET
        // subCountyId = 7 WHERE subCountyId = 7.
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
    // setTransactionSuccessful is reached only if the adapter call returns, so an exception leaves
    // the transaction unmarked and endTransaction in finally rolls it back instead of committing.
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
      // handle runs the DELETE for this one entity; when no row has its key, nothing changes and
      // no error is raised.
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
    // acquire takes a pooled query object sized for zero arguments; it is handed back by release
    // in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once by name before the loop; getColumnIndexOrThrow throws
      // if the result lacks a column instead of returning -1.
      final int _cursorIndexOfSubCountyName = _cursor.getColumnIndexOrThrow("subCountyName");
      final int _cursorIndexOfSubCountyCountyId = _cursor.getColumnIndexOrThrow("subCountyCountyId");
      final int _cursorIndexOfSubCountyId = _cursor.getColumnIndexOrThrow("subCountyId");
      // Capacity comes from the row count; an empty table gives an empty list, never null.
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
        // isNull is checked before getInt so a NULL id stays null on the entity instead of being
        // read as a number.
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
      // The finally block runs on success and when mapping throws, so the cursor is closed and the
      // pooled statement released either way.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public SubCounty getSubCountyById(Integer id) {
    // The id is bound as a number to a LIKE pattern; a number's text has no wildcards, so it
    // matches rows whose subCountyId has the same text: 12 matches 12 but not 120.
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
      // Only the first matching row is read; with no match the method returns null rather than
      // throwing.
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
    // The entity holds subCountyCountyId as a String while the argument is an Integer bound as a
    // long; LIKE compares both as text, so id 5 matches a stored "5". A null id binds NULL, LIKE
    // NULL is never true, and the result is an empty list.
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
