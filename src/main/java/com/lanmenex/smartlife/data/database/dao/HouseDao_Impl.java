/*
 * Maps HouseDetail objects to rows of the house table and back, behind the HouseDao interface.
 * Each write binds its parameters in column order and then runs the statement. Reusable statements
 * come from SharedSQLiteStatement holders and are handed back after the transaction ends. Reads
 * build a fresh HouseDetail per row and find each column by name. The LiveData readers rerun their
 * query whenever the house table is invalidated, while loadHouseById runs once.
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

import com.lanmenex.smartlife.data.database.converter.MeshConfigKeyConverter;
import com.lanmenex.smartlife.data.database.entity.HouseDetail;
import com.lanmenex.smartlife.sdk.family.entity.MeshConfigKey;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * DAO for the `house` table. Writes run in their own transaction; net_keys is written and read
 * through MeshConfigKeyConverter as JSON text.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class HouseDao_Impl implements HouseDao {
  // Supplies transactions, compiled statements and the invalidation tracker used by the LiveData
  // readers.
  private final RoomDatabase __db;

  // Holds the INSERT OR REPLACE statement and binds one HouseDetail per row, for both insertHouse
  // overloads.
  private final EntityInsertionAdapter<HouseDetail> __insertionAdapterOfHouseDetail;

  // A single converter serves both binders and all three readers, so key lists turn into JSON and
  // back the same way everywhere.
  private final MeshConfigKeyConverter __meshConfigKeyConverter = new MeshConfigKeyConverter();

  // Used only by updateHouse, and it matches rows on the id column.
  private final EntityDeletionOrUpdateAdapter<HouseDetail> __updateAdapterOfHouseDetail;

  // Each SharedSQLiteStatement keeps one compiled statement, which acquire hands out and release
  // takes back for reuse.
  private final SharedSQLiteStatement __preparedStmtOfDeleteHouseById;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  private final SharedSQLiteStatement __preparedStmtOfRoomNumUpdate;

  private final SharedSQLiteStatement __preparedStmtOfReplaceRoomNum;

  public HouseDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHouseDetail = new EntityInsertionAdapter<HouseDetail>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a new row id. A nonzero id
        // such as 7 is kept, and on a key conflict the old row 7 is deleted and replaced. The nine
        // placeholders follow the column list in order.
        return "INSERT OR REPLACE INTO `house` (`id`,`house_id`,`name`,`address`,`owner_id`,`user_id`,`room_num`,`net_keys`,`label`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HouseDetail value) {
        // Parameter indexes are 1-based and must match the column order in createQuery; changing
        // only one side writes values into the wrong columns.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getHouseId());
        // Nullable strings are bound with bindNull, because bindString does not accept null.
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAddress());
        }
        if (value.getOwnerId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getOwnerId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUserId());
        }
        stmt.bindLong(7, value.getRoomNum());
        final String _tmp;
        // A null key list is stored as NULL, while any list, even an empty one, is stored as its
        // JSON text.
        _tmp = __meshConfigKeyConverter.fromMeshConfigKeys(value.getNetKeys());
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp);
        }
        if (value.getLabel() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLabel());
        }
      }
    };
    this.__updateAdapterOfHouseDetail = new EntityDeletionOrUpdateAdapter<HouseDetail>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT stops the statement on a constraint conflict instead of replacing rows.
        // If no row has this id, nothing changes.
        return "UPDATE OR ABORT `house` SET `id` = ?,`house_id` = ?,`name` = ?,`address` = ?,`owner_id` = ?,`user_id` = ?,`room_num` = ?,`net_keys` = ?,`label` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HouseDetail value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getHouseId());
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAddress());
        }
        if (value.getOwnerId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getOwnerId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUserId());
        }
        stmt.bindLong(7, value.getRoomNum());
        final String _tmp;
        _tmp = __meshConfigKeyConverter.fromMeshConfigKeys(value.getNetKeys());
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp);
        }
        if (value.getLabel() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLabel());
        }
        // The tenth parameter feeds WHERE `id` = ?, so the row is found by id alone and house_id
        // is overwritten like any other column.
        stmt.bindLong(10, value.getId());
      }
    };
    this.__preparedStmtOfDeleteHouseById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from house where house_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from house";
        return _query;
      }
    };
    this.__preparedStmtOfRoomNumUpdate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The addition happens inside SQL, so no read-modify-write takes place in Java; for
        // example, room_num 3 with num -1 becomes 2.
        final String _query = "update house set room_num = room_num + ? where house_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfReplaceRoomNum = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update house set room_num = ? where house_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertHouse(final HouseDetail house) {
    // Fails fast if the current thread is inside a suspending (coroutine) transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfHouseDetail.insert(house);
      // Marking success before endTransaction makes it commit. If the insert throws, this line is
      // skipped and endTransaction rolls the insert back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertHouse(final List<HouseDetail> houses) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in one transaction, so a failure on any element also rolls back the
      // elements already inserted.
      __insertionAdapterOfHouseDetail.insert(houses);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateHouse(final HouseDetail house) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds this one house and runs the UPDATE.
      __updateAdapterOfHouseDetail.handle(house);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteHouseById(final int houseId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteHouseById.acquire();
    int _argIndex = 1;
    // The parameter is bound before the transaction opens. The statement is released in the
    // finally after endTransaction, so it is returned even if the delete throws.
    _stmt.bindLong(_argIndex, houseId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteHouseById.release(_stmt);
    }
  }

  @Override
  public int clear() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete gives the number of rows removed. The finally block still commits and
      // releases the statement before the value reaches the caller.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public void roomNumUpdate(final int num, final int houseId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfRoomNumUpdate.acquire();
    int _argIndex = 1;
    // Placeholder 1 is the delta and placeholder 2 is the house id, the same order as in the SQL.
    _stmt.bindLong(_argIndex, num);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, houseId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRoomNumUpdate.release(_stmt);
    }
  }

  @Override
  public void replaceRoomNum(final int num, final int houseId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfReplaceRoomNum.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, num);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, houseId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfReplaceRoomNum.release(_stmt);
    }
  }

  @Override
  public LiveData<List<HouseDetail>> loadAllHouseByUser(final String userId) {
    // The query is built per call because each call binds its own userId.
    final String _sql = "select * from house where user_id = ? order by id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null userId is bound as NULL, and user_id = NULL is never true in SQL, so the list comes
    // back empty.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // The Callable runs when the LiveData becomes active and again after each invalidation of the
    // house table; false means the query does not run inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"house"}, false, new Callable<List<HouseDetail>>() {
      @Override
      public List<HouseDetail> call() throws Exception {
        // Every run queries afresh with the same bound statement.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name on each run, and a missing column throws rather
          // than reading from a wrong index.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfHouseId = CursorUtil.getColumnIndexOrThrow(_cursor, "house_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfRoomNum = CursorUtil.getColumnIndexOrThrow(_cursor, "room_num");
          final int _cursorIndexOfNetKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "net_keys");
          final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
          // The list is sized to the row count; an empty cursor gives an empty list, never null.
          final List<HouseDetail> _result = new ArrayList<HouseDetail>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final HouseDetail _item;
            _item = new HouseDetail();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final int _tmpHouseId;
            _tmpHouseId = _cursor.getInt(_cursorIndexOfHouseId);
            _item.setHouseId(_tmpHouseId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final String _tmpAddress;
            _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            _item.setAddress(_tmpAddress);
            final String _tmpOwnerId;
            _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
            _item.setOwnerId(_tmpOwnerId);
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            _item.setUserId(_tmpUserId);
            final int _tmpRoomNum;
            _tmpRoomNum = _cursor.getInt(_cursorIndexOfRoomNum);
            _item.setRoomNum(_tmpRoomNum);
            final List<MeshConfigKey> _tmpNetKeys;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfNetKeys);
            // The stored JSON text becomes a key list again, and a NULL column gives a null list.
            _tmpNetKeys = __meshConfigKeyConverter.toMeshConfigKeys(_tmp);
            _item.setNetKeys(_tmpNetKeys);
            final String _tmpLabel;
            _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
            _item.setLabel(_tmpLabel);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed on every path, including when mapping a row throws.
          _cursor.close();
        }
      }

      // Every rerun needs the bound statement, so it is released only when the Callable itself is
      // finalized, not after each query.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<HouseDetail> loadHouseLiveDataById(final int houseId) {
    final String _sql = "select * from house where house_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, houseId);
    return __db.getInvalidationTracker().createLiveData(new String[] {"house"}, false, new Callable<HouseDetail>() {
      @Override
      public HouseDetail call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfHouseId = CursorUtil.getColumnIndexOrThrow(_cursor, "house_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfRoomNum = CursorUtil.getColumnIndexOrThrow(_cursor, "room_num");
          final int _cursorIndexOfNetKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "net_keys");
          final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
          final HouseDetail _result;
          // Only the first row is mapped, and any further rows with the same house_id are ignored.
          // When no row matches, the LiveData emits null.
          if(_cursor.moveToFirst()) {
            _result = new HouseDetail();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result.setId(_tmpId);
            final int _tmpHouseId;
            _tmpHouseId = _cursor.getInt(_cursorIndexOfHouseId);
            _result.setHouseId(_tmpHouseId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _result.setName(_tmpName);
            final String _tmpAddress;
            _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            _result.setAddress(_tmpAddress);
            final String _tmpOwnerId;
            _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
            _result.setOwnerId(_tmpOwnerId);
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            _result.setUserId(_tmpUserId);
            final int _tmpRoomNum;
            _tmpRoomNum = _cursor.getInt(_cursorIndexOfRoomNum);
            _result.setRoomNum(_tmpRoomNum);
            final List<MeshConfigKey> _tmpNetKeys;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfNetKeys);
            _tmpNetKeys = __meshConfigKeyConverter.toMeshConfigKeys(_tmp);
            _result.setNetKeys(_tmpNetKeys);
            final String _tmpLabel;
            _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
            _result.setLabel(_tmpLabel);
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
        _statement.release();
      }
    });
  }

  @Override
  public HouseDetail loadHouseById(final int houseId) {
    final String _sql = "select * from house where house_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, houseId);
    // Runs on the calling thread and returns once the row has been read.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfHouseId = CursorUtil.getColumnIndexOrThrow(_cursor, "house_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfRoomNum = CursorUtil.getColumnIndexOrThrow(_cursor, "room_num");
      final int _cursorIndexOfNetKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "net_keys");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final HouseDetail _result;
      // Returns null when no house has this id.
      if(_cursor.moveToFirst()) {
        _result = new HouseDetail();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpHouseId;
        _tmpHouseId = _cursor.getInt(_cursorIndexOfHouseId);
        _result.setHouseId(_tmpHouseId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpAddress;
        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        _result.setAddress(_tmpAddress);
        final String _tmpOwnerId;
        _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
        _result.setOwnerId(_tmpOwnerId);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _result.setUserId(_tmpUserId);
        final int _tmpRoomNum;
        _tmpRoomNum = _cursor.getInt(_cursorIndexOfRoomNum);
        _result.setRoomNum(_tmpRoomNum);
        final List<MeshConfigKey> _tmpNetKeys;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfNetKeys);
        _tmpNetKeys = __meshConfigKeyConverter.toMeshConfigKeys(_tmp);
        _result.setNetKeys(_tmpNetKeys);
        final String _tmpLabel;
        _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        _result.setLabel(_tmpLabel);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // This query runs once, so its statement is released right away, unlike in the LiveData
      // readers.
      _statement.release();
    }
  }
}
