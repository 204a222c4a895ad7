/*
 * Holds one lazily opened xUtils DbManager for the app database, built from a config that enables
 * write-ahead logging on open and does nothing on upgrade.
 */
package com.melvetra.goldfishspot.utils;

import android.os.Environment;
import android.util.Log;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

public class DbHelper {

    private static final String TAG = DbHelper.class.getSimpleName();

    private static DbManager.DaoConfig daoConfig;
    private static DbManager dbManager;

    public static void initDb() {
        daoConfig = new DbManager.DaoConfig()
                .setDbName("TR_DB") // 创建数据库的名称
                .setDbVersion(1) // 数据库版本号
                .setDbOpenListener(new WalDbOpenListener()) // 开启数据库支持多线程操作
                .setDbUpgradeListener(new NoopDbUpgradeListener()); // 数据库升级操作

        try {
            // If opening fails, the error is only logged and dbManager stays null.
            dbManager = x.getDb(daoConfig);
        } catch (DbException e) {
            Log.e(TAG, e.getMessage());
        }
    }

    public static DbManager getDb() {
        try {

            // Opens the database on first use; later calls reuse the stored manager.
            if (dbManager == null) {
                initDb();
            }

            Log.i(TAG, Environment.getExternalStorageDirectory().getPath());
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        // Null when opening failed, so callers need to check the result.
        return dbManager;
    }


}
