/*
 * Room database holding the user table, built lazily as one process-wide instance stored in the
 * file data.db.
 */
package cn.quaverex.mall.room;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import cn.quaverex.mall.App;
import cn.quaverex.mall.dao.UserDao;

public abstract class MallDb extends RoomDatabase {
    private static MallDb instance;

    /**
     * Synchronized so that concurrent first calls build only one instance; only the context from
     * the first call is used.
     */
    public static synchronized MallDb getInstance(Context context) {
        if (instance == null)
            instance = Room.databaseBuilder(context, MallDb.class, "data.db").build();
        return instance;
    }

    /**
     * Convenience overload that passes the application context.
     */
    public static MallDb getInstance() {
        return getInstance(App.getInstance().getApplicationContext());
    }

    public abstract UserDao userDao();
}
