/*
 * Stores and reads CoopMember rows in the `member` table of a Room database through the
 * CoopMemberDAO interface. The constructor builds five reusable statement objects, all tied to the
 * same RoomDatabase: an insert adapter, a delete adapter, a full-row update adapter and two
 * single-column update statements. Each write method runs one of them inside its own transaction
 * on that database. Each read method acquires a pooled RoomSQLiteQuery, runs it, copies every
 * column of each cursor row onto a new CoopMember by column name, and closes the cursor and
 * releases the query in a finally block. The Boolean is_sync is stored as 1, 0 or NULL and
 * image_url as a blob, so the write and read sides must keep that pairing.
 */
package com.valtavik.ouspa.models.database;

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
 * The warning is suppressed because the adapter fields below are declared with raw types, while
 * each instance is created as a CoopMember-typed anonymous subclass.
 */
@SuppressWarnings("unchecked")
public class CoopMemberDAO_Impl implements CoopMemberDAO {
  /**
   * The one database that every adapter, shared statement and query in this class runs against.
   * Its beginTransaction and endTransaction calls bracket each write method.
   */
  private final RoomDatabase __db;

  /**
   * Writes a whole CoopMember through the 23-column insert below. It is built once in the
   * constructor and reused by every call to insert.
   */
  private final EntityInsertionAdapter __insertionAdapterOfCoopMember;

  /**
   * Removes the row whose id equals the passed member's id. Only the id is bound, so the other
   * fields of the object play no part in choosing the row.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfCoopMember;

  /**
   * Overwrites all 23 columns of the row whose id matches the passed member. It never adds a row.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfCoopMember;

  /**
   * Reusable statement that sets is_sync for one row. Each call to updateCoopMemberStatus acquires
   * it and releases it again.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateCoopMemberStatus;

  /**
   * Reusable statement that writes only member_id for one row, selected by id. Each call to
   * updateCoopMemberMemberId acquires it and releases it again.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateCoopMemberMemberId;

  /**
   * Keeps the database and creates the statement objects. Each object supplies its SQL through
   * createQuery, and values are bound only when a DAO method later uses it, so nothing in this
   * constructor binds or executes a statement itself.
   */
  public CoopMemberDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCoopMember = new EntityInsertionAdapter<CoopMember>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE makes SQLite skip a row that would break a uniqueness or other constraint
        // instead of raising an error, so inserting a member that conflicts with a stored row
        // leaves that row unchanged. The 23 placeholders map one-to-one, in order, to the column
        // list and to bind indexes 1 through 23 in bind below.
        return "INSERT OR IGNORE INTO `member`(`id`,`surname`,`first_name`,`other_name`,`gender`,`date_of_birth`,`phone_number`,`email`,`land_acreage`,`products`,`role`,`image`,`district`,`county`,`sub_county`,`village`,`member_id`,`is_sync`,`create_date`,`update_date`,`coopertive`,`coop_role`,`image_url`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills the insert statement from one entity just before it runs. Each index here must stay
      // in step with the position of its column in createQuery above.
      @Override
      public void bind(SupportSQLiteStatement stmt, CoopMember value) {
        // A null field binds NULL instead of calling the typed binder. Unboxing a null Integer for
        // bindLong would throw, and the string binders are never handed null.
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
        // is_sync is a three-state Boolean, so it passes through an Integer first so that null can
        // still be stored as NULL. For example, true binds 1, false binds 0 and null binds NULL.
        final Integer _tmp;
        if (value.getIs_sync() == null) {
          _tmp = null;
        } else {
          _tmp = value.getIs_sync() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, _tmp);
        }
        if (value.getCreate_date() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getCreate_date());
        }
        if (value.getUpdate_date() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getUpdate_date());
        }
        if (value.getCoopertive() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getCoopertive());
        }
        if (value.getCoop_role() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getCoop_role());
        }
        if (value.getImage_url() == null) {
          stmt.bindNull(23);
        } else {
          // image_url is a byte array and goes in as a BLOB, unlike image at index 12, which is
          // bound as text.
          stmt.bindBlob(23, value.getImage_url());
        }
      }
    };
    // Builds the delete adapter used by delete. It matches rows by id alone.
    this.__deletionAdapterOfCoopMember = new EntityDeletionOrUpdateAdapter<CoopMember>(__db) {
      @Override
      public String createQuery() {
        // Because the match uses `=`, a member whose id is null deletes nothing: in SQL a
        // comparison with NULL is never true.
        return "DELETE FROM `member` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CoopMember value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    // Builds the update adapter used by update. Its bind method writes every column and then the
    // id a second time for the WHERE clause.
    this.__updateAdapterOfCoopMember = new EntityDeletionOrUpdateAdapter<CoopMember>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation fail this statement and undo its own changes,
        // which reaches update() as an exception. The SET list also writes id, so indexes 1 to 23
        // follow the insert order and index 24 carries the id for the WHERE clause.
        return "UPDATE OR ABORT `member` SET `id` = ?,`surname` = ?,`first_name` = ?,`other_name` = ?,`gender` = ?,`date_of_birth` = ?,`phone_number` = ?,`email` = ?,`land_acreage` = ?,`products` = ?,`role` = ?,`image` = ?,`district` = ?,`county` = ?,`sub_county` = ?,`village` = ?,`member_id` = ?,`is_sync` = ?,`create_date` = ?,`update_date` = ?,`coopertive` = ?,`coop_role` = ?,`image_url` = ? WHERE `id` = ?";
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
        if (value.getIs_sync() == null) {
          _tmp = null;
        } else {
          _tmp = value.getIs_sync() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, _tmp);
        }
        if (value.getCreate_date() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getCreate_date());
        }
        if (value.getUpdate_date() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getUpdate_date());
        }
        if (value.getCoopertive() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getCoopertive());
        }
        if (value.getCoop_role() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getCoop_role());
        }
        if (value.getImage_url() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindBlob(23, value.getImage_url());
        }
        // The second binding of the id, at index 24, selects the row to change. Index 1 carries
        // the same value, so the id itself stays as it was; a member with id 7, for example, binds
        // 7 at both index 1 and index 24.
        if (value.getId() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindLong(24, value.getId());
        }
      }
    };
    // A single-parameter statement that needs no bind method of its own, because
    // updateCoopMemberStatus binds the id directly on the acquired statement.
    this.__preparedStmtOfUpdateCoopMemberStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The literal 1 sets the flag that getCoopMembersBySync filters on, so a row updated here
        // no longer appears in that method's results.
        final String _query = "UPDATE member SET is_sync = 1 WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateCoopMemberMemberId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 takes the new member_id text and placeholder 2 takes the row id.
        // updateCoopMemberMemberId binds them in that order.
        final String _query = "UPDATE member SET member_id = ?  WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(CoopMember coopMember) {
    // Each write opens its own transaction. If the adapter throws, setTransactionSuccessful is
    // skipped and endTransaction in the finally block rolls the work back instead of committing
    // it.
    __db.beginTransaction();
    try {
      // Because the statement uses OR IGNORE, a member that conflicts with a stored row is dropped
      // here without any exception reaching the caller.
      __insertionAdapterOfCoopMember.insert(coopMember);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(CoopMember coopMember) {
    __db.beginTransaction();
    try {
      // handle binds the member's id and runs the DELETE. A member that matches no row changes
      // nothing and raises no error.
      __deletionAdapterOfCoopMember.handle(coopMember);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(CoopMember coopMember) {
    __db.beginTransaction();
    try {
      // handle runs the full-row UPDATE. A member whose id matches no stored row updates nothing,
      // so this call never adds a missing member.
      __updateAdapterOfCoopMember.handle(coopMember);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateCoopMemberStatus(long tid) {
    // The statement is acquired before the transaction opens and released only after
    // endTransaction, so it stays held for the whole write. Releasing it in the finally block
    // returns it even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCoopMemberStatus.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // tid is compared with the id column in the WHERE clause, not with the member_id text
      // column.
      _stmt.bindLong(_argIndex, tid);
      // executeUpdateDelete returns how many rows were changed, so the caller gets 0 when no row
      // has id tid.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateCoopMemberStatus.release(_stmt);
    }
  }

  @Override
  public int updateCoopMemberMemberId(String mi, long tid) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCoopMemberMemberId.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null mi binds NULL, which clears member_id on the matched row rather than leaving its
      // old value in place.
      if (mi == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, mi);
      }
      // The second placeholder, the row selector, is bound after the new value, following the
      // order of the ? marks in the SQL.
      _argIndex = 2;
      _stmt.bindLong(_argIndex, tid);
      // The result is the number of rows whose member_id was written, and 0 when tid matches no
      // row.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateCoopMemberMemberId.release(_stmt);
    }
  }

  @Override
  public List<CoopMember> getCoopMembers() {
    // Rows come out newest-first only if the create_date strings sort the same way as the times
    // they stand for. ORDER BY compares the stored values and does not parse them.
    final String _sql = "Select * from member order by create_date desc";
    // The second argument is the number of placeholders. This query has none, so nothing is bound
    // before it runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Reads run straight on the database without a transaction. The returned cursor has to be
    // closed, which the finally block does.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once by name before the loop, so the mapping does not
      // depend on the column order that SELECT * produces. A missing column makes
      // getColumnIndexOrThrow throw IllegalArgumentException before any row is read.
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
      final int _cursorIndexOfCreateDate = _cursor.getColumnIndexOrThrow("create_date");
      final int _cursorIndexOfUpdateDate = _cursor.getColumnIndexOrThrow("update_date");
      final int _cursorIndexOfCoopertive = _cursor.getColumnIndexOrThrow("coopertive");
      final int _cursorIndexOfCoopRole = _cursor.getColumnIndexOrThrow("coop_role");
      final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("image_url");
      // The list is sized to the cursor's row count in advance. An empty table gives an empty
      // list, never null.
      final List<CoopMember> _result = new ArrayList<CoopMember>(_cursor.getCount());
      // The cursor starts before the first row, so each pass of moveToNext reads exactly one row,
      // and the loop ends after the last row.
      while(_cursor.moveToNext()) {
        final CoopMember _item;
        _item = new CoopMember();
        final Integer _tmpId;
        // id is tested with isNull first because getInt returns a primitive int, which cannot
        // express NULL. Only a non-null column is read as a number.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpSurname;
        // Each text column is copied onto the entity field of the matching name with no
        // conversion, in the same order as the insert binds them.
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
        final Integer _tmp;
        // is_sync is decoded in two steps: NULL becomes null, and any stored integer becomes a
        // Boolean. Every non-zero value counts as true, so 1 reads as true, 0 reads as false and a
        // stored 2 would also read as true.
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
        // image_url is read back as a byte array, the same blob form that the insert and update
        // adapters write.
        _tmpImage_url = _cursor.getBlob(_cursorIndexOfImageUrl);
        _item.setImage_url(_tmpImage_url);
        _result.add(_item);
      }
      // Every matched row has been turned into a fresh CoopMember, so the caller can change the
      // list and its items without affecting the database until a write method is called.
      return _result;
    } finally {
      // The cursor is closed before the query is released, and both steps run even when mapping a
      // row throws.
      _cursor.close();
      // release returns the RoomSQLiteQuery to Room's shared pool, so it must not be used after
      // this point.
      _statement.release();
    }
  }

  @Override
  public List<CoopMember> getCoopMembersByCoop(String coop) {
    // Filters on the coopertive text column and orders by create_date the same way getCoopMembers
    // does.
    final String _sql = "Select * from member where coopertive = ? order by create_date desc";
    // One placeholder is declared, which matches the single bind below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null coop binds NULL. Since `coopertive = NULL` is never true in SQL, the result is then
    // an empty list, not the members that have no cooperative.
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
      final int _cursorIndexOfCreateDate = _cursor.getColumnIndexOrThrow("create_date");
      final int _cursorIndexOfUpdateDate = _cursor.getColumnIndexOrThrow("update_date");
      final int _cursorIndexOfCoopertive = _cursor.getColumnIndexOrThrow("coopertive");
      final int _cursorIndexOfCoopRole = _cursor.getColumnIndexOrThrow("coop_role");
      final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("image_url");
      // As in getCoopMembers, each row that matches coop becomes one new CoopMember in the list,
      // in the cursor's order.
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
      // An empty list comes back when no member carries exactly that coopertive value.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public CoopMember getCoopMemberById(Integer id) {
    // LIKE is used with an integer argument, so SQLite compares the text forms of the two values.
    // With no wildcard characters in a plain number this acts as equality on that text: id 12
    // matches 12 but not 1.
    final String _sql = "SELECT * FROM member where id LIKE  ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL. LIKE against NULL is never true, so no row matches and the method
    // returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    // Same pooled-query and cursor lifetime as the list queries, but at most one entity is built.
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
      final int _cursorIndexOfCreateDate = _cursor.getColumnIndexOrThrow("create_date");
      final int _cursorIndexOfUpdateDate = _cursor.getColumnIndexOrThrow("update_date");
      final int _cursorIndexOfCoopertive = _cursor.getColumnIndexOrThrow("coopertive");
      final int _cursorIndexOfCoopRole = _cursor.getColumnIndexOrThrow("coop_role");
      final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("image_url");
      final CoopMember _result;
      // Only the first row is mapped. moveToFirst returns false on an empty result, and the method
      // then returns null instead of throwing.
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
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public CoopMember getCoopMemberByMemberId(String member_id) {
    // With LIKE, a % or _ inside member_id acts as a wildcard, and plain ASCII letters match
    // without regard to case. A value such as "ab%" would match any member_id that begins with
    // "AB" or "ab".
    final String _sql = "SELECT * FROM member where member_id LIKE  ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null member_id binds NULL, which LIKE never matches, so the result is null.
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
      final int _cursorIndexOfCreateDate = _cursor.getColumnIndexOrThrow("create_date");
      final int _cursorIndexOfUpdateDate = _cursor.getColumnIndexOrThrow("update_date");
      final int _cursorIndexOfCoopertive = _cursor.getColumnIndexOrThrow("coopertive");
      final int _cursorIndexOfCoopRole = _cursor.getColumnIndexOrThrow("coop_role");
      final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("image_url");
      final CoopMember _result;
      // The query has no ORDER BY, so when several rows match, which one appears first is not
      // fixed; only that row is mapped and the rest are ignored.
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
        // null here means no member_id matched the argument.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CoopMember> getCoopMembersBySync() {
    // Only rows whose is_sync is exactly 0 are returned. Rows with NULL is_sync are left out,
    // because NULL = 0 is not true. updateCoopMemberStatus takes a row out of this result by
    // setting the flag to 1.
    final String _sql = "Select * from member where is_sync = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The query has no parameters and runs directly, like getCoopMembers.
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
      final int _cursorIndexOfCreateDate = _cursor.getColumnIndexOrThrow("create_date");
      final int _cursorIndexOfUpdateDate = _cursor.getColumnIndexOrThrow("update_date");
      final int _cursorIndexOfCoopertive = _cursor.getColumnIndexOrThrow("coopertive");
      final int _cursorIndexOfCoopRole = _cursor.getColumnIndexOrThrow("coop_role");
      final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("image_url");
      // There is no ORDER BY, so unsynced members come back in whatever order SQLite yields them.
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
        final Integer _tmp;
        // The full decoding is kept, but because the WHERE clause matched 0, each entity built
        // here ends up with is_sync set to false.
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
      // Returns an empty list once no row has is_sync equal to 0.
      return _result;
    } finally {
      // The cursor is closed and the pooled query released whether mapping finished or threw.
      _cursor.close();
      _statement.release();
    }
  }
}
