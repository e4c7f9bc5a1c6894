/*
 * Maps SubCounty objects to rows of the sub_county table and back. The constructor builds three
 * statement adapters on the shared database handle: insert binds name, county id and id in column
 * order, delete binds only the id, and update binds all three values plus the id again for its
 * WHERE clause. Each write method runs its adapter inside its own transaction. The three reads
 * each run a query, copy each row's three columns into a fresh SubCounty, then close the cursor
 * and release the pooled query.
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

public class SubCountyDAO_Impl implements SubCountyDAO {
  /**
   * Database handle handed to every adapter and used to open transactions and run queries; all
   * four fields are set once in the constructor.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfSubCounty;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfSubCounty;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfSubCounty;

  public SubCountyDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The placeholders follow the column list, so bind must fill 1 = name, 2 = county id, 3 = id;
    // OR IGNORE makes a row that breaks a constraint, such as a repeated key, be skipped without
    // error while the stored row is kept.
    this.__insertionAdapterOfSubCounty = new EntityInsertionAdapter<SubCounty>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `sub_county`(`subCountyName`,`subCountyCountyId`,`subCountyId`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SubCounty value) {
        // Null fields are bound as SQL NULL explicitly rather than passed to bindString or
        // bindLong.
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
        // A null id binds NULL, and since NULL = NULL is not true in SQL the DELETE then removes
        // no rows.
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
        // OR ABORT makes a constraint violation throw and undo this statement; the caller's
        // transaction then rolls back too because setTransactionSuccessful is skipped.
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
        // Parameter 4 is the WHERE key and takes the same id as the SET value at 3, so an update
        // rewrites the row with that id and never moves it to a new id.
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
    // If the adapter throws, setTransactionSuccessful is skipped and endTransaction in finally
    // rolls the insert back; on normal return endTransaction commits.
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
      // handle binds the entity's id and runs the DELETE; a SubCounty with no matching row changes
      // nothing and raises no error.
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
    // Acquires a pooled query with zero arguments; it is released only after the cursor is closed,
    // which the finally block does in that order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once before the loop; a missing column throws
      // IllegalArgumentException before any row is read.
      final int _cursorIndexOfSubCountyName = _cursor.getColumnIndexOrThrow("subCountyName");
      final int _cursorIndexOfSubCountyCountyId = _cursor.getColumnIndexOrThrow("subCountyCountyId");
      final int _cursorIndexOfSubCountyId = _cursor.getColumnIndexOrThrow("subCountyId");
      // Sized from the row count; an empty table yields an empty list, not null.
      final List<SubCounty> _result = new ArrayList<SubCounty>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SubCounty _item;
        _item = new SubCounty();
        final String _tmpSubCountyName;
        // getString gives null for a NULL column, so the text fields need no isNull check.
        _tmpSubCountyName = _cursor.getString(_cursorIndexOfSubCountyName);
        _item.setSubCountyName(_tmpSubCountyName);
        final String _tmpSubCountyCountyId;
        _tmpSubCountyCountyId = _cursor.getString(_cursorIndexOfSubCountyCountyId);
        _item.setSubCountyCountyId(_tmpSubCountyCountyId);
        final Integer _tmpSubCountyId;
        // getInt would return 0 for a NULL column, so the isNull check keeps a missing id as null
        // rather than turning it into 0.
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
    // LIKE with a bound number and no wildcard characters acts as a text match, so id 12 matches a
    // stored 12 but not 120.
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
      // Only the first row is read; when no row matches, or id is null so LIKE NULL matches
      // nothing, the method returns null.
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
    // The Integer argument is compared with LIKE against the county id column, which this class
    // reads as a String, so id 7 matches a stored "7" as text; a null id binds NULL and yields an
    // empty list.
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
