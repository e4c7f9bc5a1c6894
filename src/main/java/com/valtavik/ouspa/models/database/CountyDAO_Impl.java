/*
 * Reads and writes County rows in the county table of the shared RoomDatabase. The constructor
 * builds insert, delete and update adapters that bind a County's getters to the statement
 * placeholders, and the three write methods run their adapter inside a transaction. Each read
 * method acquires a pooled query, binds any argument and copies every cursor row into a new County
 * through its setters. It then closes the cursor and releases the query.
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

@SuppressWarnings("unchecked")
public class CountyDAO_Impl implements CountyDAO {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfCounty;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfCounty;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfCounty;

  public CountyDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR IGNORE skips a row that would break a constraint, such as a repeated key, without
    // throwing, so insert gives no sign of whether the row was written.
    this.__insertionAdapterOfCounty = new EntityInsertionAdapter<County>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `county`(`countyName`,`countyDistrictId`,`countyId`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, County value) {
        if (value.getCountyName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCountyName());
        }
        if (value.getCountyDistrictId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCountyDistrictId());
        }
        if (value.getCountyId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getCountyId());
        }
      }
    };
    // Only countyId picks the row, and the County's other fields are not used. A null id binds
    // NULL, and countyId = NULL is never true, so nothing is deleted.
    this.__deletionAdapterOfCounty = new EntityDeletionOrUpdateAdapter<County>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `county` WHERE `countyId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, County value) {
        if (value.getCountyId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getCountyId());
        }
      }
    };
    // UPDATE OR ABORT undoes just this statement on a constraint failure and throws, so the
    // caller's setTransactionSuccessful is skipped.
    this.__updateAdapterOfCounty = new EntityDeletionOrUpdateAdapter<County>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `county` SET `countyName` = ?,`countyDistrictId` = ?,`countyId` = ? WHERE `countyId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, County value) {
        if (value.getCountyName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCountyName());
        }
        if (value.getCountyDistrictId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCountyDistrictId());
        }
        if (value.getCountyId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getCountyId());
        }
        // The id fills both slot 3 and the WHERE slot 4, so a County with id 7 runs SET countyId =
        // 7 WHERE countyId = 7. Update can change the name and district but not the key, and a
        // null id matches no row.
        if (value.getCountyId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getCountyId());
        }
      }
    };
  }

  @Override
  public void insert(County county) {
    // setTransactionSuccessful is reached only when the adapter returns. If it throws,
    // endTransaction in finally ends the transaction without a commit and the write is rolled
    // back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCounty.insert(county);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(County county) {
    __db.beginTransaction();
    try {
      // handle returns the number of rows deleted, which is dropped here, so deleting a row that
      // is not stored is silent.
      __deletionAdapterOfCounty.handle(county);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(County county) {
    __db.beginTransaction();
    try {
      __updateAdapterOfCounty.handle(county);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<County> getCountys() {
    final String _sql = "Select * from County";
    // acquire takes a pooled query sized for zero arguments. release in finally hands it back, so
    // it must not be kept past this method.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow throws
      // IllegalArgumentException if a column is missing rather than reading a wrong index.
      final int _cursorIndexOfCountyName = _cursor.getColumnIndexOrThrow("countyName");
      final int _cursorIndexOfCountyDistrictId = _cursor.getColumnIndexOrThrow("countyDistrictId");
      final int _cursorIndexOfCountyId = _cursor.getColumnIndexOrThrow("countyId");
      final List<County> _result = new ArrayList<County>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final County _item;
        _item = new County();
        final String _tmpCountyName;
        _tmpCountyName = _cursor.getString(_cursorIndexOfCountyName);
        _item.setCountyName(_tmpCountyName);
        final String _tmpCountyDistrictId;
        _tmpCountyDistrictId = _cursor.getString(_cursorIndexOfCountyDistrictId);
        _item.setCountyDistrictId(_tmpCountyDistrictId);
        final Integer _tmpCountyId;
        // getInt returns 0 for a NULL column, so isNull is checked first to keep a missing id as
        // null rather than a false 0.
        if (_cursor.isNull(_cursorIndexOfCountyId)) {
          _tmpCountyId = null;
        } else {
          _tmpCountyId = _cursor.getInt(_cursorIndexOfCountyId);
        }
        _item.setCountyId(_tmpCountyId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public County getCountyById(Integer id) {
    // LIKE turns both sides into text, and a number holds no % or _ wildcard, so id 12 matches
    // only a countyId whose text is 12. A null id makes the test NULL, and no row matches.
    final String _sql = "SELECT * FROM county where countyId LIKE  ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCountyName = _cursor.getColumnIndexOrThrow("countyName");
      final int _cursorIndexOfCountyDistrictId = _cursor.getColumnIndexOrThrow("countyDistrictId");
      final int _cursorIndexOfCountyId = _cursor.getColumnIndexOrThrow("countyId");
      final County _result;
      // Only the first matching row is read. With none, the method returns null, so callers must
      // check for it.
      if(_cursor.moveToFirst()) {
        _result = new County();
        final String _tmpCountyName;
        _tmpCountyName = _cursor.getString(_cursorIndexOfCountyName);
        _result.setCountyName(_tmpCountyName);
        final String _tmpCountyDistrictId;
        _tmpCountyDistrictId = _cursor.getString(_cursorIndexOfCountyDistrictId);
        _result.setCountyDistrictId(_tmpCountyDistrictId);
        final Integer _tmpCountyId;
        if (_cursor.isNull(_cursorIndexOfCountyId)) {
          _tmpCountyId = null;
        } else {
          _tmpCountyId = _cursor.getInt(_cursorIndexOfCountyId);
        }
        _result.setCountyId(_tmpCountyId);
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
  public List<County> getCountyByDistrict(Integer id) {
    // countyDistrictId is stored as text by bindString. LIKE compares the bound number as text, so
    // id 3 matches a stored 3 but not 03.
    final String _sql = "SELECT * FROM county where countyDistrictId LIKE  ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCountyName = _cursor.getColumnIndexOrThrow("countyName");
      final int _cursorIndexOfCountyDistrictId = _cursor.getColumnIndexOrThrow("countyDistrictId");
      final int _cursorIndexOfCountyId = _cursor.getColumnIndexOrThrow("countyId");
      final List<County> _result = new ArrayList<County>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final County _item;
        _item = new County();
        final String _tmpCountyName;
        _tmpCountyName = _cursor.getString(_cursorIndexOfCountyName);
        _item.setCountyName(_tmpCountyName);
        final String _tmpCountyDistrictId;
        _tmpCountyDistrictId = _cursor.getString(_cursorIndexOfCountyDistrictId);
        _item.setCountyDistrictId(_tmpCountyDistrictId);
        final Integer _tmpCountyId;
        if (_cursor.isNull(_cursorIndexOfCountyId)) {
          _tmpCountyId = null;
        } else {
          _tmpCountyId = _cursor.getInt(_cursorIndexOfCountyId);
        }
        _item.setCountyId(_tmpCountyId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
