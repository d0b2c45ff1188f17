/*
 * Keeps the `room` table in step with RoomDetail objects and reads it back, either alone or joined
 * with each room's rows from the `device` table. Writes go through statements built once in the
 * constructor and reused, each run inside its own short transaction on the shared RoomDatabase.
 * Reads return LiveData whose query is bound once and re-run when the observed tables change. The
 * two room-with-device reads walk the room cursor twice: first to collect room ids, then, after
 * fetchDeviceDetailsByRoomId has filled a per-room list from `device`, to build the results that
 * share those lists.
 */
package com.lanmenex.smartlife.data.database.dao;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.data.database.entity.RoomAndDeviceList;
import com.lanmenex.smartlife.data.database.entity.RoomDetail;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements RoomDao against one RoomDatabase; every method goes through the `__db` passed to the
 * constructor, so the instance is only as usable as that database.
 */
@SuppressWarnings("unchecked")
public final class RoomDao_Impl implements RoomDao {
  /**
   * Shared by all methods: it opens transactions, compiles statements and supplies the
   * invalidation tracker that drives the LiveData reads.
   */
  private final RoomDatabase __db;

  /**
   * Upsert adapter: with INSERT OR REPLACE, a row that clashes on a unique or primary key is
   * replaced instead of failing the insert.
   */
  private final EntityInsertionAdapter<RoomDetail> __insertionAdapterOfRoomDetail;

  /**
   * Updates a whole row matched by its `id`; the same id is bound as both the new value and the
   * WHERE key, so the key itself never changes.
   */
  private final EntityDeletionOrUpdateAdapter<RoomDetail> __updateAdapterOfRoomDetail;

  /**
   * Shared by both updateName and update, which bind it the same way; a statement is acquired per
   * call and must be released afterwards so the next caller can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateName;

  private final SharedSQLiteStatement __preparedStmtOfUpdateOrderNum;

  private final SharedSQLiteStatement __preparedStmtOfDeleteRoomById;

  /**
   * Removes every room of one house in a single statement; used by clear, which reports how many
   * rows went.
   */
  private final SharedSQLiteStatement __preparedStmtOfClear;

  /**
   * All adapters and statements are only set up here; their SQL is compiled when first used, so
   * creating the DAO does no database work.
   */
  public RoomDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Each RoomDetail is bound to eight placeholders in column order; the order of the bind calls
    // below must match the column list in the query.
    this.__insertionAdapterOfRoomDetail = new EntityInsertionAdapter<RoomDetail>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a new RoomDetail left with id 0 is stored
        // without a fixed id and SQLite can assign one if `id` is the integer primary key; any
        // other id is written as given.
        return "INSERT OR REPLACE INTO `room` (`id`,`room_id`,`house_id`,`user_id`,`owner_id`,`name`,`label`,`order_num`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RoomDetail value) {
        // Numeric fields are bound directly; string fields need the null checks below because
        // bindString does not take null, so null is written with bindNull.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getRoomId());
        stmt.bindLong(3, value.getHouseId());
        if (value.getUserId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUserId());
        }
        if (value.getOwnerId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getOwnerId());
        }
        if (value.getName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getName());
        }
        if (value.getLabel() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLabel());
        }
        // Index 8 is the last placeholder; adding a column means adding both a column name and a
        // bind here, in the same position.
        stmt.bindLong(8, value.getOrderNum());
      }
    };
    // Used by updateRooms; with OR ABORT a constraint clash rolls back just that statement and
    // raises an error, which then escapes from the surrounding transaction.
    this.__updateAdapterOfRoomDetail = new EntityDeletionOrUpdateAdapter<RoomDetail>(__db) {
      @Override
      public String createQuery() {
        // Nine placeholders: eight SET values followed by the `id` that picks the row to change.
        return "UPDATE OR ABORT `room` SET `id` = ?,`room_id` = ?,`house_id` = ?,`user_id` = ?,`owner_id` = ?,`name` = ?,`label` = ?,`order_num` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RoomDetail value) {
        // Binds follow the same order as in the insertion adapter, then the WHERE key is added
        // last.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getRoomId());
        stmt.bindLong(3, value.getHouseId());
        if (value.getUserId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUserId());
        }
        if (value.getOwnerId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getOwnerId());
        }
        if (value.getName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getName());
        }
        if (value.getLabel() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLabel());
        }
        stmt.bindLong(8, value.getOrderNum());
        // Binding the current id as the match key means a RoomDetail whose id is not in the table
        // updates nothing, and no error is raised.
        stmt.bindLong(9, value.getId());
      }
    };
    // The four statements below all match on `room_id` or `house_id`, not the row `id`, so they
    // can change or delete several rows if those ids are repeated.
    this.__preparedStmtOfUpdateName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update room set name = ? where room_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateOrderNum = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update room set order_num = ? where room_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteRoomById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from room where room_id = ?";
        return _query;
      }
    };
    // Despite matching only `house_id`, this clears rooms only; rows in `device` are untouched by
    // this statement.
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from room where house_id = ?";
        return _query;
      }
    };
  }

  /**
   * Inserts the whole list in one transaction, so either every row is written or, if one insert
   * throws, none of them stay.
   */
  @Override
  public void insertRoom(List<RoomDetail> list) {
    // Stops this blocking call from running inside a suspending transaction that is in progress,
    // where it could deadlock or break the transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An empty list runs no statements but still opens and commits an empty transaction.
      __insertionAdapterOfRoomDetail.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction in finally commits only if setTransactionSuccessful ran; after an exception
      // the work is rolled back.
      __db.endTransaction();
    }
  }

  /**
   * Single-row form of the upsert above, with the same id-0 and replace-on-conflict rules.
   */
  @Override
  public void insertRoom(RoomDetail roomDetail) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRoomDetail.insert(roomDetail);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates each room by its `id`; rows whose id is not present are skipped silently, and the
   * count of changed rows is not returned.
   */
  @Override
  public void updateRooms(List<RoomDetail> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the update once per element, all inside the one transaction opened
      // above.
      __updateAdapterOfRoomDetail.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Renames every room with this room id and returns how many rows changed, so 0 means no room
   * matched.
   */
  @Override
  public int updateName(int roomId, String name) {
    __db.assertNotSuspendingTransaction();
    // Binding happens before the transaction starts; the values stay on the acquired statement
    // until it is released.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateName.acquire();
    int _argIndex = 1;
    // A null name is stored as SQL NULL rather than failing the bind.
    if (name == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, name);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, roomId);
    // The transaction makes the single update atomic with any outer transaction the caller already
    // holds.
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Released only after the transaction ends, so the reused statement is not handed to another
      // caller while still executing.
      __preparedStmtOfUpdateName.release(_stmt);
    }
  }

  /**
   * Runs the very same statement and bindings as updateName, so both return the same row count for
   * the same input.
   */
  @Override
  public int update(int roomId, String name) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateName.acquire();
    int _argIndex = 1;
    if (name == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, name);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, roomId);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateName.release(_stmt);
    }
  }

  /**
   * Moves a room in the sort order used by loadAllRoomOrderByHouseId and
   * loadAllRoomAndDeviceListById; the number of changed rows is dropped.
   */
  @Override
  public void updateOrderNum(int roomId, int orderNum) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateOrderNum.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, orderNum);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, roomId);
    __db.beginTransaction();
    try {
      // The row count is ignored, so a roomId that matches nothing gives no signal to the caller.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateOrderNum.release(_stmt);
    }
  }

  /**
   * Deletes by `room_id`; devices pointing at that room stay in `device`, so later reads no longer
   * pair them with any room.
   */
  @Override
  public void deleteRoomById(int roomId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRoomById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, roomId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteRoomById.release(_stmt);
    }
  }

  /**
   * Returns the number of rooms deleted for the house, for example 3 if the house had three rooms
   * and 0 if it had none.
   */
  @Override
  public int clear(int houseId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, houseId);
    __db.beginTransaction();
    try {
      // executeUpdateDelete reports rows affected by this statement only, which is what makes the
      // return value usable as a count.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  /**
   * Returns all rooms of a house in whatever order SQLite yields them; use
   * loadAllRoomOrderByHouseId when the order matters.
   */
  @Override
  public LiveData<List<RoomDetail>> loadAllRoomByHouseId(int houseId) {
    final String _sql = "select * from room where house_id = ?";
    // The query object is bound once here and kept for the whole life of the LiveData; each re-run
    // reuses these bindings, so houseId is fixed per LiveData.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, houseId);
    // Watches only `room`: any write to that table re-runs the callable on a background thread and
    // posts the new list; false means the read is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"room"}, false, new Callable<List<RoomDetail>>() {
      @Override
      public List<RoomDetail> call() throws Exception {
        // The false flag leaves the cursor as returned, since the rows are read in a single
        // forward pass.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up once per run; getColumnIndexOrThrow fails the query if
          // the table lacks any of these columns.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_id");
          final int _cursorIndexOfHouseId = CursorUtil.getColumnIndexOrThrow(_cursor, "house_id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
          final int _cursorIndexOfOrderNum = CursorUtil.getColumnIndexOrThrow(_cursor, "order_num");
          // Sized from the cursor's row count; an empty house gives an empty list, never null.
          final List<RoomDetail> _result = new ArrayList<RoomDetail>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final RoomDetail _item;
            _item = new RoomDetail();
            final int _tmpId;
            // Each row maps column by column into a new RoomDetail; SQL NULL in an int column
            // comes back as 0 from getInt.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final int _tmpRoomId;
            _tmpRoomId = _cursor.getInt(_cursorIndexOfRoomId);
            _item.setRoomId(_tmpRoomId);
            final int _tmpHouseId;
            _tmpHouseId = _cursor.getInt(_cursorIndexOfHouseId);
            _item.setHouseId(_tmpHouseId);
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            _item.setUserId(_tmpUserId);
            final String _tmpOwnerId;
            _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
            _item.setOwnerId(_tmpOwnerId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final String _tmpLabel;
            _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
            _item.setLabel(_tmpLabel);
            final int _tmpOrderNum;
            _tmpOrderNum = _cursor.getInt(_cursorIndexOfOrderNum);
            _item.setOrderNum(_tmpOrderNum);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query object can only be returned once nothing can re-run it, so it is released
      // when the callable is garbage collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Same mapping as loadAllRoomByHouseId; only the SQL differs.
   */
  @Override
  public LiveData<List<RoomDetail>> loadAllRoomOrderByHouseId(int houseId) {
    // Ascending order_num puts the room with order_num 1 before the one with 2; equal values have
    // no guaranteed order between them.
    final String _sql = "select * from room where house_id = ? order by order_num asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, houseId);
    return __db.getInvalidationTracker().createLiveData(new String[]{"room"}, false, new Callable<List<RoomDetail>>() {
      @Override
      public List<RoomDetail> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_id");
          final int _cursorIndexOfHouseId = CursorUtil.getColumnIndexOrThrow(_cursor, "house_id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
          final int _cursorIndexOfOrderNum = CursorUtil.getColumnIndexOrThrow(_cursor, "order_num");
          final List<RoomDetail> _result = new ArrayList<RoomDetail>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final RoomDetail _item;
            _item = new RoomDetail();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final int _tmpRoomId;
            _tmpRoomId = _cursor.getInt(_cursorIndexOfRoomId);
            _item.setRoomId(_tmpRoomId);
            final int _tmpHouseId;
            _tmpHouseId = _cursor.getInt(_cursorIndexOfHouseId);
            _item.setHouseId(_tmpHouseId);
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            _item.setUserId(_tmpUserId);
            final String _tmpOwnerId;
            _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
            _item.setOwnerId(_tmpOwnerId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final String _tmpLabel;
            _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
            _item.setLabel(_tmpLabel);
            final int _tmpOrderNum;
            _tmpOrderNum = _cursor.getInt(_cursorIndexOfOrderNum);
            _item.setOrderNum(_tmpOrderNum);
            _result.add(_item);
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

  /**
   * Emits the first room whose room_id matches, or null while no such room exists; further
   * matching rows are ignored.
   */
  @Override
  public LiveData<RoomDetail> loadRoomById(int roomId) {
    final String _sql = "select * from room where room_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, roomId);
    return __db.getInvalidationTracker().createLiveData(new String[]{"room"}, false, new Callable<RoomDetail>() {
      @Override
      public RoomDetail call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_id");
          final int _cursorIndexOfHouseId = CursorUtil.getColumnIndexOrThrow(_cursor, "house_id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
          final int _cursorIndexOfOrderNum = CursorUtil.getColumnIndexOrThrow(_cursor, "order_num");
          final RoomDetail _result;
          // moveToFirst failing means no row matched, which is the case that yields a null value.
          if(_cursor.moveToFirst()) {
            _result = new RoomDetail();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result.setId(_tmpId);
            final int _tmpRoomId;
            _tmpRoomId = _cursor.getInt(_cursorIndexOfRoomId);
            _result.setRoomId(_tmpRoomId);
            final int _tmpHouseId;
            _tmpHouseId = _cursor.getInt(_cursorIndexOfHouseId);
            _result.setHouseId(_tmpHouseId);
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            _result.setUserId(_tmpUserId);
            final String _tmpOwnerId;
            _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
            _result.setOwnerId(_tmpOwnerId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _result.setName(_tmpName);
            final String _tmpLabel;
            _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
            _result.setLabel(_tmpLabel);
            final int _tmpOrderNum;
            _tmpOrderNum = _cursor.getInt(_cursorIndexOfOrderNum);
            _result.setOrderNum(_tmpOrderNum);
          } else {
            // Observers must handle null, for example after deleteRoomById removes the room being
            // watched.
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

  /**
   * Emits one room matched on both room_id and house_id together with its devices, or null when no
   * room matches.
   */
  @Override
  public LiveData<RoomAndDeviceList> loadRoomAndDeviceListById(int roomId, int houseId) {
    final String _sql = "select * from room where room_id = ? and house_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, roomId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, houseId);
    // Watches both `device` and `room`, so a device write also re-runs this query; true wraps each
    // run in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"device","room"}, true, new Callable<RoomAndDeviceList>() {
      @Override
      public RoomAndDeviceList call() throws Exception {
        // The transaction makes the room query and the device query inside
        // fetchDeviceDetailsByRoomId read one consistent state of both tables.
        __db.beginTransaction();
        try {
          final RoomAndDeviceList _result;
          // The true flag lets DBUtil copy the cursor when needed; the cursor is walked twice
          // below, once for keys and once for results.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_id");
            final int _cursorIndexOfHouseId = CursorUtil.getColumnIndexOrThrow(_cursor, "house_id");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
            final int _cursorIndexOfOrderNum = CursorUtil.getColumnIndexOrThrow(_cursor, "order_num");
            // Maps each room_id to the list of its devices; starts with empty lists that
            // fetchDeviceDetailsByRoomId fills in place.
            final LongSparseArray<ArrayList<DeviceDetail>> _collectionDeviceDetails = new LongSparseArray<ArrayList<DeviceDetail>>();
            while (_cursor.moveToNext()) {
              // Rows with a NULL room_id get no entry, so no devices are looked up for them; a
              // repeated room_id reuses the list already stored.
              if (!_cursor.isNull(_cursorIndexOfRoomId)) {
                final long _tmpKey = _cursor.getLong(_cursorIndexOfRoomId);
                ArrayList<DeviceDetail> _tmpDeviceDetailsCollection = _collectionDeviceDetails.get(_tmpKey);
                if (_tmpDeviceDetailsCollection == null) {
                  _tmpDeviceDetailsCollection = new ArrayList<DeviceDetail>();
                  _collectionDeviceDetails.put(_tmpKey, _tmpDeviceDetailsCollection);
                }
              }
            }
            // Position -1 is before the first row, so the cursor is rewound for the second pass.
            _cursor.moveToPosition(-1);
            // Must run after every key is collected, because it fills only the lists already
            // present in the map.
            fetchDeviceDetailsByRoomId(_collectionDeviceDetails);
            // Only the first matching row becomes the result, even if room_id and house_id are
            // repeated in the table.
            if (_cursor.moveToFirst()) {
              final RoomDetail _tmpRoomDetail;
              // A RoomDetail is built unless every column is NULL; a row with only some NULL
              // columns still becomes a RoomDetail, with 0 or null in those fields.
              if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfRoomId) && _cursor.isNull(_cursorIndexOfHouseId) && _cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfOwnerId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfLabel) && _cursor.isNull(_cursorIndexOfOrderNum))) {
                _tmpRoomDetail = new RoomDetail();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _tmpRoomDetail.setId(_tmpId);
                final int _tmpRoomId;
                _tmpRoomId = _cursor.getInt(_cursorIndexOfRoomId);
                _tmpRoomDetail.setRoomId(_tmpRoomId);
                final int _tmpHouseId;
                _tmpHouseId = _cursor.getInt(_cursorIndexOfHouseId);
                _tmpRoomDetail.setHouseId(_tmpHouseId);
                final String _tmpUserId;
                _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                _tmpRoomDetail.setUserId(_tmpUserId);
                final String _tmpOwnerId;
                _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
                _tmpRoomDetail.setOwnerId(_tmpOwnerId);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _tmpRoomDetail.setName(_tmpName);
                final String _tmpLabel;
                _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
                _tmpRoomDetail.setLabel(_tmpLabel);
                final int _tmpOrderNum;
                _tmpOrderNum = _cursor.getInt(_cursorIndexOfOrderNum);
                _tmpRoomDetail.setOrderNum(_tmpOrderNum);
              } else {
                _tmpRoomDetail = null;
              }
              // Looks up the device list by the same room_id key used in the first pass.
              ArrayList<DeviceDetail> _tmpDeviceDetailsList = null;
              if (!_cursor.isNull(_cursorIndexOfRoomId)) {
                final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfRoomId);
                _tmpDeviceDetailsList = _collectionDeviceDetails.get(_tmpKey_1);
              }
              // The fallback means deviceDetailList is never null: a room without devices, or with
              // a NULL room_id, gets an empty list.
              if (_tmpDeviceDetailsList == null) {
                _tmpDeviceDetailsList = new ArrayList<DeviceDetail>();
              }
              _result = new RoomAndDeviceList();
              _result.roomDetail = _tmpRoomDetail;
              _result.deviceDetailList = _tmpDeviceDetailsList;
            } else {
              _result = null;
            }
            // The read-only transaction is marked successful so endTransaction commits rather than
            // rolls back; this also happens when the result is null.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          // Runs after the cursor is closed by the inner finally, so the cursor never outlives its
          // transaction.
          __db.endTransaction();
        }
      }

      // Releases the pooled two-argument query once the callable can no longer run.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Emits every room of a house, sorted by order_num, each paired with its devices; an empty house
   * gives an empty list.
   */
  @Override
  public LiveData<List<RoomAndDeviceList>> loadAllRoomAndDeviceListById(int houseId) {
    // The ordering comes from SQL, so the list order follows order_num with no sorting in Java.
    final String _sql = "select * from room where house_id = ? order by order_num";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, houseId);
    // Same two observed tables as the single-room form, so changing either a room or a device
    // refreshes the whole list.
    return __db.getInvalidationTracker().createLiveData(new String[]{"device","room"}, true, new Callable<List<RoomAndDeviceList>>() {
      @Override
      public List<RoomAndDeviceList> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_id");
            final int _cursorIndexOfHouseId = CursorUtil.getColumnIndexOrThrow(_cursor, "house_id");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
            final int _cursorIndexOfOrderNum = CursorUtil.getColumnIndexOrThrow(_cursor, "order_num");
            final LongSparseArray<ArrayList<DeviceDetail>> _collectionDeviceDetails = new LongSparseArray<ArrayList<DeviceDetail>>();
            // First pass: one map entry per distinct non-null room_id, so two rooms sharing
            // room_id 5 need only one device lookup.
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfRoomId)) {
                final long _tmpKey = _cursor.getLong(_cursorIndexOfRoomId);
                ArrayList<DeviceDetail> _tmpDeviceDetailsCollection = _collectionDeviceDetails.get(_tmpKey);
                if (_tmpDeviceDetailsCollection == null) {
                  _tmpDeviceDetailsCollection = new ArrayList<DeviceDetail>();
                  _collectionDeviceDetails.put(_tmpKey, _tmpDeviceDetailsCollection);
                }
              }
            }
            // Rewinds before the building pass; without it moveToNext would find no rows and the
            // result would be empty.
            _cursor.moveToPosition(-1);
            fetchDeviceDetailsByRoomId(_collectionDeviceDetails);
            // Sized from the row count, giving exactly one item per room row in cursor order.
            final List<RoomAndDeviceList> _result = new ArrayList<RoomAndDeviceList>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final RoomAndDeviceList _item;
              final RoomDetail _tmpRoomDetail;
              // Same all-columns-NULL check as in the single-room form; a row that is fully NULL
              // yields an item whose roomDetail is null.
              if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfRoomId) && _cursor.isNull(_cursorIndexOfHouseId) && _cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfOwnerId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfLabel) && _cursor.isNull(_cursorIndexOfOrderNum))) {
                _tmpRoomDetail = new RoomDetail();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _tmpRoomDetail.setId(_tmpId);
                final int _tmpRoomId;
                _tmpRoomId = _cursor.getInt(_cursorIndexOfRoomId);
                _tmpRoomDetail.setRoomId(_tmpRoomId);
                final int _tmpHouseId;
                _tmpHouseId = _cursor.getInt(_cursorIndexOfHouseId);
                _tmpRoomDetail.setHouseId(_tmpHouseId);
                final String _tmpUserId;
                _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                _tmpRoomDetail.setUserId(_tmpUserId);
                final String _tmpOwnerId;
                _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
                _tmpRoomDetail.setOwnerId(_tmpOwnerId);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _tmpRoomDetail.setName(_tmpName);
                final String _tmpLabel;
                _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
                _tmpRoomDetail.setLabel(_tmpLabel);
                final int _tmpOrderNum;
                _tmpOrderNum = _cursor.getInt(_cursorIndexOfOrderNum);
                _tmpRoomDetail.setOrderNum(_tmpOrderNum);
              } else {
                _tmpRoomDetail = null;
              }
              // Rooms with the same room_id get the same list object, so changing one item's
              // device list changes the other's too.
              ArrayList<DeviceDetail> _tmpDeviceDetailsList = null;
              if (!_cursor.isNull(_cursorIndexOfRoomId)) {
                final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfRoomId);
                _tmpDeviceDetailsList = _collectionDeviceDetails.get(_tmpKey_1);
              }
              if (_tmpDeviceDetailsList == null) {
                _tmpDeviceDetailsList = new ArrayList<DeviceDetail>();
              }
              _item = new RoomAndDeviceList();
              _item.roomDetail = _tmpRoomDetail;
              _item.deviceDetailList = _tmpDeviceDetailsList;
              _result.add(_item);
            }
            // Committing here ends the read cleanly; any exception skips it and the transaction is
            // rolled back in the finally below.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Fills each list in the map with the devices whose room_id equals that key. Example with keys
   * {3, 7}: builds `... WHERE room_id IN (?,?)`, binds 3 and 7, and appends a device with room_id
   * 7 to the list under key 7. Opens no transaction itself, so callers provide one.
   */
  private void fetchDeviceDetailsByRoomId(LongSparseArray<ArrayList<DeviceDetail>> _map) {
    // An empty map would produce an IN () clause with no placeholders, so the lookup is skipped
    // and the lists stay as they are.
    if (_map.isEmpty()) {
      return;
    }
    // check if the size is too big, except query fail
    // when SQLITE_MAX_VARIABLE_NUMBER under 999.
    if (_map.size() > 999) {
      // Splits the keys into batches of at most 999 and recurses on each; for 2500 keys the
      // batches hold 999, 999 and 502. Batches share the original list objects, so results still
      // land in the caller's map.
      LongSparseArray<ArrayList<DeviceDetail>> _tmpInnerMap = new LongSparseArray<ArrayList<DeviceDetail>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // A full batch is queried at once and a fresh map started, counting again from 0.
        if (_tmpIndex == 999) {
          fetchDeviceDetailsByRoomId(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<DeviceDetail>>(999);
          _tmpIndex = 0;
        }
      }
      // Flushes the last partial batch; with an exact multiple of 999 keys the counter is 0 here
      // and nothing extra runs.
      if (_tmpIndex > 0) {
        fetchDeviceDetailsByRoomId(_tmpInnerMap);
      }
      return;
    }
    // Builds the IN clause with one placeholder per key, so the SQL string differs with the number
    // of keys.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`bind_time`,`category`,`device_id`,`device_type`,`icon`,`label`,`model`,`name`,`online`,`house_id`,`owner_id`,`product_key`,`product_name`,`room_name`,`room_id`,`switch_status`,`ip`,`mac`,`version`,`node_json`,`wifi_mac`,`ble_token` FROM `device` WHERE `room_id` IN (");
    final int _inputSize = _map.size();
    // appendPlaceholders writes n comma-separated question marks, for example three gives ?,?,?.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The key placeholders are the only arguments, so the count equals the number of keys.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // LongSparseArray keeps keys sorted ascending, so they are bound in ascending order; order
    // does not affect an IN match.
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // Plain query with no copy; the cursor is read once and closed in the finally below.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // getColumnIndex returns -1 for a missing column instead of throwing; without room_id no row
      // can be matched to a list, so the lists are left as they are.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "room_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Each other column is optional: an index of -1 makes the matching setter be skipped,
      // leaving that DeviceDetail field at its default.
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfBindTime = CursorUtil.getColumnIndex(_cursor, "bind_time");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndex(_cursor, "category");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndex(_cursor, "device_id");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndex(_cursor, "device_type");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndex(_cursor, "icon");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndex(_cursor, "label");
      final int _cursorIndexOfModel = CursorUtil.getColumnIndex(_cursor, "model");
      final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
      final int _cursorIndexOfOnline = CursorUtil.getColumnIndex(_cursor, "online");
      final int _cursorIndexOfHouseId = CursorUtil.getColumnIndex(_cursor, "house_id");
      final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndex(_cursor, "owner_id");
      final int _cursorIndexOfProductKey = CursorUtil.getColumnIndex(_cursor, "product_key");
      final int _cursorIndexOfProductName = CursorUtil.getColumnIndex(_cursor, "product_name");
      final int _cursorIndexOfRoomName = CursorUtil.getColumnIndex(_cursor, "room_name");
      final int _cursorIndexOfRoomId = CursorUtil.getColumnIndex(_cursor, "room_id");
      final int _cursorIndexOfSwitchStatus = CursorUtil.getColumnIndex(_cursor, "switch_status");
      final int _cursorIndexOfIp = CursorUtil.getColumnIndex(_cursor, "ip");
      final int _cursorIndexOfMac = CursorUtil.getColumnIndex(_cursor, "mac");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndex(_cursor, "version");
      final int _cursorIndexOfNodeJson = CursorUtil.getColumnIndex(_cursor, "node_json");
      final int _cursorIndexOfWifiMac = CursorUtil.getColumnIndex(_cursor, "wifi_mac");
      final int _cursorIndexOfBleToken = CursorUtil.getColumnIndex(_cursor, "ble_token");
      // Rows whose room_id is NULL are skipped, and so are rows whose room_id is not one of this
      // call's keys.
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey = _cursor.getLong(_itemKeyIndex);
          // A null lookup means this key is not in the map, which can happen only if a row's
          // room_id is outside the bound list.
          final ArrayList<DeviceDetail> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final DeviceDetail _item_1;
            _item_1 = new DeviceDetail();
            // The checks below repeat one pattern per column: read by type only when the column
            // exists, then set the field.
            if (_cursorIndexOfId != -1) {
              final int _tmpId;
              _tmpId = _cursor.getInt(_cursorIndexOfId);
              _item_1.setId(_tmpId);
            }
            if (_cursorIndexOfBindTime != -1) {
              final long _tmpBindTime;
              _tmpBindTime = _cursor.getLong(_cursorIndexOfBindTime);
              _item_1.setBindTime(_tmpBindTime);
            }
            if (_cursorIndexOfCategory != -1) {
              final String _tmpCategory;
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
              _item_1.setCategory(_tmpCategory);
            }
            if (_cursorIndexOfDeviceId != -1) {
              final String _tmpDeviceId;
              _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
              _item_1.setDeviceId(_tmpDeviceId);
            }
            if (_cursorIndexOfDeviceType != -1) {
              final String _tmpDeviceType;
              _tmpDeviceType = _cursor.getString(_cursorIndexOfDeviceType);
              _item_1.setDeviceType(_tmpDeviceType);
            }
            if (_cursorIndexOfIcon != -1) {
              final String _tmpIcon;
              _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
              _item_1.setIcon(_tmpIcon);
            }
            if (_cursorIndexOfLabel != -1) {
              final String _tmpLabel;
              _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
              _item_1.setLabel(_tmpLabel);
            }
            if (_cursorIndexOfModel != -1) {
              final String _tmpModel;
              _tmpModel = _cursor.getString(_cursorIndexOfModel);
              _item_1.setModel(_tmpModel);
            }
            if (_cursorIndexOfName != -1) {
              final String _tmpName;
              _tmpName = _cursor.getString(_cursorIndexOfName);
              _item_1.setName(_tmpName);
            }
            if (_cursorIndexOfOnline != -1) {
              final String _tmpOnline;
              _tmpOnline = _cursor.getString(_cursorIndexOfOnline);
              _item_1.setOnline(_tmpOnline);
            }
            if (_cursorIndexOfHouseId != -1) {
              final int _tmpHouseId;
              _tmpHouseId = _cursor.getInt(_cursorIndexOfHouseId);
              _item_1.setHouseId(_tmpHouseId);
            }
            if (_cursorIndexOfOwnerId != -1) {
              final String _tmpOwnerId;
              _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
              _item_1.setOwnerId(_tmpOwnerId);
            }
            if (_cursorIndexOfProductKey != -1) {
              final String _tmpProductKey;
              _tmpProductKey = _cursor.getString(_cursorIndexOfProductKey);
              _item_1.setProductKey(_tmpProductKey);
            }
            if (_cursorIndexOfProductName != -1) {
              final String _tmpProductName;
              _tmpProductName = _cursor.getString(_cursorIndexOfProductName);
              _item_1.setProductName(_tmpProductName);
            }
            if (_cursorIndexOfRoomName != -1) {
              final String _tmpRoomName;
              _tmpRoomName = _cursor.getString(_cursorIndexOfRoomName);
              _item_1.setRoomName(_tmpRoomName);
            }
            if (_cursorIndexOfRoomId != -1) {
              final int _tmpRoomId;
              _tmpRoomId = _cursor.getInt(_cursorIndexOfRoomId);
              _item_1.setRoomId(_tmpRoomId);
            }
            if (_cursorIndexOfSwitchStatus != -1) {
              final int _tmpSwitchStatus;
              _tmpSwitchStatus = _cursor.getInt(_cursorIndexOfSwitchStatus);
              _item_1.setSwitchStatus(_tmpSwitchStatus);
            }
            if (_cursorIndexOfIp != -1) {
              final String _tmpIp;
              _tmpIp = _cursor.getString(_cursorIndexOfIp);
              _item_1.setIp(_tmpIp);
            }
            if (_cursorIndexOfMac != -1) {
              final String _tmpMac;
              _tmpMac = _cursor.getString(_cursorIndexOfMac);
              _item_1.setMac(_tmpMac);
            }
            if (_cursorIndexOfVersion != -1) {
              final String _tmpVersion;
              _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
              _item_1.setVersion(_tmpVersion);
            }
            if (_cursorIndexOfNodeJson != -1) {
              final String _tmpNodeJson;
              _tmpNodeJson = _cursor.getString(_cursorIndexOfNodeJson);
              _item_1.setNodeJson(_tmpNodeJson);
            }
            if (_cursorIndexOfWifiMac != -1) {
              final String _tmpWifiMac;
              _tmpWifiMac = _cursor.getString(_cursorIndexOfWifiMac);
              _item_1.setWifiMac(_tmpWifiMac);
            }
            if (_cursorIndexOfBleToken != -1) {
              final String _tmpBleToken;
              _tmpBleToken = _cursor.getString(_cursorIndexOfBleToken);
              _item_1.setBleToken(_tmpBleToken);
            }
            // Appends in cursor order, so a room's devices appear in the order SQLite returns
            // them, with no sorting applied.
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      // Closing in finally frees the cursor even if a getter throws partway through the rows.
      _cursor.close();
    }
  }
}
