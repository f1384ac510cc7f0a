/*
 * Part of a small replacement for LiteOrm (com.litesuits.orm, not on Maven Central), written on
 * android.database.sqlite with only what the app uses. A query on one entity class: WHERE
 * clause (values as SQL parameters for its '?') and ORDER BY.
 */
package com.litesuits.orm.db.assit;

/**
 * Holds only a WHERE clause and descending ORDER BY; LiteOrm's QueryBuilder also has ascending
 * order, limit, distinct, columns and groupBy.
 */
public class QueryBuilder<T> {
    private final Class<T> queryClass;
    private String where;
    private Object[] whereArgs;
    private String orderBy;

    public QueryBuilder(Class<T> queryClass) {
        this.queryClass = queryClass;
    }

    public QueryBuilder<T> where(String where, Object... whereArgs) {
        this.where = where;
        this.whereArgs = whereArgs;
        return this;
    }

    /** 追加按 column 降序 */
    public QueryBuilder<T> appendOrderDescBy(String column) {
        orderBy = (orderBy == null ? "" : orderBy + ", ") + column + " DESC";
        return this;
    }

    public Class<T> getQueryClass() {
        return queryClass;
    }

    public String getWhere() {
        return where;
    }

    public Object[] getWhereArgs() {
        return whereArgs;
    }

    public String getOrderBy() {
        return orderBy;
    }
}
