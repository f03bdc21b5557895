/*
 * Room access to a stored user: saving replaces a conflicting row, cleaning deletes every row and
 * reports the count, and reading returns at most one row.
 */
package cn.quaverex.mall.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import cn.quaverex.mall.entity.UserInfo;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;

@Dao
public interface UserDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Completable saveUser(UserInfo userInfo);

    @Query("DELETE FROM user")
    Single<Integer> cleanUser();

    @Query("SELECT * FROM user LIMIT 1")
    Maybe<UserInfo> getUser();
}
