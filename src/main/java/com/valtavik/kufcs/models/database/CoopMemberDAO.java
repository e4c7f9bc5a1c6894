/*
 * Declares the statements run against the member table: writes of whole CoopMember rows, lookups
 * by id or member_id, newest-first listings, and targeted updates to sync state and member_id.
 * Because create_date is TEXT, the ordering follows string comparison.
 */
package com.valtavik.kufcs.models.database;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import java.util.List;

@Dao
public interface CoopMemberDAO {

    @Update
    void update(CoopMember coopMember);

    /**
     * With IGNORE, inserting a CoopMember whose id already exists leaves the stored row unchanged
     * and raises no error.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insert(CoopMember coopMember);

    @Delete
    void delete(CoopMember coopMember);

    @Query("SELECT * FROM member where id LIKE  :id")
    CoopMember getCoopMemberById(Integer id);

    @Query("SELECT * FROM member where member_id LIKE  :member_id")
    CoopMember getCoopMemberByMemberId(String member_id);

    @Query("Select * from member order by create_date desc")
    List<CoopMember> getCoopMembers();

    @Query("Select * from member where coopertive = :coop order by create_date desc")
    List<CoopMember> getCoopMembersByCoop(String coop);

    /**
     * Rows whose is_sync is NULL are not returned, because NULL = 0 is not true in SQL.
     */
    @Query("Select * from member where is_sync = 0")
    List<CoopMember> getCoopMembersBySync();

    @Query("UPDATE member SET is_sync = 1 WHERE id = :tid")
    int updateCoopMemberStatus(long tid);

    @Query("UPDATE member SET sync_fail_remark = :mi  WHERE id = :tid")
    int updateCoopMemberMemberSyncFail(String mi, long tid);

    @Query("UPDATE member SET member_id = :mi  WHERE id = :tid")
    int updateCoopMemberMemberId(String mi, long tid);
}
