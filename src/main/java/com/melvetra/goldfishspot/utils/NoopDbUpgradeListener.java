/*
 * Upgrade callback with an empty body; a version change runs no code here.
 */
package com.melvetra.goldfishspot.utils;

import org.xutils.DbManager;

/**
 * 数据库升级监听
 */
final class NoopDbUpgradeListener implements DbManager.DbUpgradeListener {
    @Override
    public void onUpgrade(DbManager db, int oldVersion, int newVersion) {

    }
}
