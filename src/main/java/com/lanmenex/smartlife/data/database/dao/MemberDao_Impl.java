/*
 * Implements MemberDao with Room for the member table, turning each call into SQLite statements
 * against the shared RoomDatabase. Entity writes go through three adapters built once in the
 * constructor: insert-or-replace, delete by id and update by id. The house-scoped deletes instead
 * reuse two pooled prepared statements that are acquired, bound and released on each call. Every
 * write runs in its own transaction and commits only if its statement finishes without throwing.
 * The two reads return LiveData whose query reruns whenever Room's invalidation tracker sees the
 * member table change, so any write here refreshes active observers.
 */
package com.lanmenex.smartlife.data.database.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lanmenex.smartlife.data.database.entity.MemberDetail;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class MemberDao_Impl implements MemberDao {
  /**
   * Shared by every adapter and statement below; its beginTransaction/endTransaction pair wraps
   * each write, and its invalidation tracker drives the LiveData reads.
   */
  private final RoomDatabase __db;

  /**
   * Compiled once and reused for every insert; binds the nine MemberDetail fields in the column
   * order of its INSERT.
   */
  private final EntityInsertionAdapter<MemberDetail> __insertionAdapterOfMemberDetail;

  /**
   * Matches rows by id only; the other fields of the passed object play no part in the delete.
   */
  private final EntityDeletionOrUpdateAdapter<MemberDetail> __deletionAdapterOfMemberDetail;

  /**
   * Overwrites every column of the row whose id equals the object's id.
   */
  private final EntityDeletionOrUpdateAdapter<MemberDetail> __updateAdapterOfMemberDetail;

  /**
   * Pooled statement behind deleteMember; acquire() hands out the compiled statement and release()
   * must give it back so the next call can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteMember;

  /**
   * Pooled statement behind clear(houseId), used the same acquire-and-release way.
   */
  private final SharedSQLiteStatement __preparedStmtOfClear;

  public MemberDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMemberDetail = new EntityInsertionAdapter<MemberDetail>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) sends an id of 0 as NULL, so an object still holding the default id is
        // never stored under key 0, while any other id is written as given. OR REPLACE removes a
        // row that conflicts on a unique key before inserting, so two inserts with id 5 leave one
        // row holding the second object's values.
        return "INSERT OR REPLACE INTO `member` (`id`,`u_id`,`nickname`,`mobile`,`icon`,`type`,`username`,`house_id`,`share_nickname`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MemberDetail value) {
        // id, type and houseId are primitives and are always bound as numbers; each string field
        // is checked first because bindString does not accept null, so a missing value is bound as
        // SQL NULL instead.
        stmt.bindLong(1, value.getId());
        if (value.getUId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUId());
        }
        if (value.getNickname() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNickname());
        }
        if (value.getMobile() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMobile());
        }
        if (value.getIcon() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getIcon());
        }
        stmt.bindLong(6, value.getType());
        if (value.getUsername() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUsername());
        }
        // house_id is the column that the house-scoped deletes and reads filter on.
        stmt.bindLong(8, value.getHouseId());
        if (value.getShareNickName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getShareNickName());
        }
      }
    };
    this.__deletionAdapterOfMemberDetail = new EntityDeletionOrUpdateAdapter<MemberDetail>(__db) {
      @Override
      public String createQuery() {
        // If no row has that id, nothing is deleted and no error is raised.
        return "DELETE FROM `member` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MemberDetail value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfMemberDetail = new EntityDeletionOrUpdateAdapter<MemberDetail>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT stops this statement if a constraint fails, and the exception leaves the
        // surrounding transaction to roll back without committing.
        return "UPDATE OR ABORT `member` SET `id` = ?,`u_id` = ?,`nickname` = ?,`mobile` = ?,`icon` = ?,`type` = ?,`username` = ?,`house_id` = ?,`share_nickname` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MemberDetail value) {
        stmt.bindLong(1, value.getId());
        if (value.getUId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUId());
        }
        if (value.getNickname() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNickname());
        }
        if (value.getMobile() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMobile());
        }
        if (value.getIcon() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getIcon());
        }
        stmt.bindLong(6, value.getType());
        if (value.getUsername() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUsername());
        }
        stmt.bindLong(8, value.getHouseId());
        if (value.getShareNickName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getShareNickName());
        }
        // The id is bound twice: placeholder 1 rewrites it to the same value and placeholder 10
        // selects the row, so update never moves a row to another id.
        stmt.bindLong(10, value.getId());
      }
    };
    this.__preparedStmtOfDeleteMember = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes one member from one house only; the same u_id in a different house is kept.
        final String _query = "delete from member where house_id = ? and u_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every member of a single house in one statement.
        final String _query = "delete from member where house_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertMember(final MemberDetail detail) {
    // Room's check that this blocking call is not made from inside a suspending coroutine
    // transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
      // transaction back.
      __insertionAdapterOfMemberDetail.insert(detail);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertMember(final List<MemberDetail> detail) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes into one transaction, so if any element fails none of the list is
      // kept; an empty list commits with no rows written.
      __insertionAdapterOfMemberDetail.insert(detail);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final MemberDetail detail) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of affected rows, but it is dropped here, so callers cannot tell
      // whether a row existed.
      __deletionAdapterOfMemberDetail.handle(detail);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final MemberDetail detail) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An id that matches no row changes nothing and raises no exception.
      __updateAdapterOfMemberDetail.handle(detail);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteMember(final int houseId, final String mid) {
    __db.assertNotSuspendingTransaction();
    // Taken from the shared pool and released in finally, so the statement is returned even when
    // the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMember.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, houseId);
    _argIndex = 2;
    // A null mid is bound as SQL NULL, and u_id = NULL is never true in SQL, so a null id deletes
    // nothing and the method returns 0.
    if (mid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, mid);
    }
    __db.beginTransaction();
    try {
      // The row count removed: 1 when the member existed in that house, 0 otherwise.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteMember.release(_stmt);
    }
  }

  @Override
  public int clear(final int houseId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, houseId);
    __db.beginTransaction();
    try {
      // The number of members removed from the house; 0 for an unknown or already empty house.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public LiveData<List<MemberDetail>> loadAllMemberLiveDataByHouseId(final int houseId) {
    final String _sql = "select * from member where house_id = ?";
    // Pooled query sized for one argument; the houseId bound here stays fixed for the life of the
    // returned LiveData.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, houseId);
    // Observes only the member table. The Callable runs on Room's query executor when the LiveData
    // becomes active and again after each invalidation while it is observed.
    return __db.getInvalidationTracker().createLiveData(new String[] {"member"}, false, new Callable<List<MemberDetail>>() {
      @Override
      public List<MemberDetail> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name on each run; getColumnIndexOrThrow throws if a
          // column is missing, which fails the query rather than returning partial data.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUId = CursorUtil.getColumnIndexOrThrow(_cursor, "u_id");
          final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
          final int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
          final int _cursorIndexOfHouseId = CursorUtil.getColumnIndexOrThrow(_cursor, "house_id");
          final int _cursorIndexOfShareNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "share_nickname");
          // Presized to the row count, so a house with no members gives an empty list, never null.
          final List<MemberDetail> _result = new ArrayList<MemberDetail>(_cursor.getCount());
          // Each row becomes a new MemberDetail, filled field by field through its setters.
          while(_cursor.moveToNext()) {
            final MemberDetail _item;
            _item = new MemberDetail();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpUId;
            _tmpUId = _cursor.getString(_cursorIndexOfUId);
            _item.setUId(_tmpUId);
            final String _tmpNickname;
            _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
            _item.setNickname(_tmpNickname);
            final String _tmpMobile;
            _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
            _item.setMobile(_tmpMobile);
            final String _tmpIcon;
            _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
            _item.setIcon(_tmpIcon);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _item.setType(_tmpType);
            final String _tmpUsername;
            _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
            _item.setUsername(_tmpUsername);
            final int _tmpHouseId;
            _tmpHouseId = _cursor.getInt(_cursorIndexOfHouseId);
            _item.setHouseId(_tmpHouseId);
            final String _tmpShareNickName;
            _tmpShareNickName = _cursor.getString(_cursorIndexOfShareNickName);
            _item.setShareNickName(_tmpShareNickName);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so the cursor is freed even if mapping a row throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is given back only when this Callable is garbage collected, because the
        // LiveData may rerun it any number of times until then.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<MemberDetail> loadMemberLiveDataById(final String uid, final int houseId) {
    final String _sql = "select * from member where u_id = ? and house_id = ?";
    // Two arguments: uid first, then houseId, matching the order of the placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null uid binds NULL, which matches no row, so the LiveData emits null.
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, houseId);
    return __db.getInvalidationTracker().createLiveData(new String[] {"member"}, false, new Callable<MemberDetail>() {
      @Override
      public MemberDetail call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUId = CursorUtil.getColumnIndexOrThrow(_cursor, "u_id");
          final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
          final int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
          final int _cursorIndexOfHouseId = CursorUtil.getColumnIndexOrThrow(_cursor, "house_id");
          final int _cursorIndexOfShareNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "share_nickname");
          final MemberDetail _result;
          // Only the first row is read. Further rows with the same u_id and house_id are ignored,
          // and if there are none the result is null.
          if(_cursor.moveToFirst()) {
            _result = new MemberDetail();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result.setId(_tmpId);
            final String _tmpUId;
            _tmpUId = _cursor.getString(_cursorIndexOfUId);
            _result.setUId(_tmpUId);
            final String _tmpNickname;
            _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
            _result.setNickname(_tmpNickname);
            final String _tmpMobile;
            _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
            _result.setMobile(_tmpMobile);
            final String _tmpIcon;
            _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
            _result.setIcon(_tmpIcon);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _result.setType(_tmpType);
            final String _tmpUsername;
            _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
            _result.setUsername(_tmpUsername);
            final int _tmpHouseId;
            _tmpHouseId = _cursor.getInt(_cursorIndexOfHouseId);
            _result.setHouseId(_tmpHouseId);
            final String _tmpShareNickName;
            _tmpShareNickName = _cursor.getString(_cursorIndexOfShareNickName);
            _result.setShareNickName(_tmpShareNickName);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query once this Callable is garbage collected, for the same reason as
        // in the list query above.
        _statement.release();
      }
    });
  }
}
