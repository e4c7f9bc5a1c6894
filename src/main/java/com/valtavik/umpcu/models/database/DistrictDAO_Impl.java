/*
 * Implements the district data-access methods on a RoomDatabase. Insert, delete and update
 * adapters are built once in the constructor, and each pairs its SQL with the binding of District
 * getters to placeholders. Each write method runs its adapter between beginTransaction and
 * endTransaction. The two queries map cursor rows to new District objects through setters and, in
 * a finally block, close the cursor before releasing the pooled query.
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

public class DistrictDAO_Impl implements DistrictDAO {
  /**
   * The one handle every adapter and method uses for transactions and queries.
   */
  private final RoomDatabase __db;

  /**
   * INSERT OR IGNORE skips, without an exception, a district whose districtId is already present.
   */
  private final EntityInsertionAdapter __insertionAdapterOfDistrict;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfDistrict;

  /**
   * Uses UPDATE OR ABORT, so a constraint violation raises an exception instead of being skipped.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfDistrict;

  public DistrictDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDistrict = new EntityInsertionAdapter<District>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `district`(`districtName`,`districtId`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, District value) {
        // Placeholder 1 is districtName and 2 is districtId, following the column list in the
        // INSERT; a null field is bound as SQL NULL because the bind calls need a value.
        if (value.getDistrictName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDistrictName());
        }
        if (value.getDistrictId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getDistrictId());
        }
      }
    };
    this.__deletionAdapterOfDistrict = new EntityDeletionOrUpdateAdapter<District>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `district` WHERE `districtId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, District value) {
        if (value.getDistrictId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getDistrictId());
        }
      }
    };
    this.__updateAdapterOfDistrict = new EntityDeletionOrUpdateAdapter<District>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `district` SET `districtName` = ?,`districtId` = ? WHERE `districtId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, District value) {
        if (value.getDistrictName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDistrictName());
        }
        if (value.getDistrictId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getDistrictId());
        }
        // districtId fills both the SET value at 2 and the WHERE key at 3; for a District with id
        // 4, row 4 is overwritten and keeps id 4.
        if (value.getDistrictId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getDistrictId());
        }
      }
    };
  }

  @Override
  public void insert(District district) {
    // The finally block ends the transaction even when the insert throws, and because
    // setTransactionSuccessful was then never reached the work is rolled back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDistrict.insert(district);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(District district) {
    __db.beginTransaction();
    try {
      // Matches by districtId only; the number of rows deleted is not returned to the caller.
      __deletionAdapterOfDistrict.handle(district);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(District district) {
    __db.beginTransaction();
    try {
      __updateAdapterOfDistrict.handle(district);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<District> getDistricts() {
    final String _sql = "Select * from district";
    // Acquired from a pool with no arguments; the finally block releases it after closing the
    // cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Resolved by name before the loop so each row is read by position; a missing column throws
      // here.
      final int _cursorIndexOfDistrictName = _cursor.getColumnIndexOrThrow("districtName");
      final int _cursorIndexOfDistrictId = _cursor.getColumnIndexOrThrow("districtId");
      // Starts sized to the cursor's row count; with no rows the empty list is returned.
      final List<District> _result = new ArrayList<District>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final District _item;
        _item = new District();
        final String _tmpDistrictName;
        _tmpDistrictName = _cursor.getString(_cursorIndexOfDistrictName);
        _item.setDistrictName(_tmpDistrictName);
        final Integer _tmpDistrictId;
        // A NULL districtId becomes a null Integer rather than being read as an int.
        if (_cursor.isNull(_cursorIndexOfDistrictId)) {
          _tmpDistrictId = null;
        } else {
          _tmpDistrictId = _cursor.getInt(_cursorIndexOfDistrictId);
        }
        _item.setDistrictId(_tmpDistrictId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public District getDistrictById(Integer id) {
    // Plain equality on districtId; a null id binds NULL, which equals no row, so the method
    // returns null.
    final String _sql = "SELECT * FROM district where districtId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfDistrictName = _cursor.getColumnIndexOrThrow("districtName");
      final int _cursorIndexOfDistrictId = _cursor.getColumnIndexOrThrow("districtId");
      final District _result;
      // Only the first row is mapped; without a row the method returns null.
      if(_cursor.moveToFirst()) {
        _result = new District();
        final String _tmpDistrictName;
        _tmpDistrictName = _cursor.getString(_cursorIndexOfDistrictName);
        _result.setDistrictName(_tmpDistrictName);
        final Integer _tmpDistrictId;
        if (_cursor.isNull(_cursorIndexOfDistrictId)) {
          _tmpDistrictId = null;
        } else {
          _tmpDistrictId = _cursor.getInt(_cursorIndexOfDistrictId);
        }
        _result.setDistrictId(_tmpDistrictId);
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
