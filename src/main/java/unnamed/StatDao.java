/*
 * Stores statistic events in the Room table table_stat_event and tracks each row through two
 * flags, is_upload and uploaded. Rows are added by insert or insertAll, and getUnuploaded reads at
 * most 200 of them per call while is_upload is 0. markSessionsUploading and markSessionsUploaded
 * set the flags by session id, and deleteUploaded removes confirmed rows. resetUploadStatus
 * returns rows that were flagged as uploading but never confirmed to the unread state. Each write
 * runs in its own transaction on the shared RoomDatabase.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.yao.guang.statistics.cache.repository.Stat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class StatDao implements StatStore {
  public final RoomDatabase database;

  /**
   * Maps a Stat to the seven insert parameters in column order, storing booleans as 1 or 0.
   */
  public final EntityInsertionAdapter<Stat> insertAdapter;

  /**
   * Shared statements are compiled once and must be released after each acquire, which the finally
   * blocks do.
   */
  public final SharedSQLiteStatement deleteUploadedStatement;

  public final SharedSQLiteStatement resetUploadStatement;

  public StatDao(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<Stat>(database) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so the database can assign a key. A non-zero id
        // that matches an existing row replaces that row because of OR REPLACE.
        return "INSERT OR REPLACE INTO `table_stat_event` (`id`,`session_id`,`stat_event_name`,`stat_content`,`stat_time`,`is_upload`,`uploaded`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Stat entity) {
        stmt.bindLong(1, entity.id);
        if (entity.sessionId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.sessionId);
        }
        if (entity.eventName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.eventName);
        }
        if (entity.content == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.content);
        }
        stmt.bindLong(5, entity.statCacheTime);
        final int _tmp;
        _tmp = entity.uploadEnable ? 1 : 0;
        stmt.bindLong(6, _tmp);
        final int _tmp_1;
        _tmp_1 = entity.uploadSuccess ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
      }
    };
    this.deleteUploadedStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM table_stat_event WHERE uploaded = 1";
        return _query;
      }
    };
    this.resetUploadStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Only rows still marked as uploading and not yet confirmed change: is_upload 1 with
        // uploaded 0 becomes is_upload 0. Confirmed rows keep their flags for deleteUploaded.
        final String _query = "UPDATE table_stat_event SET is_upload = 0 WHERE is_upload = 1 AND uploaded = 0";
        return _query;
      }
    };
  }

  @Override
  public void resetUploadStatus() {
    // Room checks that this blocking call is not made inside a suspending transaction; the same
    // check precedes every query and write here.
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = resetUploadStatement.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      resetUploadStatement.release(_stmt);
    }
  }

  @Override
  public List<Stat> getUnuploaded() {
    // At most 200 rows come back per call; the rest wait for later calls, and countUnuploaded
    // reports the full number.
    final String _sql = "SELECT * FROM table_stat_event WHERE is_upload = 0 LIMIT 200";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    // The cursor is closed and the query object released in finally, even when a column lookup
    // throws.
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
      final int _cursorIndexOfEventName = CursorUtil.getColumnIndexOrThrow(_cursor, "stat_event_name");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "stat_content");
      final int _cursorIndexOfStatCacheTime = CursorUtil.getColumnIndexOrThrow(_cursor, "stat_time");
      final int _cursorIndexOfUploadEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_upload");
      final int _cursorIndexOfUploadSuccess = CursorUtil.getColumnIndexOrThrow(_cursor, "uploaded");
      final List<Stat> _result = new ArrayList<Stat>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Stat _item;
        _item = new Stat();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        // Text columns keep SQL NULL as null, and the flag columns below turn any non-zero integer
        // into true.
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _item.sessionId = null;
        } else {
          _item.sessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        if (_cursor.isNull(_cursorIndexOfEventName)) {
          _item.eventName = null;
        } else {
          _item.eventName = _cursor.getString(_cursorIndexOfEventName);
        }
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _item.content = null;
        } else {
          _item.content = _cursor.getString(_cursorIndexOfContent);
        }
        _item.statCacheTime = _cursor.getLong(_cursorIndexOfStatCacheTime);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfUploadEnable);
        _item.uploadEnable = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfUploadSuccess);
        _item.uploadSuccess = _tmp_1 != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countUnuploaded() {
    final String _sql = "SELECT count(*) From  table_stat_event WHERE is_upload = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _result;
      // count(*) returns one row; the 0 fallback only covers an empty cursor.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void markSessionsUploading(List<String> ids) {
    database.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The SQL is built per call with one placeholder per id. For [s1, s2] it ends IN (?,?) and
    // binds s1 and s2 to indexes 1 and 2. A null id binds NULL, which matches no row under IN.
    _stringBuilder.append("UPDATE table_stat_event SET is_upload = 1 WHERE session_id IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The statement is compiled fresh each time because the placeholder count varies with the list
    // size, unlike the shared statements.
    final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : ids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteUploaded() {
    this.database.assertNotSuspendingTransaction();
    // Removes every row whose upload was confirmed, whatever its is_upload value.
    final SupportSQLiteStatement _stmt = deleteUploadedStatement.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteUploadedStatement.release(_stmt);
    }
  }

  @Override
  public void insertAll(List<Stat> stats) {
    this.database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // The whole list goes in one transaction, so an insert that throws rolls back the entire
      // batch.
      insertAdapter.insert(stats);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void insert(Stat stat) {
    this.database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertAdapter.insert(stat);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void markSessionsUploaded(List<String> ids) {
    database.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Placeholders are built per call as in markSessionsUploading; here uploaded is set so
    // deleteUploaded can remove these sessions' rows.
    _stringBuilder.append("UPDATE table_stat_event SET uploaded = 1 WHERE session_id IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : ids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  public static List<Class<?>> getEntityClasses() {
    return Collections.emptyList();
  }
}
