/*
 * Runs the county table's SQL for CountyDAO through the RoomDatabase passed to the constructor.
 * The constructor builds three statement adapters once, and insert, delete and update each hand
 * one County to one of them, which binds its getters to the ? slots, inside a transaction of its
 * own. The three reads take a pooled query, bind any argument, copy each cursor row into a new
 * County through its setters, then close the cursor and release the query in a finally block.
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

public class CountyDAO_Impl implements CountyDAO {
  private final RoomDatabase db;

  /**
   * Reused for every insert call; each call binds the fields of a new County to the same INSERT
   * statement.
   */
  private final EntityInsertionAdapter insertionAdapterOfCounty;

  private final EntityDeletionOrUpdateAdapter deletionAdapterOfCounty;

  private final EntityDeletionOrUpdateAdapter updateAdapterOfCounty;

  public CountyDAO_Impl(RoomDatabase db) {
    this.db = db;
    // INSERT OR IGNORE: when the new row would break a table constraint, such as a repeated key,
    // SQLite skips it without an error, so the stored row stays as it was.
    this.insertionAdapterOfCounty = new EntityInsertionAdapter<County>(db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `county`(`countyName`,`countyDistrictId`,`countyId`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, County value) {
        // Slots are 1-based and follow the column list in createQuery; each null field goes
        // through bindNull so the column stores SQL NULL.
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
    // Only countyId picks the row, so a County with id 4 deletes row 4 whatever its name; a null
    // id gives countyId = NULL, which is never true, so nothing is deleted.
    this.deletionAdapterOfCounty = new EntityDeletionOrUpdateAdapter<County>(db) {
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
    this.updateAdapterOfCounty = new EntityDeletionOrUpdateAdapter<County>(db) {
      @Override
      public String createQuery() {
        // Slot 4 in the WHERE clause gets the same countyId as slot 3, so the row is found by its
        // current id and its key is written back unchanged; only the name and district change. A
        // County whose id is not stored updates nothing, and OR ABORT makes a constraint failure
        // throw and undo this statement.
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
    // setTransactionSuccessful is reached only when the adapter call returns, so if it throws,
    // endTransaction in the finally block rolls the write back; delete and update follow the same
    // steps.
    db.beginTransaction();
    try {
      insertionAdapterOfCounty.insert(county);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void delete(County county) {
    db.beginTransaction();
    try {
      deletionAdapterOfCounty.handle(county);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void update(County county) {
    db.beginTransaction();
    try {
      updateAdapterOfCounty.handle(county);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public List<County> getCountys() {
    // Table names in SQLite ignore case, so County reads the county table; the 0 given to acquire
    // is the number of ? arguments.
    final String _sql = "Select * from County";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = db.query(_statement);
    try {
      // getColumnIndexOrThrow throws if the result lacks the column, and the finally block still
      // closes the cursor and releases the query.
      final int _cursorIndexOfCountyName = _cursor.getColumnIndexOrThrow("countyName");
      final int _cursorIndexOfCountyDistrictId = _cursor.getColumnIndexOrThrow("countyDistrictId");
      final int _cursorIndexOfCountyId = _cursor.getColumnIndexOrThrow("countyId");
      // Sized to the row count up front; an empty table yields an empty list, not null.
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
        // Checked before getInt, which reads NULL as 0, so a missing id stays null instead of
        // becoming 0.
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
      // Both steps run on every path, including a thrown exception, so the cursor is closed and
      // the pooled query goes back for reuse.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public County getCountyById(Integer countyId) {
    // LIKE compares text forms: countyId 12, bound as a number, becomes the pattern 12, which
    // holds no wildcard and so matches only a stored id of exactly 12. A null argument makes LIKE
    // yield NULL, so no row matches and the method returns null.
    final String _sql = "SELECT * FROM county where countyId LIKE  ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (countyId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, countyId);
    }
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfCountyName = _cursor.getColumnIndexOrThrow("countyName");
      final int _cursorIndexOfCountyDistrictId = _cursor.getColumnIndexOrThrow("countyDistrictId");
      final int _cursorIndexOfCountyId = _cursor.getColumnIndexOrThrow("countyId");
      final County _result;
      // Only the first row is read; with no match the result is null.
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
    // countyDistrictId holds text while id is bound as a number; LIKE turns both into text, so id
    // 7 matches the stored string 7 but not 07. A null id matches nothing and gives an empty list.
    final String _sql = "SELECT * FROM county where countyDistrictId LIKE  ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    final Cursor _cursor = db.query(_statement);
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
