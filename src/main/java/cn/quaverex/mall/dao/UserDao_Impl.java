/*
 * Implements UserDao over a RoomDatabase, with the insert and delete statements built once in the
 * constructor and reused by every call. Each method returns a lazy RxJava source whose Callable
 * does the database work only when subscribed, so callers choose the thread with their own
 * schedulers. Writes run inside a transaction, and the read maps the first cursor row onto a new
 * UserInfo or yields nothing.
 */
package cn.quaverex.mall.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.quaverex.mall.entity.UserInfo;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class UserDao_Impl implements UserDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UserInfo> __insertionAdapterOfUserInfo;

  private final SharedSQLiteStatement __preparedStmtOfCleanUser;

  public UserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // OR REPLACE makes a row that conflicts with an existing one overwrite it instead of failing.
    this.__insertionAdapterOfUserInfo = new EntityInsertionAdapter<UserInfo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `user` (`memberId`,`token`,`title`,`telephone`,`headSrc`,`merchantType`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserInfo value) {
        // Null strings bind as SQL NULL; indexes 1 to 6 follow the column order in the insert
        // query.
        if (value.getMemberId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMemberId());
        }
        if (value.getToken() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getToken());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getTelephone() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTelephone());
        }
        if (value.getHeadSrc() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getHeadSrc());
        }
        stmt.bindLong(6, value.getMerchantType());
      }
    };
    // One delete statement is shared; acquire and release bracket each use so it can be reused.
    this.__preparedStmtOfCleanUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM user";
        return _query;
      }
    };
  }

  @Override
  public Completable saveUser(final UserInfo userInfo) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
        // back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfUserInfo.insert(userInfo);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Single<Integer> cleanUser() {
    return Single.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The statement is acquired before the transaction and released in finally after it ends,
        // so it goes back for reuse even when the delete fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfCleanUser.acquire();
        __db.beginTransaction();
        try {
          // The count of deleted rows: for example, 1 when one user was stored and 0 on an empty
          // table.
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfCleanUser.release(_stmt);
        }
      }
    });
  }

  @Override
  public Maybe<UserInfo> getUser() {
    final String _sql = "SELECT * FROM user LIMIT 1";
    // The query is acquired once per getUser call, outside the Callable, and released only in
    // finalize, so repeated subscriptions to one Maybe reuse it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Maybe.fromCallable(new Callable<UserInfo>() {
      @Override
      public UserInfo call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name, and a missing column throws instead of reading the
          // wrong index.
          final int _cursorIndexOfMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "memberId");
          final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfTelephone = CursorUtil.getColumnIndexOrThrow(_cursor, "telephone");
          final int _cursorIndexOfHeadSrc = CursorUtil.getColumnIndexOrThrow(_cursor, "headSrc");
          final int _cursorIndexOfMerchantType = CursorUtil.getColumnIndexOrThrow(_cursor, "merchantType");
          final UserInfo _result;
          // Only the first row is read; with no rows the result is null, which Maybe.fromCallable
          // turns into completion without a value.
          if(_cursor.moveToFirst()) {
            _result = new UserInfo();
            final String _tmpMemberId;
            _tmpMemberId = _cursor.getString(_cursorIndexOfMemberId);
            _result.setMemberId(_tmpMemberId);
            final String _tmpToken;
            _tmpToken = _cursor.getString(_cursorIndexOfToken);
            _result.setToken(_tmpToken);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _result.setTitle(_tmpTitle);
            final String _tmpTelephone;
            _tmpTelephone = _cursor.getString(_cursorIndexOfTelephone);
            _result.setTelephone(_tmpTelephone);
            final String _tmpHeadSrc;
            _tmpHeadSrc = _cursor.getString(_cursorIndexOfHeadSrc);
            _result.setHeadSrc(_tmpHeadSrc);
            _result.setMerchantType(_cursor.getInt(_cursorIndexOfMerchantType));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed in finally even when a column lookup throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
