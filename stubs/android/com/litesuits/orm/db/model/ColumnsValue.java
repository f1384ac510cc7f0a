/*
 * Part of a small replacement for LiteOrm (com.litesuits.orm, not on Maven Central), written on
 * android.database.sqlite with only what the app uses. Column names and the new values of an
 * update.
 */
package com.litesuits.orm.db.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class ColumnsValue {
    private final LinkedHashMap<String, Object> values = new LinkedHashMap<>();

    public ColumnsValue(Map<String, Object> map) {
        if (map != null) values.putAll(map);
    }

    public Map<String, Object> getValues() {
        return values;
    }
}
