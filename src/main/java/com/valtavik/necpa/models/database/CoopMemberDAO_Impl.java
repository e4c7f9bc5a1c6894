/*
 * Maps CoopMember objects to and from rows of the SQLite `member` table, working through a Room
 * RoomDatabase. Writes go through three entity adapters (insert, delete by id, full-row update)
 * and three shared single-column UPDATE statements, and each write runs in its own transaction.
 * Reads run a SELECT, look up every column position once, then copy each row into a new
 * CoopMember. Booleans are stored as 1/0 integers, image_url as a blob and the remaining non-id
 * fields as text. The only state is the database handle and the statement holders built in the
 * constructor, so calls can come in any order after construction.
 */
package com.valtavik.necpa.models.database;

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
 * The adapter fields below are declared without type arguments, so calls such as
 * insert(coopMember) on them would otherwise raise unchecked warnings.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public class CoopMemberDAO_Impl implements CoopMemberDAO {
  // Database handle shared by every method: it opens and closes the write transactions, runs the
  // read queries and backs all six statement holders built in the constructor.
  private final RoomDatabase __db;

  // Holds the INSERT OR IGNORE statement and the binder for all 25 columns; only insert uses it.
  private final EntityInsertionAdapter __insertionAdapterOfCoopMember;

  // Holds the DELETE-by-id statement; it reads only getId from the entity, so the other fields of
  // the object passed to delete have no effect.
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfCoopMember;

  // Holds the full-row UPDATE keyed on id; every column is rewritten from the entity, including
  // columns the caller may not have meant to change.
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfCoopMember;

  // Reusable statement that sets is_sync to 1 for one id; it is taken with acquire and returned
  // with release around each use.
  private final SharedSQLiteStatement __preparedStmtOfUpdateCoopMemberStatus;

  // Reusable statement that sets member_id for one id, shared the same way through acquire and
  // release.
  private final SharedSQLiteStatement __preparedStmtOfUpdateCoopMemberMemberId;

  // Reusable statement that sets sync_fail_remark for one id, shared the same way through acquire
  // and release.
  private final SharedSQLiteStatement __preparedStmtOfUpdateCoopMemberMemberSyncFail;

  // Builds all six statement holders up front against the given database; the SQL text is supplied
  // through createQuery, and Room compiles it when the statement is first needed.
  public CoopMemberDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Each bind call below must fill placeholders in the same order as the column list in
    // createQuery: position 1 is id, 17 is member_id, 25 is image_url, and so on.
    this.__insertionAdapterOfCoopMember = new EntityInsertionAdapter<CoopMember>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE makes SQLite skip a row that breaks a constraint, such as a repeated primary
        // key, without raising an error, so inserting a member whose id already exists leaves the
        // stored row as it was.
        return "INSERT OR IGNORE INTO `member`(`id`,`surname`,`first_name`,`other_name`,`gender`,`date_of_birth`,`phone_number`,`email`,`land_acreage`,`products`,`role`,`image`,`district`,`county`,`sub_county`,`village`,`member_id`,`is_sync`,`is_refugee`,`sync_fail_remark`,`create_date`,`update_date`,`coopertive`,`coop_role`,`image_url`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Copies the 25 getters into positions 1 to 25; a null getter value becomes SQL NULL instead
      // of an exception from the typed bind calls.
      @Override
      public void bind(SupportSQLiteStatement stmt, CoopMember value) {
        // A null id is bound as NULL; if id is the table's INTEGER primary key, SQLite then picks
        // the new row's id itself.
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
        // Boolean fields have no SQLite type, so they are stored as integers: true becomes 1,
        // false becomes 0, and null stays NULL so the three cases remain distinct on read.
        final Integer _tmp;
        _tmp = value.getIs_sync() == null ? null : (value.getIs_sync() ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, _tmp);
        }
        final Integer _tmp_1;
        // is_refugee follows the same true=1, false=0, null=NULL mapping as is_sync.
        _tmp_1 = value.getIs_refugee() == null ? null : (value.getIs_refugee() ? 1 : 0);
        if (_tmp_1 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, _tmp_1);
        }
        if (value.getSync_fail_remark() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getSync_fail_remark());
        }
        if (value.getCreate_date() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getCreate_date());
        }
        if (value.getUpdate_date() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getUpdate_date());
        }
        if (value.getCoopertive() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getCoopertive());
        }
        if (value.getCoop_role() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getCoop_role());
        }
        // image_url is held as a byte array and stored as a blob, unlike image in position 12,
        // which is stored as text.
        if (value.getImage_url() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindBlob(25, value.getImage_url());
        }
      }
    };
    // Deletes by primary key only; binding a null id produces `id = NULL`, which matches no row in
    // SQL, so nothing is deleted.
    this.__deletionAdapterOfCoopMember = new EntityDeletionOrUpdateAdapter<CoopMember>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `member` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CoopMember value) {
        // The single placeholder is the WHERE id; a null id falls through to the no-match case
        // described above.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    // Rewrites the whole row identified by the entity's id; positions 1 to 25 are the new values
    // and position 26 is the WHERE key.
    this.__updateAdapterOfCoopMember = new EntityDeletionOrUpdateAdapter<CoopMember>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation, for example a UNIQUE clash, abort the statement
        // and raise an exception, which then skips setTransactionSuccessful in update so the
        // transaction rolls back.
        return "UPDATE OR ABORT `member` SET `id` = ?,`surname` = ?,`first_name` = ?,`other_name` = ?,`gender` = ?,`date_of_birth` = ?,`phone_number` = ?,`email` = ?,`land_acreage` = ?,`products` = ?,`role` = ?,`image` = ?,`district` = ?,`county` = ?,`sub_county` = ?,`village` = ?,`member_id` = ?,`is_sync` = ?,`is_refugee` = ?,`sync_fail_remark` = ?,`create_date` = ?,`update_date` = ?,`coopertive` = ?,`coop_role` = ?,`image_url` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CoopMember value) {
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
        final Integer _tmp;
        _tmp = value.getIs_sync() == null ? null : (value.getIs_sync() ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, _tmp);
        }
        final Integer _tmp_1;
        _tmp_1 = value.getIs_refugee() == null ? null : (value.getIs_refugee() ? 1 : 0);
        if (_tmp_1 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, _tmp_1);
        }
        if (value.getSync_fail_remark() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getSync_fail_remark());
        }
        if (value.getCreate_date() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getCreate_date());
        }
        if (value.getUpdate_date() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getUpdate_date());
        }
        if (value.getCoopertive() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getCoopertive());
        }
        if (value.getCoop_role() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getCoop_role());
        }
        if (value.getImage_url() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindBlob(25, value.getImage_url());
        }
        // The WHERE key comes from the same getId as position 1, so the row's id is set to the
        // value it already has; a null id matches nothing and leaves the table unchanged.
        if (value.getId() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindLong(26, value.getId());
        }
      }
    };
    // Marks one row as synced by its numeric id; the WHERE uses `=`, so at most the one matching
    // primary-key row changes.
    this.__preparedStmtOfUpdateCoopMemberStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE member SET is_sync = 1 WHERE id = ?";
        return _query;
      }
    };
    // Stores a member_id on the row with the given numeric id; placeholder 1 is the new value and
    // placeholder 2 is the id.
    this.__preparedStmtOfUpdateCoopMemberMemberId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE member SET member_id = ?  WHERE id = ?";
        return _query;
      }
    };
    // Stores a sync_fail_remark text on the row with the given numeric id, with the same
    // placeholder order as the member_id statement.
    this.__preparedStmtOfUpdateCoopMemberMemberSyncFail = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE member SET sync_fail_remark = ?  WHERE id = ?";
        return _query;
      }
    };
  }

  // The insert runs inside a transaction; if the adapter throws, setTransactionSuccessful is
  // skipped and endTransaction in the finally block rolls the change back.
  @Override
  public void insert(CoopMember coopMember) {
    // Transactions on one RoomDatabase nest, so calling this from inside an outer transaction
    // folds the insert into it.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCoopMember.insert(coopMember);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Same transaction pattern as insert; a member whose id has no row deletes nothing and raises no
  // error.
  @Override
  public void delete(CoopMember coopMember) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfCoopMember.handle(coopMember);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The update adapter's OR ABORT makes a constraint failure throw here, and the finally block
  // then ends the transaction without committing.
  @Override
  public void update(CoopMember coopMember) {
    __db.beginTransaction();
    try {
      __updateAdapterOfCoopMember.handle(coopMember);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the number of rows changed: 1 when a row with id tid exists, 0 when none does, which
  // lets the caller tell whether the flag was set.
  @Override
  public int updateCoopMemberStatus(long tid) {
    // The shared statement is taken before the transaction opens and given back in the finally
    // block, after the transaction ends, so it is free for the next caller even when execution
    // throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCoopMemberStatus.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, tid);
      // executeUpdateDelete reports the rows affected by this UPDATE; the value is held so it can
      // be returned after the commit is marked.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Ending the transaction comes before releasing the statement, so the statement is not
      // handed out again while its write is still open.
      __db.endTransaction();
      __preparedStmtOfUpdateCoopMemberStatus.release(_stmt);
    }
  }

  // Same acquire, bind, execute and release pattern as updateCoopMemberStatus; mi is bound to
  // member_id and tid to the WHERE id, and the result is the changed-row count, 0 or 1.
  @Override
  public int updateCoopMemberMemberId(String mi, long tid) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCoopMemberMemberId.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null mi stores SQL NULL in member_id instead of throwing from bindString.
      if (mi == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, mi);
      }
      _argIndex = 2;
      _stmt.bindLong(_argIndex, tid);
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateCoopMemberMemberId.release(_stmt);
    }
  }

  // Identical in shape to updateCoopMemberMemberId, but mi is written to sync_fail_remark; the
  // result is the number of rows changed.
  @Override
  public int updateCoopMemberMemberSyncFail(String mi, long tid) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCoopMemberMemberSyncFail.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null mi clears the remark to NULL.
      if (mi == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, mi);
      }
      _argIndex = 2;
      _stmt.bindLong(_argIndex, tid);
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateCoopMemberMemberSyncFail.release(_stmt);
    }
  }

  // Returns every stored member as a new list, newest first by create_date; an empty table gives
  // an empty list, not null.
  @Override
  public List<CoopMember> getCoopMembers() {
    // create_date is stored as text, so the order is text order: descending, "9" sorts before
    // "10", and the result follows time order only if the stored strings sort that way.
    final String _sql = "Select * from member order by create_date desc";
    // Takes a pooled query object sized for zero arguments; it is returned to the pool by release
    // in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The read runs without a transaction, so writes made by another thread between calls can show
    // up in one call and not in the next.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once before the loop rather than per row;
      // getColumnIndexOrThrow throws IllegalArgumentException if the table lacks a named column,
      // for example after a schema change that dropped it.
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
      final int _cursorIndexOfIsSync = _cursor.getColumnIndexOrThrow("is_sync");
      final int _cursorIndexOfIsRefugee = _cursor.getColumnIndexOrThrow("is_refugee");
      final int _cursorIndexOfSyncFailRemark = _cursor.getColumnIndexOrThrow("sync_fail_remark");
      final int _cursorIndexOfCreateDate = _cursor.getColumnIndexOrThrow("create_date");
      final int _cursorIndexOfUpdateDate = _cursor.getColumnIndexOrThrow("update_date");
      final int _cursorIndexOfCoopertive = _cursor.getColumnIndexOrThrow("coopertive");
      final int _cursorIndexOfCoopRole = _cursor.getColumnIndexOrThrow("coop_role");
      final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("image_url");
      // The list is sized to the cursor's row count so it does not need to grow while rows are
      // added.
      final List<CoopMember> _result = new ArrayList<CoopMember>(_cursor.getCount());
      // moveToNext starts before the first row, so the loop visits each row exactly once and does
      // not run at all on an empty result.
      while(_cursor.moveToNext()) {
        final CoopMember _item;
        _item = new CoopMember();
        final Integer _tmpId;
        // id is checked for NULL before getInt because getInt on a NULL column gives 0, which
        // would be taken for a real id.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpSurname;
        // String and blob getters return null for NULL columns, so those fields need no separate
        // NULL check.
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
        final Integer _tmpIs_sync;
        if (_cursor.isNull(_cursorIndexOfIsSync)) {
          _tmpIs_sync = null;
        } else {
          _tmpIs_sync = _cursor.getInt(_cursorIndexOfIsSync);
        }
        final Boolean _tmp;
        // Any non-zero integer reads back as true, so a stored 2 would also become true; NULL
        // stays null.
        _tmp = _tmpIs_sync == null ? null : _tmpIs_sync != 0;
        _item.setIs_sync(_tmp);
        final Integer _tmpIs_refugee;
        if (_cursor.isNull(_cursorIndexOfIsRefugee)) {
          _tmpIs_refugee = null;
        } else {
          _tmpIs_refugee = _cursor.getInt(_cursorIndexOfIsRefugee);
        }
        final Boolean _tmp_1;
        _tmp_1 = _tmpIs_refugee == null ? null : _tmpIs_refugee != 0;
        _item.setIs_refugee(_tmp_1);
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
        // getBlob returns the stored bytes for image_url, or null when the column is NULL.
        _tmpImage_url = _cursor.getBlob(_cursorIndexOfImageUrl);
        _item.setImage_url(_tmpImage_url);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even if mapping throws partway, so
      // neither is left open.
      _cursor.close();
      _statement.release();
    }
  }

  // Same row mapping as getCoopMembers, limited to rows whose coopertive equals coop and ordered
  // by create_date descending as text.
  @Override
  public List<CoopMember> getCoopMembersByCoop(String coop) {
    // The `=` test is exact and case-sensitive for text under SQLite's default collation, so "Abc"
    // and "abc" are different cooperatives.
    final String _sql = "Select * from member where coopertive = ? order by create_date desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null coop binds NULL, and `coopertive = NULL` is never true in SQL, so the result is an
    // empty list, not the members with no cooperative.
    if (coop == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, coop);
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
      final int _cursorIndexOfIsSync = _cursor.getColumnIndexOrThrow("is_sync");
      final int _cursorIndexOfIsRefugee = _cursor.getColumnIndexOrThrow("is_refugee");
      final int _cursorIndexOfSyncFailRemark = _cursor.getColumnIndexOrThrow("sync_fail_remark");
      final int _cursorIndexOfCreateDate = _cursor.getColumnIndexOrThrow("create_date");
      final int _cursorIndexOfUpdateDate = _cursor.getColumnIndexOrThrow("update_date");
      final int _cursorIndexOfCoopertive = _cursor.getColumnIndexOrThrow("coopertive");
      final int _cursorIndexOfCoopRole = _cursor.getColumnIndexOrThrow("coop_role");
      final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("image_url");
      final List<CoopMember> _result = new ArrayList<CoopMember>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CoopMember _item;
        _item = new CoopMember();
        final Integer _tmpId;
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
        final Integer _tmpIs_sync;
        if (_cursor.isNull(_cursorIndexOfIsSync)) {
          _tmpIs_sync = null;
        } else {
          _tmpIs_sync = _cursor.getInt(_cursorIndexOfIsSync);
        }
        final Boolean _tmp;
        _tmp = _tmpIs_sync == null ? null : _tmpIs_sync != 0;
        _item.setIs_sync(_tmp);
        final Integer _tmpIs_refugee;
        if (_cursor.isNull(_cursorIndexOfIsRefugee)) {
          _tmpIs_refugee = null;
        } else {
          _tmpIs_refugee = _cursor.getInt(_cursorIndexOfIsRefugee);
        }
        final Boolean _tmp_1;
        _tmp_1 = _tmpIs_refugee == null ? null : _tmpIs_refugee != 0;
        _item.setIs_refugee(_tmp_1);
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
        _tmpImage_url = _cursor.getBlob(_cursorIndexOfImageUrl);
        _item.setImage_url(_tmpImage_url);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the first row matched by id, or null when nothing matches; the fields are copied the
  // same way as in the list queries.
  @Override
  public CoopMember getCoopMemberById(Integer id) {
    // LIKE compares text forms, so a bound 42 matches the id whose text is "42"; it behaves as
    // equality here because numbers contain no % or _ wildcards.
    final String _sql = "SELECT * FROM member where id LIKE  ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id makes `id LIKE NULL` evaluate to NULL, which selects no row, so the method returns
    // null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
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
      final int _cursorIndexOfIsSync = _cursor.getColumnIndexOrThrow("is_sync");
      final int _cursorIndexOfIsRefugee = _cursor.getColumnIndexOrThrow("is_refugee");
      final int _cursorIndexOfSyncFailRemark = _cursor.getColumnIndexOrThrow("sync_fail_remark");
      final int _cursorIndexOfCreateDate = _cursor.getColumnIndexOrThrow("create_date");
      final int _cursorIndexOfUpdateDate = _cursor.getColumnIndexOrThrow("update_date");
      final int _cursorIndexOfCoopertive = _cursor.getColumnIndexOrThrow("coopertive");
      final int _cursorIndexOfCoopRole = _cursor.getColumnIndexOrThrow("coop_role");
      final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("image_url");
      final CoopMember _result;
      // moveToFirst reads only the first row; if several rows matched, the rest are ignored.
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
        _result.setMember_id(_tmpMember_id);
        final Integer _tmpIs_sync;
        if (_cursor.isNull(_cursorIndexOfIsSync)) {
          _tmpIs_sync = null;
        } else {
          _tmpIs_sync = _cursor.getInt(_cursorIndexOfIsSync);
        }
        final Boolean _tmp;
        _tmp = _tmpIs_sync == null ? null : _tmpIs_sync != 0;
        _result.setIs_sync(_tmp);
        final Integer _tmpIs_refugee;
        if (_cursor.isNull(_cursorIndexOfIsRefugee)) {
          _tmpIs_refugee = null;
        } else {
          _tmpIs_refugee = _cursor.getInt(_cursorIndexOfIsRefugee);
        }
        final Boolean _tmp_1;
        _tmp_1 = _tmpIs_refugee == null ? null : _tmpIs_refugee != 0;
        _result.setIs_refugee(_tmp_1);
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
        // No matching row gives null, so callers must check for null before use.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the first row whose member_id matches the given text, or null when none does.
  @Override
  public CoopMember getCoopMemberByMemberId(String member_id) {
    // With LIKE, SQLite ignores ASCII case by default and treats % and _ in the argument as
    // wildcards, so "ab_1" would also match "abx1".
    final String _sql = "SELECT * FROM member where member_id LIKE  ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null member_id makes the LIKE test NULL for every row, so the method returns null.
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
      final int _cursorIndexOfIsSync = _cursor.getColumnIndexOrThrow("is_sync");
      final int _cursorIndexOfIsRefugee = _cursor.getColumnIndexOrThrow("is_refugee");
      final int _cursorIndexOfSyncFailRemark = _cursor.getColumnIndexOrThrow("sync_fail_remark");
      final int _cursorIndexOfCreateDate = _cursor.getColumnIndexOrThrow("create_date");
      final int _cursorIndexOfUpdateDate = _cursor.getColumnIndexOrThrow("update_date");
      final int _cursorIndexOfCoopertive = _cursor.getColumnIndexOrThrow("coopertive");
      final int _cursorIndexOfCoopRole = _cursor.getColumnIndexOrThrow("coop_role");
      final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("image_url");
      final CoopMember _result;
      // Only the first matching row is read; with several matches, which one comes first is not
      // fixed because the query has no ORDER BY.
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
        _result.setMember_id(_tmpMember_id);
        final Integer _tmpIs_sync;
        if (_cursor.isNull(_cursorIndexOfIsSync)) {
          _tmpIs_sync = null;
        } else {
          _tmpIs_sync = _cursor.getInt(_cursorIndexOfIsSync);
        }
        final Boolean _tmp;
        _tmp = _tmpIs_sync == null ? null : _tmpIs_sync != 0;
        _result.setIs_sync(_tmp);
        final Integer _tmpIs_refugee;
        if (_cursor.isNull(_cursorIndexOfIsRefugee)) {
          _tmpIs_refugee = null;
        } else {
          _tmpIs_refugee = _cursor.getInt(_cursorIndexOfIsRefugee);
        }
        final Boolean _tmp_1;
        _tmp_1 = _tmpIs_refugee == null ? null : _tmpIs_refugee != 0;
        _result.setIs_refugee(_tmp_1);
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
        // No match gives null here as well.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the members that are not yet marked as synced, that is, rows whose is_sync is 0;
  // updateCoopMemberStatus is the statement that moves a row out of this set.
  @Override
  public List<CoopMember> getCoopMembersBySync() {
    // Rows whose is_sync is NULL, stored when getIs_sync was null at insert, fail `= 0` and are
    // left out of this list along with the synced ones.
    final String _sql = "Select * from member where is_sync = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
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
      final int _cursorIndexOfIsSync = _cursor.getColumnIndexOrThrow("is_sync");
      final int _cursorIndexOfIsRefugee = _cursor.getColumnIndexOrThrow("is_refugee");
      final int _cursorIndexOfSyncFailRemark = _cursor.getColumnIndexOrThrow("sync_fail_remark");
      final int _cursorIndexOfCreateDate = _cursor.getColumnIndexOrThrow("create_date");
      final int _cursorIndexOfUpdateDate = _cursor.getColumnIndexOrThrow("update_date");
      final int _cursorIndexOfCoopertive = _cursor.getColumnIndexOrThrow("coopertive");
      final int _cursorIndexOfCoopRole = _cursor.getColumnIndexOrThrow("coop_role");
      final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("image_url");
      // The rows come in no set order because the query has no ORDER BY, unlike getCoopMembers.
      final List<CoopMember> _result = new ArrayList<CoopMember>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CoopMember _item;
        _item = new CoopMember();
        final Integer _tmpId;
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
        final Integer _tmpIs_sync;
        if (_cursor.isNull(_cursorIndexOfIsSync)) {
          _tmpIs_sync = null;
        } else {
          _tmpIs_sync = _cursor.getInt(_cursorIndexOfIsSync);
        }
        final Boolean _tmp;
        // In this list is_sync reads back as false for every row, because the WHERE keeps only
        // rows storing 0.
        _tmp = _tmpIs_sync == null ? null : _tmpIs_sync != 0;
        _item.setIs_sync(_tmp);
        final Integer _tmpIs_refugee;
        if (_cursor.isNull(_cursorIndexOfIsRefugee)) {
          _tmpIs_refugee = null;
        } else {
          _tmpIs_refugee = _cursor.getInt(_cursorIndexOfIsRefugee);
        }
        final Boolean _tmp_1;
        _tmp_1 = _tmpIs_refugee == null ? null : _tmpIs_refugee != 0;
        _item.setIs_refugee(_tmp_1);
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
        _tmpImage_url = _cursor.getBlob(_cursorIndexOfImageUrl);
        _item.setImage_url(_tmpImage_url);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement returned to the pool whether the mapping finishes
      // or throws.
      _cursor.close();
      _statement.release();
    }
  }
}
