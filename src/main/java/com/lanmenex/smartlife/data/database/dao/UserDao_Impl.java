/*
 * Implements UserDao with Room for the user table. insertUser writes every column through an
 * insert-or-replace adapter built once in the constructor. The nickname, icon and clear operations
 * each reuse one pooled prepared statement, and every write runs in its own transaction that
 * commits only when the statement completes. queryUserInfo returns LiveData that reruns its lookup
 * whenever the user table is invalidated, so the writes here refresh its observers.
 */
package com.lanmenex.smartlife.data.database.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lanmenex.smartlife.data.database.entity.UserDetail;

import java.util.concurrent.Callable;

public final class UserDao_Impl implements UserDao {
  private final RoomDatabase __db;

  /**
   * Binds the five UserDetail fields in the order of the INSERT's placeholders.
   */
  private final EntityInsertionAdapter<UserDetail> __insertionAdapterOfUserDetail;

  /**
   * Pooled statement behind updateNameById; it is acquired on each call and released in finally so
   * it can be reused.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateNameById;

  private final SharedSQLiteStatement __preparedStmtOfUpdateIconById;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public UserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserDetail = new EntityInsertionAdapter<UserDetail>(__db) {
      @Override
      public String createQuery() {
        // nullif sends an id of 0 as NULL, so the default id is never stored as key 0; a non-zero
        // id that already exists is replaced.
        return "INSERT OR REPLACE INTO `user` (`id`,`uid`,`nick_name`,`account_name`,`icon`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserDetail value) {
        stmt.bindLong(1, value.getId());
        // Nulls are bound as SQL NULL because bindString does not accept null.
        if (value.getUid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUid());
        }
        if (value.getNickName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNickName());
        }
        if (value.getAccountName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAccountName());
        }
        if (value.getIcon() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getIcon());
        }
      }
    };
    this.__preparedStmtOfUpdateNameById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 is the new nickname and placeholder 2 is the uid, matching the method's
        // argument order.
        final String _query = "update user set nick_name=? where uid=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateIconById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update user set icon=? where uid=?";
        return _query;
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so it removes every user row.
        final String _query = "delete from user";
        return _query;
      }
    };
  }

  @Override
  public void insertUser(final UserDetail user) {
    // Room's check that this blocking call is not made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls back.
      __insertionAdapterOfUserDetail.insert(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateNameById(final String nickName, final String uid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateNameById.acquire();
    int _argIndex = 1;
    if (nickName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, nickName);
    }
    _argIndex = 2;
    // A null uid binds NULL, and uid = NULL is never true in SQL, so nothing is updated.
    if (uid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uid);
    }
    __db.beginTransaction();
    try {
      // The changed-row count is discarded, so callers cannot tell whether a user with that uid
      // existed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateNameById.release(_stmt);
    }
  }

  @Override
  public void updateIconById(final String icon, final String uid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateIconById.acquire();
    int _argIndex = 1;
    if (icon == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, icon);
    }
    _argIndex = 2;
    if (uid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uid);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateIconById.release(_stmt);
    }
  }

  @Override
  public int clear() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      // The number of user rows deleted; 0 if the table was already empty.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public LiveData<UserDetail> queryUserInfo(final String uid) {
    final String _sql = "select * from user where uid = ?";
    // Pooled query with one argument; the uid bound here stays fixed for the life of the returned
    // LiveData.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    // Watches only the user table; the Callable reruns on Room's query executor each time that
    // table changes while the LiveData is active.
    return __db.getInvalidationTracker().createLiveData(new String[] {"user"}, false, new Callable<UserDetail>() {
      @Override
      public UserDetail call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nick_name");
          final int _cursorIndexOfAccountName = CursorUtil.getColumnIndexOrThrow(_cursor, "account_name");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final UserDetail _result;
          // Only the first matching row is mapped; with no match the LiveData emits null.
          if(_cursor.moveToFirst()) {
            _result = new UserDetail();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result.setId(_tmpId);
            final String _tmpUid;
            _tmpUid = _cursor.getString(_cursorIndexOfUid);
            _result.setUid(_tmpUid);
            final String _tmpNickName;
            _tmpNickName = _cursor.getString(_cursorIndexOfNickName);
            _result.setNickName(_tmpNickName);
            final String _tmpAccountName;
            _tmpAccountName = _cursor.getString(_cursorIndexOfAccountName);
            _result.setAccountName(_tmpAccountName);
            final String _tmpIcon;
            _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
            _result.setIcon(_tmpIcon);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closed in finally so the cursor is freed even if mapping throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is given back only when this Callable is garbage collected, because the
        // LiveData may run it again until then.
        _statement.release();
      }
    });
  }
}
