/*
 * Turns on SQLite write-ahead logging whenever xUtils opens the database, letting reads run
 * alongside a write.
 */
package com.melvetra.goldfishspot.utils;

import org.xutils.DbManager;

/**
 * 开启数据库支持多线程操作
 */
final class WalDbOpenListener implements DbManager.DbOpenListener {
    @Override
    public void onDbOpened(DbManager db) {
        // 开启WAL
        db.getDatabase().enableWriteAheadLogging();
    }

}
