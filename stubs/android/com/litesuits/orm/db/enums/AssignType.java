/*
 * Part of a small replacement for LiteOrm (com.litesuits.orm, not on Maven Central), written on
 * android.database.sqlite with only what the app uses. How a primary key gets its value.
 */
package com.litesuits.orm.db.enums;

public enum AssignType {
    /** 由数据库自增生成（整数主键为 0 时） */
    AUTO_INCREMENT,
    /** 由使用者赋值 */
    BY_MYSELF
}
