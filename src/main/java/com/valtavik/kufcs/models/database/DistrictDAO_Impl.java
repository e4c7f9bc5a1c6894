/*
 * Carries out DistrictDAO against the district table of the RoomDatabase passed in. The
 * constructor builds three statement adapters: insert-or-ignore, delete by districtId and update
 * by districtId. insert, delete and update each run one adapter on a single District inside a
 * transaction that is marked successful only after the call returns. getDistricts and
 * getDistrictById take a pooled query, map each cursor row to a District through its setters, and
 * in a finally block close the cursor and release the query.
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

public class DistrictDAO_Impl implements DistrictDAO {
  private final RoomDatabase db;

  private final EntityInsertionAdapter insertionAdapterOfDistrict;

  private final EntityDeletionOrUpdateAdapter deletionAdapterOfDistrict;

  private final EntityDeletionOrUpdateAdapter updateAdapterOfDistrict;

  public DistrictDAO_Impl(RoomDatabase db) {
    this.db = db;
    this.insertionAdapterOfDistrict = new EntityInsertionAdapter<District>(db) {
      @Override
      public String createQuery() {
        // A District whose districtId already exists as the primary key is skipped without error,
        // leaving the stored name unchanged.
        return "INSERT OR IGNORE INTO `district`(`districtName`,`districtId`) VALUES (?,?)";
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
          // The Integer id is unboxed and widened to long for binding.
          stmt.bindLong(2, value.getDistrictId());
        }
      }
    };
    this.deletionAdapterOfDistrict = new EntityDeletionOrUpdateAdapter<District>(db) {
      @Override
      public String createQuery() {
        // Only the id picks the row: a District with id 3 deletes row 3 whatever its name, and a
        // null id matches no row.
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
    this.updateAdapterOfDistrict = new EntityDeletionOrUpdateAdapter<District>(db) {
      @Override
      public String createQuery() {
        // Slots 2 and 3 both take districtId, so the row is matched on its current id and its key
        // is set back to the same value; only districtName really changes, and an id not in the
        // table updates nothing.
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
    // If the adapter throws, setTransactionSuccessful is skipped and endTransaction in the finally
    // block rolls the insert back.
    db.beginTransaction();
    try {
      insertionAdapterOfDistrict.insert(district);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void delete(District district) {
    db.beginTransaction();
    try {
      deletionAdapterOfDistrict.handle(district);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void update(District district) {
    db.beginTransaction();
    try {
      updateAdapterOfDistrict.handle(district);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public List<District> getDistricts() {
    final String _sql = "Select * from district";
    // The 0 passed to acquire is the number of ? arguments; the finally block releases the query
    // so it goes back to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfDistrictName = _cursor.getColumnIndexOrThrow("districtName");
      final int _cursorIndexOfDistrictId = _cursor.getColumnIndexOrThrow("districtId");
      final List<District> _result = new ArrayList<District>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final District _item;
        _item = new District();
        final String _tmpDistrictName;
        _tmpDistrictName = _cursor.getString(_cursorIndexOfDistrictName);
        _item.setDistrictName(_tmpDistrictName);
        final Integer _tmpDistrictId;
        // getInt would turn NULL into 0, so this check keeps a missing id as null.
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
    // This compares with =, so the bound number must equal districtId; a null id matches no row
    // and the method returns null.
    final String _sql = "SELECT * FROM district where districtId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfDistrictName = _cursor.getColumnIndexOrThrow("districtName");
      final int _cursorIndexOfDistrictId = _cursor.getColumnIndexOrThrow("districtId");
      final District _result;
      // Only the first row is mapped; an empty result returns null.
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
