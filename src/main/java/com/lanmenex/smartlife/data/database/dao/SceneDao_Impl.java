/*
 * Stores and reads SceneDetail rows in the SQLite table `scene` through Room, using one shared
 * RoomDatabase for every statement and transaction. Writes go either through entity adapters,
 * which bind all sixteen columns of a SceneDetail, or through shared prepared statements keyed by
 * task_id, house_id or nothing. Each write runs inside its own transaction that commits only if
 * the statement finished without throwing. Reads bind a pooled RoomSQLiteQuery, walk the cursor
 * and copy each column into a new SceneDetail, either once on the calling thread or inside a
 * LiveData callable that reruns whenever `scene` is invalidated.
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

import com.lanmenex.smartlife.data.database.entity.SceneDetail;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SceneDao_Impl implements SceneDao {
  // Database every adapter, statement and query in this class runs against; transactions are begun
  // and ended on it, never on the statements themselves.
  private final RoomDatabase __db;

  // Compiles and binds the INSERT OR REPLACE statement for single entities and lists; its
  // parameter order must stay in step with the column list in its query.
  private final EntityInsertionAdapter<SceneDetail> __insertionAdapterOfSceneDetail;

  // Binds the sixteen SET values plus the WHERE id for updates; used by both single and list
  // updates.
  private final EntityDeletionOrUpdateAdapter<SceneDetail> __updateAdapterOfSceneDetail;

  // Reusable statement for changing the enable column of the rows with a given task_id; acquired
  // per call and handed back with release.
  private final SharedSQLiteStatement __preparedStmtOfEnableScene;

  // Reusable delete statement that matches on task_id, not on the id column.
  private final SharedSQLiteStatement __preparedStmtOfDeleteSceneById;

  // Reusable delete statement limited to one house_id.
  private final SharedSQLiteStatement __preparedStmtOfClear;

  // Reusable statement with no parameters that empties the whole table.
  private final SharedSQLiteStatement __preparedStmtOfClearAll;

  public SceneDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSceneDetail = new EntityInsertionAdapter<SceneDetail>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that collides on a unique or primary key is removed and this one
        // written in its place, so inserting a scene twice does not throw. nullif(?, 0) turns an
        // id of 0 into NULL before it reaches the table: id 0 is stored as NULL (leaving the key
        // to SQLite if the column allows that), while id 7 is stored as 7.
        return "INSERT OR REPLACE INTO `scene` (`id`,`user_id`,`scene_name`,`action_num`,`task_id`,`type`,`has_action`,`guide`,`background`,`order`,`enable`,`create_time`,`update_time`,`house_id`,`action_list`,`condition_list`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SceneDetail value) {
        // The id has no null branch and is read back with getInt, so it is always bound as a
        // number; the sixteen placeholders are filled in the same order as the column list above.
        stmt.bindLong(1, value.getId());
        // Every nullable field is checked first: a Java null goes to bindNull, because passing a
        // null Integer or Long to bindLong would throw a NullPointerException when it is unboxed.
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
        if (value.getSceneName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSceneName());
        }
        if (value.getActionNum() == null) {
          stmt.bindNull(4);
        } else {
          // Integer fields such as action_num, type, has_action, order and enable are widened to
          // long for binding; reads narrow them back with getInt.
          stmt.bindLong(4, value.getActionNum());
        }
        if (value.getTaskId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTaskId());
        }
        if (value.getType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getType());
        }
        if (value.getHasAction() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getHasAction());
        }
        if (value.getGuide() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getGuide());
        }
        if (value.getBackground() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getBackground());
        }
        if (value.getOrder() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getOrder());
        }
        if (value.getEnable() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getEnable());
        }
        // create_time and update_time are Long values and are bound as they are, with no change of
        // unit.
        if (value.getCreateTime() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getCreateTime());
        }
        if (value.getUpdateTime() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getUpdateTime());
        }
        if (value.getHouseId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getHouseId());
        }
        // action_list and condition_list are stored as plain strings; this class does not parse or
        // check their contents.
        if (value.getActionList() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getActionList());
        }
        if (value.getConditionList() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getConditionList());
        }
      }
    };
    this.__updateAdapterOfSceneDetail = new EntityDeletionOrUpdateAdapter<SceneDetail>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation stop this statement and undo its changes, with an
        // exception thrown to the caller. Parameters 1 to 16 are the new column values and
        // parameter 17 picks the row by id.
        return "UPDATE OR ABORT `scene` SET `id` = ?,`user_id` = ?,`scene_name` = ?,`action_num` = ?,`task_id` = ?,`type` = ?,`has_action` = ?,`guide` = ?,`background` = ?,`order` = ?,`enable` = ?,`create_time` = ?,`update_time` = ?,`house_id` = ?,`action_list` = ?,`condition_list` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SceneDetail value) {
        // The binding order repeats the insert adapter's, so a column added to one query must be
        // added to both, at the same position.
        stmt.bindLong(1, value.getId());
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
        if (value.getSceneName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSceneName());
        }
        if (value.getActionNum() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getActionNum());
        }
        if (value.getTaskId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTaskId());
        }
        if (value.getType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getType());
        }
        if (value.getHasAction() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getHasAction());
        }
        if (value.getGuide() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getGuide());
        }
        if (value.getBackground() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getBackground());
        }
        if (value.getOrder() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getOrder());
        }
        if (value.getEnable() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getEnable());
        }
        if (value.getCreateTime() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getCreateTime());
        }
        if (value.getUpdateTime() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getUpdateTime());
        }
        if (value.getHouseId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getHouseId());
        }
        if (value.getActionList() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getActionList());
        }
        if (value.getConditionList() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getConditionList());
        }
        // Parameter 17 receives the same id as parameter 1, so an update never moves a row to a
        // new id; a SceneDetail whose id matches no row changes nothing and raises no error.
        stmt.bindLong(17, value.getId());
      }
    };
    // Parameter 1 is the new enable value and parameter 2 the task_id; enableScene binds them in
    // that order.
    this.__preparedStmtOfEnableScene = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update scene set enable = ? where task_id = ?";
        return _query;
      }
    };
    // Deletes by task_id, so every row that shares the given task_id is removed, whatever their
    // ids are.
    this.__preparedStmtOfDeleteSceneById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from scene where task_id = ?";
        return _query;
      }
    };
    // Removes only the rows of one house; clear(int) binds the house id as a number.
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from scene where house_id = ?";
        return _query;
      }
    };
    // Has no WHERE clause, so every row in `scene` is deleted.
    this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from scene";
        return _query;
      }
    };
  }

  // The whole list is inserted in one transaction: if any row throws, setTransactionSuccessful is
  // never reached and endTransaction rolls back the rows already written, so either the whole list
  // is stored or none of it is.
  @Override
  public void insertSceneList(List<SceneDetail> sceneList) {
    // Throws if this thread is inside a suspending Room transaction, where a blocking call like
    // this one must not run.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSceneDetail.insert(sceneList);
      __db.setTransactionSuccessful();
    } finally {
      // Runs even when the insert throws; it commits only if the transaction was marked successful
      // and otherwise rolls back.
      __db.endTransaction();
    }
  }

  // Same transaction pattern as the list insert, for one entity; a row with an equal key is
  // replaced rather than rejected.
  @Override
  public void insertScene(SceneDetail sceneDetail) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSceneDetail.insert(sceneDetail);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Updates the single row whose id equals sceneDetail's id; the count that handle returns is
  // discarded, so a missing row is not reported.
  @Override
  public void updateScene(SceneDetail sceneDetail) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfSceneDetail.handle(sceneDetail);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // All updates share one transaction, so an abort in any of them rolls back the earlier ones as
  // well; ids that match no row are simply skipped.
  @Override
  public void updateSceneList(List<SceneDetail> sceneList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfSceneDetail.handleMultiple(sceneList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Sets enable on every row whose task_id matches. A null taskId is bound as NULL, and since
  // `task_id = NULL` is never true in SQL, the call then updates no rows at all.
  @Override
  public void enableScene(String taskId, int enable) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the cached compiled statement, or a new one if it is already in use, so
    // the same object must be given back in the finally block.
    SupportSQLiteStatement _stmt = __preparedStmtOfEnableScene.acquire();
    int _argIndex = 1;
    // enable goes into placeholder 1 and taskId into placeholder 2, matching the order of the `?`
    // marks in the query.
    _stmt.bindLong(_argIndex, enable);
    _argIndex = 2;
    if (taskId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, taskId);
    }
    // Parameters are bound before the transaction opens; only the execution itself runs inside it.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction and inside finally, so the statement is returned to the
      // shared slot even when execution throws.
      __preparedStmtOfEnableScene.release(_stmt);
    }
  }

  // Deletes every row with this task_id; as with enableScene, a null taskId matches nothing and
  // deletes no rows.
  @Override
  public void deleteSceneById(String taskId) {
    __db.assertNotSuspendingTransaction();
    SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSceneById.acquire();
    int _argIndex = 1;
    if (taskId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, taskId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteSceneById.release(_stmt);
    }
  }

  // Returns how many rows were deleted for the given house, for example 3 when three scenes had
  // that house_id, and 0 when none did.
  @Override
  public int clear(int houseId) {
    __db.assertNotSuspendingTransaction();
    SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, houseId);
    __db.beginTransaction();
    try {
      // The count is taken before the commit, and the return value is handed back only after the
      // finally block has ended the transaction and released the statement.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  // Empties the table and returns the number of rows removed, for example 5 when the table held
  // five scenes, or 0 on an empty table.
  @Override
  public int clear() {
    __db.assertNotSuspendingTransaction();
    SupportSQLiteStatement _stmt = __preparedStmtOfClearAll.acquire();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearAll.release(_stmt);
    }
  }

  // The query is acquired and bound only once; the LiveData reruns the same bound statement each
  // time the tracker reports `scene` as changed, so observers always get the full current list for
  // that house.
  @Override
  public LiveData<List<SceneDetail>> loadLiveDataAllSceneByHouseId(int houseId) {
    // Rows are newest first by create_time; SQLite orders NULL below any value, so scenes with no
    // create_time come last in this descending order.
    final String _sql = "select * from scene where house_id = ? order by create_time desc";
    // Takes a pooled query object with room for one argument; it must be released, which here
    // happens only in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, houseId);
    // Watches only the `scene` table, and false means the callable does not run inside a
    // transaction; each invalidation queues another run of call.
    return __db.getInvalidationTracker().createLiveData(new String[] {"scene"}, false, new Callable<List<SceneDetail>>() {
      @Override
      public List<SceneDetail> call() throws Exception {
        // The cursor is read directly without being copied first, and no cancellation signal is
        // passed.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name on every run, and getColumnIndexOrThrow throws
          // if a column is absent, for example when the table lacks a column the mapping below
          // expects.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfSceneName = CursorUtil.getColumnIndexOrThrow(_cursor, "scene_name");
          final int _cursorIndexOfActionNum = CursorUtil.getColumnIndexOrThrow(_cursor, "action_num");
          final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfHasAction = CursorUtil.getColumnIndexOrThrow(_cursor, "has_action");
          final int _cursorIndexOfGuide = CursorUtil.getColumnIndexOrThrow(_cursor, "guide");
          final int _cursorIndexOfBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "background");
          final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
          final int _cursorIndexOfEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "enable");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
          final int _cursorIndexOfHouseId = CursorUtil.getColumnIndexOrThrow(_cursor, "house_id");
          final int _cursorIndexOfActionList = CursorUtil.getColumnIndexOrThrow(_cursor, "action_list");
          final int _cursorIndexOfConditionList = CursorUtil.getColumnIndexOrThrow(_cursor, "condition_list");
          // The list is sized to the row count up front; a house with no scenes yields an empty
          // list, not null.
          final List<SceneDetail> _result = new ArrayList<SceneDetail>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SceneDetail _item;
            _item = new SceneDetail();
            final int _tmpId;
            // id and the text columns are read without an isNull check; only the Integer and Long
            // fields are guarded below.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            _item.setUserId(_tmpUserId);
            final String _tmpSceneName;
            _tmpSceneName = _cursor.getString(_cursorIndexOfSceneName);
            _item.setSceneName(_tmpSceneName);
            final Integer _tmpActionNum;
            // Checking isNull first keeps a SQL NULL as a Java null instead of turning it into
            // whatever getInt returns for NULL.
            if (_cursor.isNull(_cursorIndexOfActionNum)) {
              _tmpActionNum = null;
            } else {
              _tmpActionNum = _cursor.getInt(_cursorIndexOfActionNum);
            }
            _item.setActionNum(_tmpActionNum);
            final String _tmpTaskId;
            _tmpTaskId = _cursor.getString(_cursorIndexOfTaskId);
            _item.setTaskId(_tmpTaskId);
            final Integer _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getInt(_cursorIndexOfType);
            }
            _item.setType(_tmpType);
            final Integer _tmpHasAction;
            if (_cursor.isNull(_cursorIndexOfHasAction)) {
              _tmpHasAction = null;
            } else {
              _tmpHasAction = _cursor.getInt(_cursorIndexOfHasAction);
            }
            _item.setHasAction(_tmpHasAction);
            final String _tmpGuide;
            _tmpGuide = _cursor.getString(_cursorIndexOfGuide);
            _item.setGuide(_tmpGuide);
            final String _tmpBackground;
            _tmpBackground = _cursor.getString(_cursorIndexOfBackground);
            _item.setBackground(_tmpBackground);
            final Integer _tmpOrder;
            if (_cursor.isNull(_cursorIndexOfOrder)) {
              _tmpOrder = null;
            } else {
              _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
            }
            _item.setOrder(_tmpOrder);
            final Integer _tmpEnable;
            if (_cursor.isNull(_cursorIndexOfEnable)) {
              _tmpEnable = null;
            } else {
              _tmpEnable = _cursor.getInt(_cursorIndexOfEnable);
            }
            _item.setEnable(_tmpEnable);
            final Long _tmpCreateTime;
            if (_cursor.isNull(_cursorIndexOfCreateTime)) {
              _tmpCreateTime = null;
            } else {
              _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            }
            _item.setCreateTime(_tmpCreateTime);
            final Long _tmpUpdateTime;
            if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
              _tmpUpdateTime = null;
            } else {
              _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            }
            _item.setUpdateTime(_tmpUpdateTime);
            final String _tmpHouseId;
            _tmpHouseId = _cursor.getString(_cursorIndexOfHouseId);
            _item.setHouseId(_tmpHouseId);
            final String _tmpActionList;
            _tmpActionList = _cursor.getString(_cursorIndexOfActionList);
            _item.setActionList(_tmpActionList);
            final String _tmpConditionList;
            _tmpConditionList = _cursor.getString(_cursorIndexOfConditionList);
            _item.setConditionList(_tmpConditionList);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed on every run, including failed ones, while the bound statement
          // stays open for the next invalidation.
          _cursor.close();
        }
      }

      // The pooled query can be released only once the callable can no longer be run, which is
      // when it is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Blocking version of the LiveData query above: same SQL, same order, same column mapping, run
  // once on the calling thread.
  @Override
  public List<SceneDetail> loadAllSceneByHouseId(int houseId) {
    final String _sql = "select * from scene where house_id = ? order by create_time desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, houseId);
    // The check runs after binding but before any database access, so a misuse throws before a
    // cursor is opened.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfSceneName = CursorUtil.getColumnIndexOrThrow(_cursor, "scene_name");
      final int _cursorIndexOfActionNum = CursorUtil.getColumnIndexOrThrow(_cursor, "action_num");
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfHasAction = CursorUtil.getColumnIndexOrThrow(_cursor, "has_action");
      final int _cursorIndexOfGuide = CursorUtil.getColumnIndexOrThrow(_cursor, "guide");
      final int _cursorIndexOfBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "background");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      final int _cursorIndexOfEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "enable");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfHouseId = CursorUtil.getColumnIndexOrThrow(_cursor, "house_id");
      final int _cursorIndexOfActionList = CursorUtil.getColumnIndexOrThrow(_cursor, "action_list");
      final int _cursorIndexOfConditionList = CursorUtil.getColumnIndexOrThrow(_cursor, "condition_list");
      // An empty result produces an empty list rather than null.
      final List<SceneDetail> _result = new ArrayList<SceneDetail>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SceneDetail _item;
        _item = new SceneDetail();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        final String _tmpSceneName;
        _tmpSceneName = _cursor.getString(_cursorIndexOfSceneName);
        _item.setSceneName(_tmpSceneName);
        final Integer _tmpActionNum;
        if (_cursor.isNull(_cursorIndexOfActionNum)) {
          _tmpActionNum = null;
        } else {
          _tmpActionNum = _cursor.getInt(_cursorIndexOfActionNum);
        }
        _item.setActionNum(_tmpActionNum);
        final String _tmpTaskId;
        _tmpTaskId = _cursor.getString(_cursorIndexOfTaskId);
        _item.setTaskId(_tmpTaskId);
        final Integer _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getInt(_cursorIndexOfType);
        }
        _item.setType(_tmpType);
        final Integer _tmpHasAction;
        if (_cursor.isNull(_cursorIndexOfHasAction)) {
          _tmpHasAction = null;
        } else {
          _tmpHasAction = _cursor.getInt(_cursorIndexOfHasAction);
        }
        _item.setHasAction(_tmpHasAction);
        final String _tmpGuide;
        _tmpGuide = _cursor.getString(_cursorIndexOfGuide);
        _item.setGuide(_tmpGuide);
        final String _tmpBackground;
        _tmpBackground = _cursor.getString(_cursorIndexOfBackground);
        _item.setBackground(_tmpBackground);
        final Integer _tmpOrder;
        if (_cursor.isNull(_cursorIndexOfOrder)) {
          _tmpOrder = null;
        } else {
          _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
        }
        _item.setOrder(_tmpOrder);
        final Integer _tmpEnable;
        if (_cursor.isNull(_cursorIndexOfEnable)) {
          _tmpEnable = null;
        } else {
          _tmpEnable = _cursor.getInt(_cursorIndexOfEnable);
        }
        _item.setEnable(_tmpEnable);
        final Long _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        }
        _item.setCreateTime(_tmpCreateTime);
        final Long _tmpUpdateTime;
        if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
          _tmpUpdateTime = null;
        } else {
          _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        }
        _item.setUpdateTime(_tmpUpdateTime);
        final String _tmpHouseId;
        _tmpHouseId = _cursor.getString(_cursorIndexOfHouseId);
        _item.setHouseId(_tmpHouseId);
        final String _tmpActionList;
        _tmpActionList = _cursor.getString(_cursorIndexOfActionList);
        _item.setActionList(_tmpActionList);
        final String _tmpConditionList;
        _tmpConditionList = _cursor.getString(_cursorIndexOfConditionList);
        _item.setConditionList(_tmpConditionList);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Released together with the cursor in finally, so the pooled query goes back even when
      // mapping a row throws; it must not be used after this.
      _statement.release();
    }
  }

  // Emits the scene with this task_id, or null when none exists, and emits again whenever `scene`
  // changes, including after that row is deleted.
  @Override
  public LiveData<SceneDetail> loadLiveDataSceneDetailById(String taskId) {
    // There is no ORDER BY or LIMIT, so when several rows share a task_id, which of them comes
    // first is not fixed.
    final String _sql = "select * from scene where task_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null taskId is bound as NULL, which matches no row, so the LiveData then emits null.
    if (taskId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, taskId);
    }
    return __db.getInvalidationTracker().createLiveData(new String[] {"scene"}, false, new Callable<SceneDetail>() {
      @Override
      public SceneDetail call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfSceneName = CursorUtil.getColumnIndexOrThrow(_cursor, "scene_name");
          final int _cursorIndexOfActionNum = CursorUtil.getColumnIndexOrThrow(_cursor, "action_num");
          final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfHasAction = CursorUtil.getColumnIndexOrThrow(_cursor, "has_action");
          final int _cursorIndexOfGuide = CursorUtil.getColumnIndexOrThrow(_cursor, "guide");
          final int _cursorIndexOfBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "background");
          final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
          final int _cursorIndexOfEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "enable");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
          final int _cursorIndexOfHouseId = CursorUtil.getColumnIndexOrThrow(_cursor, "house_id");
          final int _cursorIndexOfActionList = CursorUtil.getColumnIndexOrThrow(_cursor, "action_list");
          final int _cursorIndexOfConditionList = CursorUtil.getColumnIndexOrThrow(_cursor, "condition_list");
          final SceneDetail _result;
          // Only the first row is mapped; any other rows with the same task_id are ignored.
          if(_cursor.moveToFirst()) {
            _result = new SceneDetail();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result.setId(_tmpId);
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            _result.setUserId(_tmpUserId);
            final String _tmpSceneName;
            _tmpSceneName = _cursor.getString(_cursorIndexOfSceneName);
            _result.setSceneName(_tmpSceneName);
            final Integer _tmpActionNum;
            if (_cursor.isNull(_cursorIndexOfActionNum)) {
              _tmpActionNum = null;
            } else {
              _tmpActionNum = _cursor.getInt(_cursorIndexOfActionNum);
            }
            _result.setActionNum(_tmpActionNum);
            final String _tmpTaskId;
            _tmpTaskId = _cursor.getString(_cursorIndexOfTaskId);
            _result.setTaskId(_tmpTaskId);
            final Integer _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getInt(_cursorIndexOfType);
            }
            _result.setType(_tmpType);
            final Integer _tmpHasAction;
            if (_cursor.isNull(_cursorIndexOfHasAction)) {
              _tmpHasAction = null;
            } else {
              _tmpHasAction = _cursor.getInt(_cursorIndexOfHasAction);
            }
            _result.setHasAction(_tmpHasAction);
            final String _tmpGuide;
            _tmpGuide = _cursor.getString(_cursorIndexOfGuide);
            _result.setGuide(_tmpGuide);
            final String _tmpBackground;
            _tmpBackground = _cursor.getString(_cursorIndexOfBackground);
            _result.setBackground(_tmpBackground);
            final Integer _tmpOrder;
            if (_cursor.isNull(_cursorIndexOfOrder)) {
              _tmpOrder = null;
            } else {
              _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
            }
            _result.setOrder(_tmpOrder);
            final Integer _tmpEnable;
            if (_cursor.isNull(_cursorIndexOfEnable)) {
              _tmpEnable = null;
            } else {
              _tmpEnable = _cursor.getInt(_cursorIndexOfEnable);
            }
            _result.setEnable(_tmpEnable);
            final Long _tmpCreateTime;
            if (_cursor.isNull(_cursorIndexOfCreateTime)) {
              _tmpCreateTime = null;
            } else {
              _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            }
            _result.setCreateTime(_tmpCreateTime);
            final Long _tmpUpdateTime;
            if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
              _tmpUpdateTime = null;
            } else {
              _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            }
            _result.setUpdateTime(_tmpUpdateTime);
            final String _tmpHouseId;
            _tmpHouseId = _cursor.getString(_cursorIndexOfHouseId);
            _result.setHouseId(_tmpHouseId);
            final String _tmpActionList;
            _tmpActionList = _cursor.getString(_cursorIndexOfActionList);
            _result.setActionList(_tmpActionList);
            final String _tmpConditionList;
            _tmpConditionList = _cursor.getString(_cursorIndexOfConditionList);
            _result.setConditionList(_tmpConditionList);
          } else {
            // An empty cursor gives null rather than an empty SceneDetail, so observers must
            // handle null.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Same release-on-collection rule as the list LiveData, because this query may also run many
      // times.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Blocking lookup by task_id that returns the first matching row, or null when none matches or
  // taskId is null.
  @Override
  public SceneDetail loadSceneDetailById(String taskId) {
    final String _sql = "select * from scene where task_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (taskId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, taskId);
    }
    // Asserted after the argument is bound and before the query runs, as in the other blocking
    // reads.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfSceneName = CursorUtil.getColumnIndexOrThrow(_cursor, "scene_name");
      final int _cursorIndexOfActionNum = CursorUtil.getColumnIndexOrThrow(_cursor, "action_num");
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfHasAction = CursorUtil.getColumnIndexOrThrow(_cursor, "has_action");
      final int _cursorIndexOfGuide = CursorUtil.getColumnIndexOrThrow(_cursor, "guide");
      final int _cursorIndexOfBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "background");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      final int _cursorIndexOfEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "enable");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfHouseId = CursorUtil.getColumnIndexOrThrow(_cursor, "house_id");
      final int _cursorIndexOfActionList = CursorUtil.getColumnIndexOrThrow(_cursor, "action_list");
      final int _cursorIndexOfConditionList = CursorUtil.getColumnIndexOrThrow(_cursor, "condition_list");
      final SceneDetail _result;
      // moveToFirst returns false on an empty result, which leads to the null return below instead
      // of a partly filled object.
      if(_cursor.moveToFirst()) {
        _result = new SceneDetail();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _result.setUserId(_tmpUserId);
        final String _tmpSceneName;
        _tmpSceneName = _cursor.getString(_cursorIndexOfSceneName);
        _result.setSceneName(_tmpSceneName);
        final Integer _tmpActionNum;
        if (_cursor.isNull(_cursorIndexOfActionNum)) {
          _tmpActionNum = null;
        } else {
          _tmpActionNum = _cursor.getInt(_cursorIndexOfActionNum);
        }
        _result.setActionNum(_tmpActionNum);
        final String _tmpTaskId;
        _tmpTaskId = _cursor.getString(_cursorIndexOfTaskId);
        _result.setTaskId(_tmpTaskId);
        final Integer _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getInt(_cursorIndexOfType);
        }
        _result.setType(_tmpType);
        final Integer _tmpHasAction;
        if (_cursor.isNull(_cursorIndexOfHasAction)) {
          _tmpHasAction = null;
        } else {
          _tmpHasAction = _cursor.getInt(_cursorIndexOfHasAction);
        }
        _result.setHasAction(_tmpHasAction);
        final String _tmpGuide;
        _tmpGuide = _cursor.getString(_cursorIndexOfGuide);
        _result.setGuide(_tmpGuide);
        final String _tmpBackground;
        _tmpBackground = _cursor.getString(_cursorIndexOfBackground);
        _result.setBackground(_tmpBackground);
        final Integer _tmpOrder;
        if (_cursor.isNull(_cursorIndexOfOrder)) {
          _tmpOrder = null;
        } else {
          _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
        }
        _result.setOrder(_tmpOrder);
        final Integer _tmpEnable;
        if (_cursor.isNull(_cursorIndexOfEnable)) {
          _tmpEnable = null;
        } else {
          _tmpEnable = _cursor.getInt(_cursorIndexOfEnable);
        }
        _result.setEnable(_tmpEnable);
        final Long _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        }
        _result.setCreateTime(_tmpCreateTime);
        final Long _tmpUpdateTime;
        if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
          _tmpUpdateTime = null;
        } else {
          _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        }
        _result.setUpdateTime(_tmpUpdateTime);
        final String _tmpHouseId;
        _tmpHouseId = _cursor.getString(_cursorIndexOfHouseId);
        _result.setHouseId(_tmpHouseId);
        final String _tmpActionList;
        _tmpActionList = _cursor.getString(_cursorIndexOfActionList);
        _result.setActionList(_tmpActionList);
        final String _tmpConditionList;
        _tmpConditionList = _cursor.getString(_cursorIndexOfConditionList);
        _result.setConditionList(_tmpConditionList);
      } else {
        // Callers get null, not an exception, for an unknown task_id.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The query object goes back to the pool in finally on every path, after the cursor has been
      // closed.
      _statement.release();
    }
  }
}
