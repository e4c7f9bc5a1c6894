/*
 * Stores and reads rows of the `member` table through Room, moving each row to and from a
 * CoopMember with 27 fields. The constructor builds six reusable write helpers: an insert adapter,
 * a delete-by-id adapter, a full-row update adapter and three single-column UPDATE statements. The
 * public write methods each run one of these helpers inside a transaction on __db. The read
 * methods each run a query, find all 27 column indexes by name, copy every row into a new
 * CoopMember, and close the cursor and release the query in a finally block. Writes and reads use
 * the same encoding: the two Boolean flags become 1, 0 or NULL, and image_url is a blob, so a
 * value written here reads back unchanged.
 */
package com.valtavik.kufcs.models.database;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements CoopMemberDAO over the RoomDatabase passed to the constructor. The fields are final
 * and are set once in the constructor. Each call opens and closes its own statement, cursor and
 * transaction, so no call leaves state behind for the next one.
 */
public class CoopMemberDAO_Impl implements CoopMemberDAO {
  /**
   * Database that all adapters and statements are bound to; it also opens the transactions and
   * cursors used below.
   */
  private final RoomDatabase __db;

  /**
   * Writes a whole CoopMember as a new row. A conflicting row is skipped, not replaced (see the
   * query text).
   */
  private final EntityInsertionAdapter __insertionAdapterOfCoopMember;

  /**
   * Deletes by the entity's id alone; the other 26 fields of the passed object play no part in
   * which row is removed.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfCoopMember;

  /**
   * Rewrites all 27 columns of the row whose id equals the entity's id, so every field of the
   * passed object, null or not, overwrites what is stored.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfCoopMember;

  /**
   * Shared statement that flags one row as synced; it is borrowed with acquire and returned with
   * release in updateCoopMemberStatus.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateCoopMemberStatus;

  /**
   * Shared statement that replaces the member_id column of one row; it is borrowed and returned in
   * updateCoopMemberMemberId.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateCoopMemberMemberId;

  /**
   * Shared statement that writes sync_fail_remark for one row; it is borrowed and returned in
   * updateCoopMemberMemberSyncFail.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateCoopMemberMemberSyncFail;

  /**
   * Runs no SQL against the database itself; each anonymous subclass only supplies SQL text
   * through createQuery and, for the entity adapters, the parameter binding through bind, both
   * used later when a public method calls the helper.
   */
  public CoopMemberDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCoopMember = new EntityInsertionAdapter<CoopMember>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE means a row that breaks a constraint, such as an id already present, is
        // skipped without an exception and the stored row stays as it was. The column order here
        // fixes placeholder positions 1 to 27, which bind below must follow exactly.
        return "INSERT OR IGNORE INTO `member`(`id`,`surname`,`first_name`,`other_name`,`gender`,`date_of_birth`,`phone_number`,`email`,`land_acreage`,`products`,`role`,`image`,`district`,`county`,`sub_county`,`village`,`member_id`,`nin`,`gps`,`is_sync`,`is_refugee`,`sync_fail_remark`,`create_date`,`update_date`,`coopertive`,`coop_role`,`image_url`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CoopMember value) {
        // A null id is bound as SQL NULL, not as 0. Every other column uses the same null check,
        // so a missing Java value is stored as NULL rather than as an empty string or zero.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          // The Integer id is widened to long for bindLong; position 1 matches `id` in the column
          // list.
          stmt.bindLong(1, value.getId());
        }
        // Text columns 2 to 19 follow one pattern: null becomes NULL, anything else is bound as
        // text at the position of its column name above.
        if (value.getSurname() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSurname());
        }
        if (value.getFirst_name() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFirst_name());
        }
        if (value.getOther_name() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getOther_name());
        }
        if (value.getGender() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getGender());
        }
        if (value.getDate_of_birth() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDate_of_birth());
        }
        if (value.getPhone_number() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPhone_number());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getEmail());
        }
        if (value.getLand_acreage() == null) {
          stmt.bindNull(9);
        } else {
          // land_acreage is held and bound as a String, so any number in it is stored as text, not
          // as a numeric value.
          stmt.bindString(9, value.getLand_acreage());
        }
        if (value.getProducts() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getProducts());
        }
        if (value.getRole() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getRole());
        }
        if (value.getImage() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getImage());
        }
        if (value.getDistrict() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getDistrict());
        }
        if (value.getCounty() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getCounty());
        }
        if (value.getSub_county() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getSub_county());
        }
        if (value.getVillage() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getVillage());
        }
        if (value.getMember_id() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getMember_id());
        }
        if (value.getNin() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getNin());
        }
        if (value.getGps() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getGps());
        }
        // The nullable Boolean goes through an Integer so that all three states survive: true is
        // bound as 1, false as 0 and null as NULL. For example, a member built with is_sync false
        // is written with 0, which getCoopMembersBySync later selects.
        final Integer _tmp;
        if (value.getIs_sync() == null) {
          _tmp = null;
        } else {
          _tmp = value.getIs_sync() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, _tmp);
        }
        // Same three-way encoding for is_refugee at position 21, so the read side's rule (NULL to
        // null, nonzero to true) gives back the value written.
        final Integer _tmp_1;
        if (value.getIs_refugee() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getIs_refugee() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, _tmp_1);
        }
        // Positions 22 to 26 go back to the plain text pattern for the remark, the two timestamps,
        // the cooperative and the coop role.
        if (value.getSync_fail_remark() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getSync_fail_remark());
        }
        if (value.getCreate_date() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getCreate_date());
        }
        if (value.getUpdate_date() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getUpdate_date());
        }
        if (value.getCoopertive() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getCoopertive());
        }
        if (value.getCoop_role() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getCoop_role());
        }
        if (value.getImage_url() == null) {
          stmt.bindNull(27);
        } else {
          // image_url is a byte array bound with bindBlob, so it is stored as raw bytes; the
          // readers get it back with getBlob, not getString.
          stmt.bindBlob(27, value.getImage_url());
        }
      }
    };
    this.__deletionAdapterOfCoopMember = new EntityDeletionOrUpdateAdapter<CoopMember>(__db) {
      @Override
      public String createQuery() {
        // Matching uses only `id`. If the entity's id is null, NULL is bound, and `id = NULL` is
        // never true in SQL, so no row is deleted and no error is raised.
        return "DELETE FROM `member` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CoopMember value) {
        // Position 1 is the only placeholder; the binding must match the insert's encoding of id
        // (long) for the comparison to find the row.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfCoopMember = new EntityDeletionOrUpdateAdapter<CoopMember>(__db) {
      @Override
      public String createQuery() {
        // The SET list repeats the insert's 27 columns in the same order, and a 28th placeholder
        // for the WHERE key follows. OR ABORT means a constraint violation undoes this statement's
        // changes and throws, which then skips setTransactionSuccessful in update.
        return "UPDATE OR ABORT `member` SET `id` = ?,`surname` = ?,`first_name` = ?,`other_name` = ?,`gender` = ?,`date_of_birth` = ?,`phone_number` = ?,`email` = ?,`land_acreage` = ?,`products` = ?,`role` = ?,`image` = ?,`district` = ?,`county` = ?,`sub_county` = ?,`village` = ?,`member_id` = ?,`nin` = ?,`gps` = ?,`is_sync` = ?,`is_refugee` = ?,`sync_fail_remark` = ?,`create_date` = ?,`update_date` = ?,`coopertive` = ?,`coop_role` = ?,`image_url` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CoopMember value) {
        // Positions 1 to 27 are bound exactly as in the insert adapter. Position 1 writes id back
        // with the value also used at 28, so the key of the matched row does not change.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getSurname() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSurname());
        }
        if (value.getFirst_name() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFirst_name());
        }
        if (value.getOther_name() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getOther_name());
        }
        if (value.getGender() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getGender());
        }
        if (value.getDate_of_birth() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDate_of_birth());
        }
        if (value.getPhone_number() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPhone_number());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getEmail());
        }
        if (value.getLand_acreage() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLand_acreage());
        }
        if (value.getProducts() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getProducts());
        }
        if (value.getRole() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getRole());
        }
        if (value.getImage() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getImage());
        }
        if (value.getDistrict() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getDistrict());
        }
        if (value.getCounty() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getCounty());
        }
        if (value.getSub_county() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getSub_county());
        }
        if (value.getVillage() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getVillage());
        }
        if (value.getMember_id() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getMember_id());
        }
        if (value.getNin() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getNin());
        }
        if (value.getGps() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getGps());
        }
        // Same 1/0/NULL encoding as on insert, so an updated flag reads back with the same value
        // as a newly inserted one.
        final Integer _tmp;
        if (value.getIs_sync() == null) {
          _tmp = null;
        } else {
          _tmp = value.getIs_sync() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, _tmp);
        }
        final Integer _tmp_1;
        if (value.getIs_refugee() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getIs_refugee() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, _tmp_1);
        }
        if (value.getSync_fail_remark() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getSync_fail_remark());
        }
        if (value.getCreate_date() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getCreate_date());
        }
        if (value.getUpdate_date() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getUpdate_date());
        }
        if (value.getCoopertive() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getCoopertive());
        }
        if (value.getCoop_role() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getCoop_role());
        }
        // The blob is replaced in full; a null image_url in the entity clears the stored bytes to
        // NULL.
        if (value.getImage_url() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindBlob(27, value.getImage_url());
        }
        // Position 28 is the WHERE key. A null id binds NULL, which matches no row, so the update
        // changes nothing and throws nothing.
        if (value.getId() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindLong(28, value.getId());
        }
      }
    };
    this.__preparedStmtOfUpdateCoopMemberStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets only the flag and leaves every other column alone. This is the write that moves a
        // row out of the result of getCoopMembersBySync, whose filter is is_sync = 0.
        String _query = "UPDATE member SET is_sync = 1 WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateCoopMemberMemberId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Two placeholders: the new member_id first, then the row id. The caller binds them in
        // that order.
        String _query = "UPDATE member SET member_id = ?  WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateCoopMemberMemberSyncFail = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same shape as the member_id statement, with the remark text first and the row id second.
        String _query = "UPDATE member SET sync_fail_remark = ?  WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(CoopMember coopMember) {
    // The transaction wraps the single insert so that a failure inside the adapter leaves no
    // partial write.
    __db.beginTransaction();
    try {
      // Because of OR IGNORE, this call returns normally even when no row was added, so the caller
      // gets no signal about a skipped duplicate.
      __insertionAdapterOfCoopMember.insert(coopMember);
      // This line is reached only if the insert did not throw. endTransaction in finally commits
      // when it was reached and rolls back when it was not.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(CoopMember coopMember) {
    __db.beginTransaction();
    try {
      // handle returns the number of rows deleted, but the count is dropped, so a caller cannot
      // tell a deleted row from an id that matched nothing.
      __deletionAdapterOfCoopMember.handle(coopMember);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(CoopMember coopMember) {
    // Same begin, mark success, end pattern as insert; an abort raised by the update's OR ABORT
    // clause passes up to the caller after the rollback.
    __db.beginTransaction();
    try {
      // As with delete, the affected-row count from handle is dropped here.
      __updateAdapterOfCoopMember.handle(coopMember);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateCoopMemberStatus(long tid) {
    // The shared statement is acquired before the transaction starts and released only after it
    // ends, both in finally, so it is returned even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCoopMemberStatus.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // Binds the row id at the single placeholder of "UPDATE member SET is_sync = 1 WHERE id =
      // ?".
      _stmt.bindLong(_argIndex, tid);
      // Returns the number of rows the UPDATE matched. For example, it is 1 when one row has id
      // tid, and 0 when none has. A row that already had is_sync = 1 is still counted, because
      // SQLite counts matched rows whether or not the stored value changes.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Ending the transaction before releasing the statement means the statement goes back only
      // after its write has been committed or rolled back.
      __db.endTransaction();
      __preparedStmtOfUpdateCoopMemberStatus.release(_stmt);
    }
  }

  @Override
  public int updateCoopMemberMemberId(String mi, long tid) {
    // Same acquire, transaction, release pattern as updateCoopMemberStatus, but with two
    // parameters.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCoopMemberMemberId.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null mi is bound as NULL, which clears member_id for the row instead of failing.
      if (mi == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, mi);
      }
      // The index moves to 2 for the WHERE id placeholder; swapping the two binds would write the
      // row id into member_id.
      _argIndex = 2;
      _stmt.bindLong(_argIndex, tid);
      // The result is the matched-row count, 0 when no row has id tid. The caller can use this to
      // tell whether the target row existed.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // release returns the statement to its SharedSQLiteStatement so the next call can reuse the
      // compiled SQL.
      __preparedStmtOfUpdateCoopMemberMemberId.release(_stmt);
    }
  }

  @Override
  public int updateCoopMemberMemberSyncFail(String mi, long tid) {
    // Mirrors updateCoopMemberMemberId, but the first parameter goes to sync_fail_remark.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCoopMemberMemberSyncFail.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null mi stores NULL in sync_fail_remark, so passing null clears an earlier remark.
      if (mi == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, mi);
      }
      _argIndex = 2;
      _stmt.bindLong(_argIndex, tid);
      // Only sync_fail_remark changes. is_sync is left as it was, so a row given a remark still
      // appears in getCoopMembersBySync if its flag is 0.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateCoopMemberMemberSyncFail.release(_stmt);
    }
  }

  @Override
  public List<CoopMember> getCoopMembers() {
    // create_date is written with bindString, so DESC sorts by the stored values compared as text.
    // Rows with NULL create_date come last, because SQLite places NULL below every other value and
    // DESC reverses that.
    final String _sql = "Select * from member order by create_date desc";
    // The second argument, 0, is the number of bind parameters. The query object comes from Room's
    // pool and must be released, which happens in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // __db.query returns a cursor the method must close; the try block that follows guarantees
    // this on every path.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Indexes are looked up by name once, before the loop, so the code does not depend on the
      // table's physical column order. getColumnIndexOrThrow throws IllegalArgumentException if a
      // column is absent.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfSurname = _cursor.getColumnIndexOrThrow("surname");
      final int _cursorIndexOfFirstName = _cursor.getColumnIndexOrThrow("first_name");
      final int _cursorIndexOfOtherName = _cursor.getColumnIndexOrThrow("other_name");
      final int _cursorIndexOfGender = _cursor.getColumnIndexOrThrow("gender");
      final int _cursorIndexOfDateOfBirth = _cursor.getColumnIndexOrThrow("date_of_birth");
      final int _cursorIndexOfPhoneNumber = _cursor.getColumnIndexOrThrow("phone_number");
      final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("email");
      final int _cursorIndexOfLandAcreage = _cursor.getColumnIndexOrThrow("land_acreage");
      final int _cursorIndexOfProducts = _cursor.getColumnIndexOrThrow("products");
      final int _cursorIndexOfRole = _cursor.getColumnIndexOrThrow("role");
      final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
      final int _cursorIndexOfDistrict = _cursor.getColumnIndexOrThrow("district");
      final int _cursorIndexOfCounty = _cursor.getColumnIndexOrThrow("county");
      final int _cursorIndexOfSubCounty = _cursor.getColumnIndexOrThrow("sub_county");
      final int _cursorIndexOfVillage = _cursor.getColumnIndexOrThrow("village");
      final int _cursorIndexOfMemberId = _cursor.getColumnIndexOrThrow("member_id");
      final int _cursorIndexOfNin = _cursor.getColumnIndexOrThrow("nin");
      final int _cursorIndexOfGps = _cursor.getColumnIndexOrThrow("gps");
      final int _cursorIndexOfIsSync = _cursor.getColumnIndexOrThrow("is_sync");
      final int _cursorIndexOfIsRefugee = _cursor.getColumnIndexOrThrow("is_refugee");
      final int _cursorIndexOfSyncFailRemark = _cursor.getColumnIndexOrThrow("sync_fail_remark");
      final int _cursorIndexOfCreateDate = _cursor.getColumnIndexOrThrow("create_date");
      final int _cursorIndexOfUpdateDate = _cursor.getColumnIndexOrThrow("update_date");
      final int _cursorIndexOfCoopertive = _cursor.getColumnIndexOrThrow("coopertive");
      final int _cursorIndexOfCoopRole = _cursor.getColumnIndexOrThrow("coop_role");
      final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("image_url");
      // The list is sized to the row count in advance. An empty table gives an empty list, never
      // null.
      final List<CoopMember> _result = new ArrayList<CoopMember>(_cursor.getCount());
      // moveToNext starts before the first row, so the first call moves onto row one, and the loop
      // ends once the rows run out.
      while(_cursor.moveToNext()) {
        final CoopMember _item;
        _item = new CoopMember();
        final Integer _tmpId;
        // isNull is checked first because getInt on a NULL column returns 0. Without the check, a
        // missing id would read back as 0 instead of null.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpSurname;
        // getString returns null for a NULL column, so the text fields need no isNull check and
        // map straight into the setters.
        _tmpSurname = _cursor.getString(_cursorIndexOfSurname);
        _item.setSurname(_tmpSurname);
        final String _tmpFirst_name;
        _tmpFirst_name = _cursor.getString(_cursorIndexOfFirstName);
        _item.setFirst_name(_tmpFirst_name);
        final String _tmpOther_name;
        _tmpOther_name = _cursor.getString(_cursorIndexOfOtherName);
        _item.setOther_name(_tmpOther_name);
        final String _tmpGender;
        _tmpGender = _cursor.getString(_cursorIndexOfGender);
        _item.setGender(_tmpGender);
        final String _tmpDate_of_birth;
        _tmpDate_of_birth = _cursor.getString(_cursorIndexOfDateOfBirth);
        _item.setDate_of_birth(_tmpDate_of_birth);
        final String _tmpPhone_number;
        _tmpPhone_number = _cursor.getString(_cursorIndexOfPhoneNumber);
        _item.setPhone_number(_tmpPhone_number);
        final String _tmpEmail;
        _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        _item.setEmail(_tmpEmail);
        final String _tmpLand_acreage;
        _tmpLand_acreage = _cursor.getString(_cursorIndexOfLandAcreage);
        _item.setLand_acreage(_tmpLand_acreage);
        final String _tmpProducts;
        _tmpProducts = _cursor.getString(_cursorIndexOfProducts);
        _item.setProducts(_tmpProducts);
        final String _tmpRole;
        _tmpRole = _cursor.getString(_cursorIndexOfRole);
        _item.setRole(_tmpRole);
        final String _tmpImage;
        _tmpImage = _cursor.getString(_cursorIndexOfImage);
        _item.setImage(_tmpImage);
        final String _tmpDistrict;
        _tmpDistrict = _cursor.getString(_cursorIndexOfDistrict);
        _item.setDistrict(_tmpDistrict);
        final String _tmpCounty;
        _tmpCounty = _cursor.getString(_cursorIndexOfCounty);
        _item.setCounty(_tmpCounty);
        final String _tmpSub_county;
        _tmpSub_county = _cursor.getString(_cursorIndexOfSubCounty);
        _item.setSub_county(_tmpSub_county);
        final String _tmpVillage;
        _tmpVillage = _cursor.getString(_cursorIndexOfVillage);
        _item.setVillage(_tmpVillage);
        final String _tmpMember_id;
        _tmpMember_id = _cursor.getString(_cursorIndexOfMemberId);
        _item.setMember_id(_tmpMember_id);
        final String _tmpNin;
        _tmpNin = _cursor.getString(_cursorIndexOfNin);
        _item.setNin(_tmpNin);
        final String _tmpGps;
        _tmpGps = _cursor.getString(_cursorIndexOfGps);
        _item.setGps(_tmpGps);
        final Integer _tmp;
        // is_sync is decoded in two steps. The cursor value becomes an Integer, null for NULL, and
        // then a Boolean, keeping the three states written by the adapters.
        if (_cursor.isNull(_cursorIndexOfIsSync)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsSync);
        }
        final Boolean _tmpIs_sync;
        if (_tmp == null) {
          _tmpIs_sync = null;
        } else {
          // Any nonzero integer counts as true. For example, a stored 1 gives true, 0 gives false,
          // and a stored 2 would also give true.
          _tmpIs_sync = _tmp != 0;
        }
        _item.setIs_sync(_tmpIs_sync);
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsRefugee)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsRefugee);
        }
        final Boolean _tmpIs_refugee;
        // Same decoding for is_refugee in one expression: NULL gives null, 0 gives false, and
        // anything else gives true.
        _tmpIs_refugee = _tmp_1 == null ? null : _tmp_1 != 0;
        _item.setIs_refugee(_tmpIs_refugee);
        final String _tmpSync_fail_remark;
        _tmpSync_fail_remark = _cursor.getString(_cursorIndexOfSyncFailRemark);
        _item.setSync_fail_remark(_tmpSync_fail_remark);
        final String _tmpCreate_date;
        _tmpCreate_date = _cursor.getString(_cursorIndexOfCreateDate);
        _item.setCreate_date(_tmpCreate_date);
        final String _tmpUpdate_date;
        _tmpUpdate_date = _cursor.getString(_cursorIndexOfUpdateDate);
        _item.setUpdate_date(_tmpUpdate_date);
        final String _tmpCoopertive;
        _tmpCoopertive = _cursor.getString(_cursorIndexOfCoopertive);
        _item.setCoopertive(_tmpCoopertive);
        final String _tmpCoop_role;
        _tmpCoop_role = _cursor.getString(_cursorIndexOfCoopRole);
        _item.setCoop_role(_tmpCoop_role);
        final byte[] _tmpImage_url;
        // getBlob returns the stored bytes as a new array, or null for NULL, matching the bindBlob
        // write in the adapters.
        _tmpImage_url = _cursor.getBlob(_cursorIndexOfImageUrl);
        _item.setImage_url(_tmpImage_url);
        // Each row produces a separate CoopMember, so changing one item in the returned list does
        // not affect the others.
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released back to the pool, and both happen even
      // if a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CoopMember> getCoopMembersByCoop(String coop) {
    // Filters by exact equality on coopertive, newest create_date first. Passing null binds NULL,
    // and `coopertive = NULL` is never true, so the result is an empty list, not the members with
    // no cooperative.
    final String _sql = "Select * from member where coopertive = ? order by create_date desc";
    // One bind parameter is declared, matching the single placeholder; the bind at index 1 below
    // must fill it before the query runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (coop == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, coop);
    }
    // The statement is fully bound before it is handed to __db.query; the result set cannot be
    // re-filtered afterwards.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column lookups and row mapping below repeat getCoopMembers step for step, so a change to
      // the entity mapping must be made in every reader.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfSurname = _cursor.getColumnIndexOrThrow("surname");
      final int _cursorIndexOfFirstName = _cursor.getColumnIndexOrThrow("first_name");
      final int _cursorIndexOfOtherName = _cursor.getColumnIndexOrThrow("other_name");
      final int _cursorIndexOfGender = _cursor.getColumnIndexOrThrow("gender");
      final int _cursorIndexOfDateOfBirth = _cursor.getColumnIndexOrThrow("date_of_birth");
      final int _cursorIndexOfPhoneNumber = _cursor.getColumnIndexOrThrow("phone_number");
      final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("email");
      final int _cursorIndexOfLandAcreage = _cursor.getColumnIndexOrThrow("land_acreage");
      final int _cursorIndexOfProducts = _cursor.getColumnIndexOrThrow("products");
      final int _cursorIndexOfRole = _cursor.getColumnIndexOrThrow("role");
      final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
      final int _cursorIndexOfDistrict = _cursor.getColumnIndexOrThrow("district");
      final int _cursorIndexOfCounty = _cursor.getColumnIndexOrThrow("county");
      final int _cursorIndexOfSubCounty = _cursor.getColumnIndexOrThrow("sub_county");
      final int _cursorIndexOfVillage = _cursor.getColumnIndexOrThrow("village");
      final int _cursorIndexOfMemberId = _cursor.getColumnIndexOrThrow("member_id");
      final int _cursorIndexOfNin = _cursor.getColumnIndexOrThrow("nin");
      final int _cursorIndexOfGps = _cursor.getColumnIndexOrThrow("gps");
      final int _cursorIndexOfIsSync = _cursor.getColumnIndexOrThrow("is_sync");
      final int _cursorIndexOfIsRefugee = _cursor.getColumnIndexOrThrow("is_refugee");
      final int _cursorIndexOfSyncFailRemark = _cursor.getColumnIndexOrThrow("sync_fail_remark");
      final int _cursorIndexOfCreateDate = _cursor.getColumnIndexOrThrow("create_date");
      final int _cursorIndexOfUpdateDate = _cursor.getColumnIndexOrThrow("update_date");
      final int _cursorIndexOfCoopertive = _cursor.getColumnIndexOrThrow("coopertive");
      final int _cursorIndexOfCoopRole = _cursor.getColumnIndexOrThrow("coop_role");
      final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("image_url");
      // As in getCoopMembers, no matching rows gives an empty list sized 0, never null.
      final List<CoopMember> _result = new ArrayList<CoopMember>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CoopMember _item;
        _item = new CoopMember();
        final Integer _tmpId;
        // The isNull check keeps a NULL id as null rather than 0 here too.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpSurname;
        _tmpSurname = _cursor.getString(_cursorIndexOfSurname);
        _item.setSurname(_tmpSurname);
        final String _tmpFirst_name;
        _tmpFirst_name = _cursor.getString(_cursorIndexOfFirstName);
        _item.setFirst_name(_tmpFirst_name);
        final String _tmpOther_name;
        _tmpOther_name = _cursor.getString(_cursorIndexOfOtherName);
        _item.setOther_name(_tmpOther_name);
        final String _tmpGender;
        _tmpGender = _cursor.getString(_cursorIndexOfGender);
        _item.setGender(_tmpGender);
        final String _tmpDate_of_birth;
        _tmpDate_of_birth = _cursor.getString(_cursorIndexOfDateOfBirth);
        _item.setDate_of_birth(_tmpDate_of_birth);
        final String _tmpPhone_number;
        _tmpPhone_number = _cursor.getString(_cursorIndexOfPhoneNumber);
        _item.setPhone_number(_tmpPhone_number);
        final String _tmpEmail;
        _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        _item.setEmail(_tmpEmail);
        final String _tmpLand_acreage;
        _tmpLand_acreage = _cursor.getString(_cursorIndexOfLandAcreage);
        _item.setLand_acreage(_tmpLand_acreage);
        final String _tmpProducts;
        _tmpProducts = _cursor.getString(_cursorIndexOfProducts);
        _item.setProducts(_tmpProducts);
        final String _tmpRole;
        _tmpRole = _cursor.getString(_cursorIndexOfRole);
        _item.setRole(_tmpRole);
        final String _tmpImage;
        _tmpImage = _cursor.getString(_cursorIndexOfImage);
        _item.setImage(_tmpImage);
        final String _tmpDistrict;
        _tmpDistrict = _cursor.getString(_cursorIndexOfDistrict);
        _item.setDistrict(_tmpDistrict);
        final String _tmpCounty;
        _tmpCounty = _cursor.getString(_cursorIndexOfCounty);
        _item.setCounty(_tmpCounty);
        final String _tmpSub_county;
        _tmpSub_county = _cursor.getString(_cursorIndexOfSubCounty);
        _item.setSub_county(_tmpSub_county);
        final String _tmpVillage;
        _tmpVillage = _cursor.getString(_cursorIndexOfVillage);
        _item.setVillage(_tmpVillage);
        final String _tmpMember_id;
        _tmpMember_id = _cursor.getString(_cursorIndexOfMemberId);
        _item.setMember_id(_tmpMember_id);
        final String _tmpNin;
        _tmpNin = _cursor.getString(_cursorIndexOfNin);
        _item.setNin(_tmpNin);
        final String _tmpGps;
        _tmpGps = _cursor.getString(_cursorIndexOfGps);
        _item.setGps(_tmpGps);
        final Integer _tmp;
        // Same 1/0/NULL decoding of is_sync as in getCoopMembers, so filtered and unfiltered reads
        // report the flag the same way.
        if (_cursor.isNull(_cursorIndexOfIsSync)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsSync);
        }
        final Boolean _tmpIs_sync;
        if (_tmp == null) {
          _tmpIs_sync = null;
        } else {
          _tmpIs_sync = _tmp != 0;
        }
        _item.setIs_sync(_tmpIs_sync);
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsRefugee)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsRefugee);
        }
        final Boolean _tmpIs_refugee;
        _tmpIs_refugee = _tmp_1 == null ? null : _tmp_1 != 0;
        _item.setIs_refugee(_tmpIs_refugee);
        final String _tmpSync_fail_remark;
        _tmpSync_fail_remark = _cursor.getString(_cursorIndexOfSyncFailRemark);
        _item.setSync_fail_remark(_tmpSync_fail_remark);
        final String _tmpCreate_date;
        _tmpCreate_date = _cursor.getString(_cursorIndexOfCreateDate);
        _item.setCreate_date(_tmpCreate_date);
        final String _tmpUpdate_date;
        _tmpUpdate_date = _cursor.getString(_cursorIndexOfUpdateDate);
        _item.setUpdate_date(_tmpUpdate_date);
        final String _tmpCoopertive;
        _tmpCoopertive = _cursor.getString(_cursorIndexOfCoopertive);
        _item.setCoopertive(_tmpCoopertive);
        final String _tmpCoop_role;
        _tmpCoop_role = _cursor.getString(_cursorIndexOfCoopRole);
        _item.setCoop_role(_tmpCoop_role);
        final byte[] _tmpImage_url;
        // The image bytes are read for each returned member, so the memory used by the list grows
        // with the stored image sizes.
        _tmpImage_url = _cursor.getBlob(_cursorIndexOfImageUrl);
        _item.setImage_url(_tmpImage_url);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query returned even when the filter matched nothing.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public CoopMember getCoopMemberById(Integer id) {
    // The id is compared with LIKE, so SQLite compares the text forms of both values. For example,
    // id 5 bound with bindLong matches a row whose id is 5, because both sides read as the text
    // "5".
    final String _sql = "SELECT * FROM member where id LIKE  ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, LIKE with NULL gives NULL, no row qualifies, and the method returns
    // null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    // The cursor may hold several rows, but only the first one is read.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfSurname = _cursor.getColumnIndexOrThrow("surname");
      final int _cursorIndexOfFirstName = _cursor.getColumnIndexOrThrow("first_name");
      final int _cursorIndexOfOtherName = _cursor.getColumnIndexOrThrow("other_name");
      final int _cursorIndexOfGender = _cursor.getColumnIndexOrThrow("gender");
      final int _cursorIndexOfDateOfBirth = _cursor.getColumnIndexOrThrow("date_of_birth");
      final int _cursorIndexOfPhoneNumber = _cursor.getColumnIndexOrThrow("phone_number");
      final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("email");
      final int _cursorIndexOfLandAcreage = _cursor.getColumnIndexOrThrow("land_acreage");
      final int _cursorIndexOfProducts = _cursor.getColumnIndexOrThrow("products");
      final int _cursorIndexOfRole = _cursor.getColumnIndexOrThrow("role");
      final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
      final int _cursorIndexOfDistrict = _cursor.getColumnIndexOrThrow("district");
      final int _cursorIndexOfCounty = _cursor.getColumnIndexOrThrow("county");
      final int _cursorIndexOfSubCounty = _cursor.getColumnIndexOrThrow("sub_county");
      final int _cursorIndexOfVillage = _cursor.getColumnIndexOrThrow("village");
      final int _cursorIndexOfMemberId = _cursor.getColumnIndexOrThrow("member_id");
      final int _cursorIndexOfNin = _cursor.getColumnIndexOrThrow("nin");
      final int _cursorIndexOfGps = _cursor.getColumnIndexOrThrow("gps");
      final int _cursorIndexOfIsSync = _cursor.getColumnIndexOrThrow("is_sync");
      final int _cursorIndexOfIsRefugee = _cursor.getColumnIndexOrThrow("is_refugee");
      final int _cursorIndexOfSyncFailRemark = _cursor.getColumnIndexOrThrow("sync_fail_remark");
      final int _cursorIndexOfCreateDate = _cursor.getColumnIndexOrThrow("create_date");
      final int _cursorIndexOfUpdateDate = _cursor.getColumnIndexOrThrow("update_date");
      final int _cursorIndexOfCoopertive = _cursor.getColumnIndexOrThrow("coopertive");
      final int _cursorIndexOfCoopRole = _cursor.getColumnIndexOrThrow("coop_role");
      final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("image_url");
      final CoopMember _result;
      // moveToFirst is false when the cursor is empty, which sends control to the else branch.
      // When several rows match, only the first row SQLite returns is mapped, and that order is
      // not fixed by any ORDER BY.
      if(_cursor.moveToFirst()) {
        _result = new CoopMember();
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          // getInt reads the stored id; a NULL id is kept as null by the check above.
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final String _tmpSurname;
        _tmpSurname = _cursor.getString(_cursorIndexOfSurname);
        _result.setSurname(_tmpSurname);
        final String _tmpFirst_name;
        _tmpFirst_name = _cursor.getString(_cursorIndexOfFirstName);
        _result.setFirst_name(_tmpFirst_name);
        final String _tmpOther_name;
        _tmpOther_name = _cursor.getString(_cursorIndexOfOtherName);
        _result.setOther_name(_tmpOther_name);
        final String _tmpGender;
        _tmpGender = _cursor.getString(_cursorIndexOfGender);
        _result.setGender(_tmpGender);
        final String _tmpDate_of_birth;
        _tmpDate_of_birth = _cursor.getString(_cursorIndexOfDateOfBirth);
        _result.setDate_of_birth(_tmpDate_of_birth);
        final String _tmpPhone_number;
        _tmpPhone_number = _cursor.getString(_cursorIndexOfPhoneNumber);
        _result.setPhone_number(_tmpPhone_number);
        final String _tmpEmail;
        _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        _result.setEmail(_tmpEmail);
        final String _tmpLand_acreage;
        _tmpLand_acreage = _cursor.getString(_cursorIndexOfLandAcreage);
        _result.setLand_acreage(_tmpLand_acreage);
        final String _tmpProducts;
        _tmpProducts = _cursor.getString(_cursorIndexOfProducts);
        _result.setProducts(_tmpProducts);
        final String _tmpRole;
        _tmpRole = _cursor.getString(_cursorIndexOfRole);
        _result.setRole(_tmpRole);
        final String _tmpImage;
        _tmpImage = _cursor.getString(_cursorIndexOfImage);
        _result.setImage(_tmpImage);
        final String _tmpDistrict;
        _tmpDistrict = _cursor.getString(_cursorIndexOfDistrict);
        _result.setDistrict(_tmpDistrict);
        final String _tmpCounty;
        _tmpCounty = _cursor.getString(_cursorIndexOfCounty);
        _result.setCounty(_tmpCounty);
        final String _tmpSub_county;
        _tmpSub_county = _cursor.getString(_cursorIndexOfSubCounty);
        _result.setSub_county(_tmpSub_county);
        final String _tmpVillage;
        _tmpVillage = _cursor.getString(_cursorIndexOfVillage);
        _result.setVillage(_tmpVillage);
        final String _tmpMember_id;
        _tmpMember_id = _cursor.getString(_cursorIndexOfMemberId);
        _result.setMember_id(_tmpMember_id);
        final String _tmpNin;
        _tmpNin = _cursor.getString(_cursorIndexOfNin);
        _result.setNin(_tmpNin);
        final String _tmpGps;
        _tmpGps = _cursor.getString(_cursorIndexOfGps);
        _result.setGps(_tmpGps);
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsSync)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsSync);
        }
        final Boolean _tmpIs_sync;
        if (_tmp == null) {
          _tmpIs_sync = null;
        } else {
          _tmpIs_sync = _tmp != 0;
        }
        // The decoded flag is set on the single result exactly as the list readers set it on each
        // item.
        _result.setIs_sync(_tmpIs_sync);
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsRefugee)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsRefugee);
        }
        final Boolean _tmpIs_refugee;
        _tmpIs_refugee = _tmp_1 == null ? null : _tmp_1 != 0;
        _result.setIs_refugee(_tmpIs_refugee);
        final String _tmpSync_fail_remark;
        _tmpSync_fail_remark = _cursor.getString(_cursorIndexOfSyncFailRemark);
        _result.setSync_fail_remark(_tmpSync_fail_remark);
        final String _tmpCreate_date;
        _tmpCreate_date = _cursor.getString(_cursorIndexOfCreateDate);
        _result.setCreate_date(_tmpCreate_date);
        final String _tmpUpdate_date;
        _tmpUpdate_date = _cursor.getString(_cursorIndexOfUpdateDate);
        _result.setUpdate_date(_tmpUpdate_date);
        final String _tmpCoopertive;
        _tmpCoopertive = _cursor.getString(_cursorIndexOfCoopertive);
        _result.setCoopertive(_tmpCoopertive);
        final String _tmpCoop_role;
        _tmpCoop_role = _cursor.getString(_cursorIndexOfCoopRole);
        _result.setCoop_role(_tmpCoop_role);
        final byte[] _tmpImage_url;
        _tmpImage_url = _cursor.getBlob(_cursorIndexOfImageUrl);
        _result.setImage_url(_tmpImage_url);
      } else {
        // A null result, rather than an exception or an empty CoopMember, signals that no row
        // matched; callers must check for it.
        _result = null;
      }
      // The return happens inside try, so finally still closes the cursor and releases the query
      // before the caller gets the value.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public CoopMember getCoopMemberByMemberId(String member_id) {
    // LIKE treats % and _ in the bound member_id as wildcards, and SQLite's default LIKE ignores
    // case for ASCII letters. For example, "ab_1" would match a stored "ABx1". When several rows
    // match, the first one is returned.
    final String _sql = "SELECT * FROM member where member_id LIKE  ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null member_id binds NULL, which matches nothing, so the method returns null.
    if (member_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, member_id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfSurname = _cursor.getColumnIndexOrThrow("surname");
      final int _cursorIndexOfFirstName = _cursor.getColumnIndexOrThrow("first_name");
      final int _cursorIndexOfOtherName = _cursor.getColumnIndexOrThrow("other_name");
      final int _cursorIndexOfGender = _cursor.getColumnIndexOrThrow("gender");
      final int _cursorIndexOfDateOfBirth = _cursor.getColumnIndexOrThrow("date_of_birth");
      final int _cursorIndexOfPhoneNumber = _cursor.getColumnIndexOrThrow("phone_number");
      final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("email");
      final int _cursorIndexOfLandAcreage = _cursor.getColumnIndexOrThrow("land_acreage");
      final int _cursorIndexOfProducts = _cursor.getColumnIndexOrThrow("products");
      final int _cursorIndexOfRole = _cursor.getColumnIndexOrThrow("role");
      final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
      final int _cursorIndexOfDistrict = _cursor.getColumnIndexOrThrow("district");
      final int _cursorIndexOfCounty = _cursor.getColumnIndexOrThrow("county");
      final int _cursorIndexOfSubCounty = _cursor.getColumnIndexOrThrow("sub_county");
      final int _cursorIndexOfVillage = _cursor.getColumnIndexOrThrow("village");
      final int _cursorIndexOfMemberId = _cursor.getColumnIndexOrThrow("member_id");
      final int _cursorIndexOfNin = _cursor.getColumnIndexOrThrow("nin");
      final int _cursorIndexOfGps = _cursor.getColumnIndexOrThrow("gps");
      final int _cursorIndexOfIsSync = _cursor.getColumnIndexOrThrow("is_sync");
      final int _cursorIndexOfIsRefugee = _cursor.getColumnIndexOrThrow("is_refugee");
      final int _cursorIndexOfSyncFailRemark = _cursor.getColumnIndexOrThrow("sync_fail_remark");
      final int _cursorIndexOfCreateDate = _cursor.getColumnIndexOrThrow("create_date");
      final int _cursorIndexOfUpdateDate = _cursor.getColumnIndexOrThrow("update_date");
      final int _cursorIndexOfCoopertive = _cursor.getColumnIndexOrThrow("coopertive");
      final int _cursorIndexOfCoopRole = _cursor.getColumnIndexOrThrow("coop_role");
      final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("image_url");
      final CoopMember _result;
      // Only the first matching row is mapped, as in getCoopMemberById; an empty cursor leads to
      // the null branch below.
      if(_cursor.moveToFirst()) {
        _result = new CoopMember();
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final String _tmpSurname;
        _tmpSurname = _cursor.getString(_cursorIndexOfSurname);
        _result.setSurname(_tmpSurname);
        final String _tmpFirst_name;
        _tmpFirst_name = _cursor.getString(_cursorIndexOfFirstName);
        _result.setFirst_name(_tmpFirst_name);
        final String _tmpOther_name;
        _tmpOther_name = _cursor.getString(_cursorIndexOfOtherName);
        _result.setOther_name(_tmpOther_name);
        final String _tmpGender;
        _tmpGender = _cursor.getString(_cursorIndexOfGender);
        _result.setGender(_tmpGender);
        final String _tmpDate_of_birth;
        _tmpDate_of_birth = _cursor.getString(_cursorIndexOfDateOfBirth);
        _result.setDate_of_birth(_tmpDate_of_birth);
        final String _tmpPhone_number;
        _tmpPhone_number = _cursor.getString(_cursorIndexOfPhoneNumber);
        _result.setPhone_number(_tmpPhone_number);
        final String _tmpEmail;
        _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        _result.setEmail(_tmpEmail);
        final String _tmpLand_acreage;
        _tmpLand_acreage = _cursor.getString(_cursorIndexOfLandAcreage);
        _result.setLand_acreage(_tmpLand_acreage);
        final String _tmpProducts;
        _tmpProducts = _cursor.getString(_cursorIndexOfProducts);
        _result.setProducts(_tmpProducts);
        final String _tmpRole;
        _tmpRole = _cursor.getString(_cursorIndexOfRole);
        _result.setRole(_tmpRole);
        final String _tmpImage;
        _tmpImage = _cursor.getString(_cursorIndexOfImage);
        _result.setImage(_tmpImage);
        final String _tmpDistrict;
        _tmpDistrict = _cursor.getString(_cursorIndexOfDistrict);
        _result.setDistrict(_tmpDistrict);
        final String _tmpCounty;
        _tmpCounty = _cursor.getString(_cursorIndexOfCounty);
        _result.setCounty(_tmpCounty);
        final String _tmpSub_county;
        _tmpSub_county = _cursor.getString(_cursorIndexOfSubCounty);
        _result.setSub_county(_tmpSub_county);
        final String _tmpVillage;
        _tmpVillage = _cursor.getString(_cursorIndexOfVillage);
        _result.setVillage(_tmpVillage);
        final String _tmpMember_id;
        _tmpMember_id = _cursor.getString(_cursorIndexOfMemberId);
        // The member_id read back is the stored value, which may differ in case or in wildcard
        // positions from the argument passed in.
        _result.setMember_id(_tmpMember_id);
        final String _tmpNin;
        _tmpNin = _cursor.getString(_cursorIndexOfNin);
        _result.setNin(_tmpNin);
        final String _tmpGps;
        _tmpGps = _cursor.getString(_cursorIndexOfGps);
        _result.setGps(_tmpGps);
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsSync)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsSync);
        }
        final Boolean _tmpIs_sync;
        if (_tmp == null) {
          _tmpIs_sync = null;
        } else {
          _tmpIs_sync = _tmp != 0;
        }
        _result.setIs_sync(_tmpIs_sync);
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsRefugee)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsRefugee);
        }
        final Boolean _tmpIs_refugee;
        _tmpIs_refugee = _tmp_1 == null ? null : _tmp_1 != 0;
        _result.setIs_refugee(_tmpIs_refugee);
        final String _tmpSync_fail_remark;
        _tmpSync_fail_remark = _cursor.getString(_cursorIndexOfSyncFailRemark);
        _result.setSync_fail_remark(_tmpSync_fail_remark);
        final String _tmpCreate_date;
        _tmpCreate_date = _cursor.getString(_cursorIndexOfCreateDate);
        _result.setCreate_date(_tmpCreate_date);
        final String _tmpUpdate_date;
        _tmpUpdate_date = _cursor.getString(_cursorIndexOfUpdateDate);
        _result.setUpdate_date(_tmpUpdate_date);
        final String _tmpCoopertive;
        _tmpCoopertive = _cursor.getString(_cursorIndexOfCoopertive);
        _result.setCoopertive(_tmpCoopertive);
        final String _tmpCoop_role;
        _tmpCoop_role = _cursor.getString(_cursorIndexOfCoopRole);
        _result.setCoop_role(_tmpCoop_role);
        final byte[] _tmpImage_url;
        _tmpImage_url = _cursor.getBlob(_cursorIndexOfImageUrl);
        _result.setImage_url(_tmpImage_url);
      } else {
        // No match gives null, the same contract as getCoopMemberById.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Release happens after close, the same order every reader uses.
      _statement.release();
    }
  }

  @Override
  public List<CoopMember> getCoopMembersBySync() {
    // Selects rows whose is_sync is 0, meaning written with false. Rows whose is_sync is NULL are
    // not returned, because NULL = 0 is not true. There is no ORDER BY, so callers must not rely
    // on row order. After updateCoopMemberStatus sets the flag to 1, a row no longer appears here.
    final String _sql = "Select * from member where is_sync = 0";
    // No bind parameters; the filter value 0 is part of the SQL text.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Each call runs a fresh query, so a row flagged by updateCoopMemberStatus between two calls
    // drops out of the second result.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfSurname = _cursor.getColumnIndexOrThrow("surname");
      final int _cursorIndexOfFirstName = _cursor.getColumnIndexOrThrow("first_name");
      final int _cursorIndexOfOtherName = _cursor.getColumnIndexOrThrow("other_name");
      final int _cursorIndexOfGender = _cursor.getColumnIndexOrThrow("gender");
      final int _cursorIndexOfDateOfBirth = _cursor.getColumnIndexOrThrow("date_of_birth");
      final int _cursorIndexOfPhoneNumber = _cursor.getColumnIndexOrThrow("phone_number");
      final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("email");
      final int _cursorIndexOfLandAcreage = _cursor.getColumnIndexOrThrow("land_acreage");
      final int _cursorIndexOfProducts = _cursor.getColumnIndexOrThrow("products");
      final int _cursorIndexOfRole = _cursor.getColumnIndexOrThrow("role");
      final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
      final int _cursorIndexOfDistrict = _cursor.getColumnIndexOrThrow("district");
      final int _cursorIndexOfCounty = _cursor.getColumnIndexOrThrow("county");
      final int _cursorIndexOfSubCounty = _cursor.getColumnIndexOrThrow("sub_county");
      final int _cursorIndexOfVillage = _cursor.getColumnIndexOrThrow("village");
      final int _cursorIndexOfMemberId = _cursor.getColumnIndexOrThrow("member_id");
      final int _cursorIndexOfNin = _cursor.getColumnIndexOrThrow("nin");
      final int _cursorIndexOfGps = _cursor.getColumnIndexOrThrow("gps");
      final int _cursorIndexOfIsSync = _cursor.getColumnIndexOrThrow("is_sync");
      final int _cursorIndexOfIsRefugee = _cursor.getColumnIndexOrThrow("is_refugee");
      final int _cursorIndexOfSyncFailRemark = _cursor.getColumnIndexOrThrow("sync_fail_remark");
      final int _cursorIndexOfCreateDate = _cursor.getColumnIndexOrThrow("create_date");
      final int _cursorIndexOfUpdateDate = _cursor.getColumnIndexOrThrow("update_date");
      final int _cursorIndexOfCoopertive = _cursor.getColumnIndexOrThrow("coopertive");
      final int _cursorIndexOfCoopRole = _cursor.getColumnIndexOrThrow("coop_role");
      final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("image_url");
      // Returns an empty list, not null, when every row is synced or the table is empty.
      final List<CoopMember> _result = new ArrayList<CoopMember>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CoopMember _item;
        _item = new CoopMember();
        final Integer _tmpId;
        // The id read here, null only for a NULL column, is the value to pass as tid to
        // updateCoopMemberStatus, updateCoopMemberMemberId or updateCoopMemberMemberSyncFail.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpSurname;
        _tmpSurname = _cursor.getString(_cursorIndexOfSurname);
        _item.setSurname(_tmpSurname);
        final String _tmpFirst_name;
        _tmpFirst_name = _cursor.getString(_cursorIndexOfFirstName);
        _item.setFirst_name(_tmpFirst_name);
        final String _tmpOther_name;
        _tmpOther_name = _cursor.getString(_cursorIndexOfOtherName);
        _item.setOther_name(_tmpOther_name);
        final String _tmpGender;
        _tmpGender = _cursor.getString(_cursorIndexOfGender);
        _item.setGender(_tmpGender);
        final String _tmpDate_of_birth;
        _tmpDate_of_birth = _cursor.getString(_cursorIndexOfDateOfBirth);
        _item.setDate_of_birth(_tmpDate_of_birth);
        final String _tmpPhone_number;
        _tmpPhone_number = _cursor.getString(_cursorIndexOfPhoneNumber);
        _item.setPhone_number(_tmpPhone_number);
        final String _tmpEmail;
        _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        _item.setEmail(_tmpEmail);
        final String _tmpLand_acreage;
        _tmpLand_acreage = _cursor.getString(_cursorIndexOfLandAcreage);
        _item.setLand_acreage(_tmpLand_acreage);
        final String _tmpProducts;
        _tmpProducts = _cursor.getString(_cursorIndexOfProducts);
        _item.setProducts(_tmpProducts);
        final String _tmpRole;
        _tmpRole = _cursor.getString(_cursorIndexOfRole);
        _item.setRole(_tmpRole);
        final String _tmpImage;
        _tmpImage = _cursor.getString(_cursorIndexOfImage);
        _item.setImage(_tmpImage);
        final String _tmpDistrict;
        _tmpDistrict = _cursor.getString(_cursorIndexOfDistrict);
        _item.setDistrict(_tmpDistrict);
        final String _tmpCounty;
        _tmpCounty = _cursor.getString(_cursorIndexOfCounty);
        _item.setCounty(_tmpCounty);
        final String _tmpSub_county;
        _tmpSub_county = _cursor.getString(_cursorIndexOfSubCounty);
        _item.setSub_county(_tmpSub_county);
        final String _tmpVillage;
        _tmpVillage = _cursor.getString(_cursorIndexOfVillage);
        _item.setVillage(_tmpVillage);
        final String _tmpMember_id;
        _tmpMember_id = _cursor.getString(_cursorIndexOfMemberId);
        _item.setMember_id(_tmpMember_id);
        final String _tmpNin;
        _tmpNin = _cursor.getString(_cursorIndexOfNin);
        _item.setNin(_tmpNin);
        final String _tmpGps;
        _tmpGps = _cursor.getString(_cursorIndexOfGps);
        _item.setGps(_tmpGps);
        // is_sync is decoded even though the WHERE clause allows only 0, so every item here comes
        // back with Boolean false.
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsSync)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsSync);
        }
        final Boolean _tmpIs_sync;
        if (_tmp == null) {
          _tmpIs_sync = null;
        } else {
          _tmpIs_sync = _tmp != 0;
        }
        _item.setIs_sync(_tmpIs_sync);
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsRefugee)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsRefugee);
        }
        final Boolean _tmpIs_refugee;
        _tmpIs_refugee = _tmp_1 == null ? null : _tmp_1 != 0;
        _item.setIs_refugee(_tmpIs_refugee);
        final String _tmpSync_fail_remark;
        // The remark written by updateCoopMemberMemberSyncFail comes back here, so callers can see
        // why an earlier attempt for this row failed.
        _tmpSync_fail_remark = _cursor.getString(_cursorIndexOfSyncFailRemark);
        _item.setSync_fail_remark(_tmpSync_fail_remark);
        final String _tmpCreate_date;
        _tmpCreate_date = _cursor.getString(_cursorIndexOfCreateDate);
        _item.setCreate_date(_tmpCreate_date);
        final String _tmpUpdate_date;
        _tmpUpdate_date = _cursor.getString(_cursorIndexOfUpdateDate);
        _item.setUpdate_date(_tmpUpdate_date);
        final String _tmpCoopertive;
        _tmpCoopertive = _cursor.getString(_cursorIndexOfCoopertive);
        _item.setCoopertive(_tmpCoopertive);
        final String _tmpCoop_role;
        _tmpCoop_role = _cursor.getString(_cursorIndexOfCoopRole);
        _item.setCoop_role(_tmpCoop_role);
        final byte[] _tmpImage_url;
        _tmpImage_url = _cursor.getBlob(_cursorIndexOfImageUrl);
        _item.setImage_url(_tmpImage_url);
        // Items are added in cursor order, which this query leaves to SQLite.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor here frees its resources even when mapping a row throws partway through
      // the loop.
      _cursor.close();
      // Release returns the RoomSQLiteQuery to Room's pool for reuse; it is done only after the
      // cursor that used it is closed.
      _statement.release();
    }
  }
}
