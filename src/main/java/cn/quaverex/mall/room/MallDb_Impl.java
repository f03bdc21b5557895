/*
 * Concrete Room database for MallDb that creates and validates the single user table, sets up
 * Room's open helper and invalidation tracker, and hands out one lazily built UserDao. Room calls
 * the RoomOpenHelper delegate on create, open and migration, and onValidateSchema compares the
 * live table with the expected columns so that a mismatch fails instead of being used.
 * clearAllTables empties the table and compacts the file.
 */
package cn.quaverex.mall.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import cn.quaverex.mall.dao.UserDao;
import cn.quaverex.mall.dao.UserDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MallDb_Impl extends MallDb {

    // Volatile so that the double-checked lock in userDao publishes a fully built DAO to other
    // threads.
    private volatile UserDao _userDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {

        final SupportSQLiteOpenHelper.Callback _openCallback =
                new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
                    @Override
                    public void createAllTables(SupportSQLiteDatabase database) {
                        // memberId is the primary key and merchantType is NOT NULL, matching the
                        // columns onValidateSchema expects.
                        database.execSQL("CREATE TABLE IF NOT EXISTS `user` (`memberId` TEXT NOT NULL, " +
                                "`token` TEXT, `title` TEXT, `telephone` TEXT, `headSrc` TEXT, `merchantType` INTEGER NOT NULL, PRIMARY KEY(`memberId`))");
                        database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                        // The identity hash is kept at fixed row id 42; on open, Room compares it
                        // with the first hash passed to RoomOpenHelper, so the two strings must
                        // stay identical.
                        database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a0a9d0f7768a8b200201587fbf07b0bb')");
                    }

                    @Override
                    public void dropAllTables(SupportSQLiteDatabase database) {
                        // A destructive migration drops the table and loses every stored user;
                        // registered callbacks are told afterwards.
                        database.execSQL("DROP TABLE IF EXISTS `user`");
                        if (mCallbacks != null) {
                            for (int i = 0, _size = mCallbacks.size(); i < _size; i++) {
                                mCallbacks.get(i).onDestructiveMigration(database);
                            }
                        }
                    }

                    @Override
                    protected void onCreate(SupportSQLiteDatabase database) {
                        if (mCallbacks != null) {
                            for (int i = 0, _size = mCallbacks.size(); i < _size; i++) {
                                mCallbacks.get(i).onCreate(database);
                            }
                        }
                    }

                    @Override
                    public void onOpen(SupportSQLiteDatabase database) {
                        // The database is stored and invalidation tracking started before any user
                        // onOpen callback runs, so callbacks see a database already set up for
                        // change notifications.
                        mDatabase = database;
                        internalInitInvalidationTracker(database);
                        if (mCallbacks != null) {
                            for (int i = 0, _size = mCallbacks.size(); i < _size; i++) {
                                mCallbacks.get(i).onOpen(database);
                            }
                        }
                    }

                    @Override
                    public void onPreMigrate(SupportSQLiteDatabase database) {
                        DBUtil.dropFtsSyncTriggers(database);
                    }

                    @Override
                    public void onPostMigrate(SupportSQLiteDatabase database) {
                    }

                    @Override
                    protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase database) {
                        // Expected layout: memberId is the only primary-key column (position 1,
                        // every other column 0), and notNull is true only for memberId and
                        // merchantType.
                        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(6);
                        _columnsUser.put("memberId", new TableInfo.Column("memberId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                        _columnsUser.put("token", new TableInfo.Column("token", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                        _columnsUser.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                        _columnsUser.put("telephone", new TableInfo.Column("telephone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                        _columnsUser.put("headSrc", new TableInfo.Column("headSrc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                        _columnsUser.put("merchantType", new TableInfo.Column("merchantType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
                        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
                        final TableInfo _infoUser = new TableInfo("user", _columnsUser, _foreignKeysUser, _indicesUser);
                        // TableInfo.read inspects the live table, so any difference in column,
                        // type, nullability or key makes equals fail.
                        final TableInfo _existingUser = TableInfo.read(database, "user");
                        if (!_infoUser.equals(_existingUser)) {
                            // A false result stops Room from opening the database, and the error
                            // carries this expected and found text.
                            return new RoomOpenHelper.ValidationResult(false, "user(cn.quaverex.mall.entity.UserInfo).\n"
                                    + " Expected:\n" + _infoUser + "\n"
                                    + " Found:\n" + _existingUser);
                        }
                        return new RoomOpenHelper.ValidationResult(true, null);
                    }
                }, "a0a9d0f7768a8b200201587fbf07b0bb", "6708a840870b4f6ab6aa4afe3d5a903f");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration
                .builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // The configured factory builds the SQLite helper; the file name comes from
        // configuration.name, which MallDb sets to data.db.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Only user is tracked; there are no shadow or view tables, so both maps are empty.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "user");
    }

    @Override
    public void clearAllTables() {
        // Clearing runs blocking SQL, so a call from the main thread fails this assertion.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `user`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Checkpointing the write-ahead log and then running VACUUM reclaims the freed pages;
            // VACUUM is skipped while a transaction is still open because SQLite cannot vacuum
            // inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public UserDao userDao() {
        // Once the DAO exists it is returned without locking; the second null check under the lock
        // stops two threads from each building one.
        if (_userDao != null) {
            return _userDao;
        } else {
            synchronized (this) {
                if (_userDao == null) {
                    _userDao = new UserDao_Impl(this);
                }
                return _userDao;
            }
        }
    }
}
