/*
 * Declares the queries on the member table. They list all rows or one coopertive's rows newest
 * first by create_date, return rows with is_sync = 0, and look up one row by id or member_id.
 * There are also plain insert, update and delete calls plus three single-column updates keyed by
 * id.
 */
package com.valtavik.necpa.models.database;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import java.util.List;

@Dao
public interface CoopMemberDAO {
    @Query("Select * from member order by create_date desc")
    List<CoopMember> getCoopMembers();
    /**
     * Rows whose is_sync is NULL are not returned, because NULL = 0 is not true in SQL.
     */
    @Query("Select * from member where is_sync = 0")
    List<CoopMember> getCoopMembersBySync();
    @Query("Select * from member where coopertive = :coop order by create_date desc")
    List<CoopMember> getCoopMembersByCoop(String coop);

    @Query("SELECT * FROM member where id LIKE  :id")
    CoopMember getCoopMemberById(Integer id);
    @Query("SELECT * FROM member where member_id LIKE  :member_id")
    CoopMember getCoopMemberByMemberId(String member_id);

    /**
     * With IGNORE, inserting a row whose id already exists keeps the stored row and raises no
     * error.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insert(CoopMember coopMember);

    @Update
    void update(CoopMember coopMember);

    @Delete
    void delete(CoopMember coopMember);
    /**
     * Returns the number of rows changed, which is 0 when no row has that id.
     */
    @Query("UPDATE member SET is_sync = 1 WHERE id = :tid")
    int updateCoopMemberStatus(long tid);
    @Query("UPDATE member SET member_id = :mi  WHERE id = :tid")
    int updateCoopMemberMemberId(String mi,long tid);
    @Query("UPDATE member SET sync_fail_remark = :mi  WHERE id = :tid")
    int updateCoopMemberMemberSyncFail(String mi,long tid);

}
