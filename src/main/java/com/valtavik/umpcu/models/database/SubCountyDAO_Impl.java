/*
 * Implements the sub-county data-access methods on a RoomDatabase. The constructor creates insert,
 * delete and update adapters, each holding its SQL and a bind method that copies SubCounty getters
 * into numbered placeholders. Each write method wraps its adapter in its own transaction on the
 * shared handle. The list query and the by-id query both acquire a pooled statement, build
 * SubCounty objects from the cursor through setters, and close the cursor and release the
 * statement in a finally block so both happen even when mapping throws.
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

public class SubCountyDAO_Impl implements SubCountyDAO {
  /**
   * Handle shared by all adapters and methods for transactions and queries.
   */
  private final RoomDatabase __db;

  /**
   * INSERT OR IGNORE means inserting a sub-county whose subCountyId already exists leaves the
   * table unchanged and raises nothing.
   */
  private final EntityInsertionAdapter __insertionAdapterOfSubCounty;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfSubCounty;

  /**
   * UPDATE OR ABORT turns a constraint violation into an exception rather than a silent skip.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfSubCounty;

  public SubCountyDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSubCounty = new EntityInsertionAdapter<SubCounty>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `sub_county`(`subCountyName`,`subCountyCountyId`,`subCountyId`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SubCounty value) {
        // Placeholders 1 to 3 follow the column list: name, parent county id, then id; a null
        // field is bound as SQL NULL because the bind calls need a value.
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
        if (value.getSubCountyId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getSubCountyId());
        }
        // The id is bound a second time for the WHERE clause, so a SubCounty with id 12 overwrites
        // row 12 and leaves its id at 12.
        if (value.getSubCountyId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getSubCountyId());
        }
      }
    };
  }

  @Override
  public void insert(SubCounty subcounty) {
    // Without setTransactionSuccessful, which an exception in the insert skips, endTransaction
    // rolls the insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSubCounty.insert(subcounty);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(SubCounty subcounty) {
    __db.beginTransaction();
    try {
      // handle binds subCountyId and runs the delete; its affected-row count is discarded, so a
      // missing row goes unnoticed.
      __deletionAdapterOfSubCounty.handle(subcounty);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(SubCounty subcounty) {
    __db.beginTransaction();
    try {
      // The row is found by the object's current subCountyId; if none matches, the table is
      // unchanged.
      __updateAdapterOfSubCounty.handle(subcounty);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<SubCounty> getSubCountys() {
    final String _sql = "Select * from sub_county";
    // A pooled query with no arguments; it goes back to the pool through release in the finally
    // block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Looked up once by name before iterating; getColumnIndexOrThrow throws if a column is
      // absent.
      final int _cursorIndexOfSubCountyName = _cursor.getColumnIndexOrThrow("subCountyName");
      final int _cursorIndexOfSubCountyCountyId = _cursor.getColumnIndexOrThrow("subCountyCountyId");
      final int _cursorIndexOfSubCountyId = _cursor.getColumnIndexOrThrow("subCountyId");
      // Capacity set from the row count; an empty table returns an empty list.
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
        // Reads a NULL subCountyId as a null Integer instead of as an int.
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

  @Override
  public SubCounty getSubCountyById(Integer id) {
    // The id is bound as an integer into a LIKE test; a null id binds NULL, which matches nothing,
    // so null is returned.
    final String _sql = "SELECT * FROM sub_county where subCountyId LIKE  ?";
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
      // Only the first matching row is turned into a SubCounty; with none the result is null.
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
}
