/*
 * Part of a small replacement for LiteOrm (com.litesuits.orm, not on Maven Central), written on
 * android.database.sqlite with only what the app uses. What an update does on a constraint
 * conflict (SQLite's ON CONFLICT clause).
 */
package com.litesuits.orm.db.model;

public enum ConflictAlgorithm {
    None(""), Rollback(" OR ROLLBACK"), Abort(" OR ABORT"), Fail(" OR FAIL"), Ignore(" OR IGNORE"), Replace(" OR REPLACE");

    private final String sql;

    ConflictAlgorithm(String sql) {
        this.sql = sql;
    }

    /** 拼在 UPDATE/INSERT 之后的子句 */
    public String getSql() {
        return sql;
    }
}
