/*
 * A small replacement for LiteOrm (com.litesuits.orm, not on Maven Central), written on
 * android.database.sqlite with only what the app uses: save (insert or replace), delete by primary
 * key, query with where/order, update of columns. Tables are created (and missing columns added)
 * on first use from the entity's fields: column name = @Column value, else the field name;
 * boolean/int/long -> INTEGER, float/double -> REAL, String -> TEXT, byte[] -> BLOB, other
 * Serializable values -> BLOB by Java serialization; static, transient and @Ignore fields are not
 * stored. A collection field whose elements are entities (@Mapping, or an element class with
 * @Table) is a cascade relation: its elements are saved in their own table, linked through a
 * mapping table, and loaded and deleted with the owner. Values always go in as SQL parameters.
 */
package com.litesuits.orm;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteProgram;
import android.database.sqlite.SQLiteQuery;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.Mapping;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.litesuits.orm.db.enums.AssignType;
import com.litesuits.orm.db.model.ColumnsValue;
import com.litesuits.orm.db.model.ConflictAlgorithm;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Offers only save, delete, query, update and the cascade factory; LiteOrm itself also has
 * newSingleInstance, insert, queryById, deleteAll, close and more, none of which exist here.
 */
public class LiteOrm {
    private static final String TAG = "LiteOrm";
    private static final int BOOL = 0, INT = 1, REAL = 2, TEXT = 3, BLOB = 4, SER = 5;
    private static final String[] SQL_TYPES = {"INTEGER", "INTEGER", "REAL", "TEXT", "BLOB", "BLOB"};

    private final SQLiteDatabase db;
    private final Map<Class<?>, Entity> entities = new HashMap<>();
    private boolean debugged;

    private LiteOrm(Context context, String dbName) {
        db = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
    }

    /** 级联实例：关系字段（实体集合）随主对象一起保存、查询和删除 */
    public static LiteOrm newCascadeInstance(Context context, String dbName) {
        return new LiteOrm(context.getApplicationContext(), dbName);
    }

    public void setDebugged(boolean debugged) {
        this.debugged = debugged;
    }

    /** 插入或替换（按主键），返回行号，失败返回 -1 */
    public synchronized long save(Object entity) {
        if (entity == null) return -1;
        db.beginTransaction();
        try {
            long rowId = saveEntity(entity);
            db.setTransactionSuccessful();
            return rowId;
        } catch (Exception e) {
            Log.e(TAG, "save failed: " + entity.getClass().getName(), e);
            return -1;
        } finally {
            db.endTransaction();
        }
    }

    /** 按主键删除（连同级联的子记录），返回删除的行数 */
    public synchronized int delete(Object entity) {
        if (entity == null) return 0;
        db.beginTransaction();
        try {
            Entity info = entity(entity.getClass());
            if (info.key == null) throw new IllegalArgumentException(info.table + " has no @PrimaryKey");
            int count = deleteByKey(info, info.key.field.get(entity));
            db.setTransactionSuccessful();
            return count;
        } catch (Exception e) {
            Log.e(TAG, "delete failed: " + entity.getClass().getName(), e);
            return 0;
        } finally {
            db.endTransaction();
        }
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> ArrayList<T> query(QueryBuilder<T> builder) {
        ArrayList<T> list = new ArrayList<>();
        try {
            Entity info = entity(builder.getQueryClass());
            String sql = "SELECT * FROM " + q(info.table)
                    + (builder.getWhere() != null ? " WHERE " + builder.getWhere() : "")
                    + (builder.getOrderBy() != null ? " ORDER BY " + builder.getOrderBy() : "");
            Cursor cursor = rawQuery(sql, builder.getWhereArgs());
            try {
                while (cursor.moveToNext()) list.add((T) read(info, cursor));
            } finally {
                cursor.close();
            }
        } catch (Exception e) {
            Log.e(TAG, "query failed: " + builder.getQueryClass().getName(), e);
        }
        return list;
    }

    /** 按条件更新指定列，返回更新的行数 */
    public synchronized int update(WhereBuilder where, ColumnsValue values, ConflictAlgorithm algorithm) {
        try {
            Entity info = entity(where.getTableClass());
            StringBuilder sql = new StringBuilder("UPDATE").append(algorithm == null ? "" : algorithm.getSql())
                    .append(' ').append(q(info.table)).append(" SET ");
            List<Object> args = new ArrayList<>();
            for (Map.Entry<String, Object> entry : values.getValues().entrySet()) {
                if (!args.isEmpty()) sql.append(", ");
                sql.append(q(entry.getKey())).append(" = ?");
                args.add(entry.getValue());
            }
            if (where.getWhere() != null) sql.append(" WHERE ").append(where.getWhere());
            if (where.getWhereArgs() != null) for (Object arg : where.getWhereArgs()) args.add(arg);
            return execute(sql.toString(), args.toArray()).executeUpdateDelete();
        } catch (Exception e) {
            Log.e(TAG, "update failed: " + where.getTableClass().getName(), e);
            return 0;
        }
    }

    // ---------------------------------------------------------------- internals

    private long saveEntity(Object entity) throws Exception {
        Entity info = entity(entity.getClass());
        List<String> names = new ArrayList<>();
        List<Object> args = new ArrayList<>();
        boolean generateKey = false;
        for (Prop p : info.columns) {
            Object value = p.field.get(entity);
            if (p == info.key) {
                generateKey = info.autoIncrement && (value == null || (value instanceof Number && ((Number) value).longValue() == 0));
                if (generateKey) continue;
                if (value == null) throw new IllegalArgumentException("primary key of " + info.table + " is null");
            }
            names.add(q(p.column));
            args.add(p.kind == SER ? serialize(value) : value);
        }
        StringBuilder marks = new StringBuilder();
        for (int i = 0; i < names.size(); i++) marks.append(i == 0 ? "?" : ",?");
        String sql = "INSERT OR REPLACE INTO " + q(info.table) + " (" + join(names) + ") VALUES (" + marks + ")";
        SQLiteStatement statement = execute(sql, args.toArray());
        long rowId = statement.executeInsert();
        statement.close();
        if (generateKey) {
            Class<?> t = info.key.field.getType();
            info.key.field.set(entity, t == int.class || t == Integer.class ? (Object) (int) rowId : (Object) rowId);
        }
        for (Prop m : info.mappings) {
            String table = mappingTable(info, m);
            Object parentKey = info.key.field.get(entity);
            execute("DELETE FROM " + q(table) + " WHERE parent_key = ?", new Object[]{parentKey}).executeUpdateDelete();
            Collection<?> children = (Collection<?>) m.field.get(entity);
            if (children == null) continue;
            for (Object child : children) {
                if (child == null) continue;
                saveEntity(child);
                Object childKey = entity(child.getClass()).key.field.get(child);
                execute("INSERT INTO " + q(table) + " (parent_key, child_key) VALUES (?, ?)",
                        new Object[]{parentKey, childKey}).executeInsert();
            }
        }
        return rowId;
    }

    private int deleteByKey(Entity info, Object key) throws Exception {
        for (Prop m : info.mappings) {
            String table = mappingTable(info, m);
            Entity child = entity(m.element);
            Cursor cursor = rawQuery("SELECT child_key FROM " + q(table) + " WHERE parent_key = ?", new Object[]{key});
            try {
                while (cursor.moveToNext()) deleteByKey(child, cursor.getString(0));
            } finally {
                cursor.close();
            }
            execute("DELETE FROM " + q(table) + " WHERE parent_key = ?", new Object[]{key}).executeUpdateDelete();
        }
        return execute("DELETE FROM " + q(info.table) + " WHERE " + q(info.key.column) + " = ?", new Object[]{key})
                .executeUpdateDelete();
    }

    private Object read(Entity info, Cursor cursor) throws Exception {
        java.lang.reflect.Constructor<?> constructor = info.type.getDeclaredConstructor();
        constructor.setAccessible(true);
        Object entity = constructor.newInstance();
        for (Prop p : info.columns) {
            int index = cursor.getColumnIndex(p.column);
            if (index < 0) continue;
            Class<?> t = p.field.getType();
            if (cursor.isNull(index)) {
                if (!t.isPrimitive()) p.field.set(entity, null);
                continue;
            }
            Object value;
            switch (p.kind) {
                case BOOL:
                    value = cursor.getLong(index) != 0;
                    break;
                case INT:
                    long l = cursor.getLong(index);
                    value = t == int.class || t == Integer.class ? (Object) (int) l
                            : t == short.class || t == Short.class ? (Object) (short) l
                            : t == byte.class || t == Byte.class ? (Object) (byte) l : (Object) l;
                    break;
                case REAL:
                    double d = cursor.getDouble(index);
                    value = t == float.class || t == Float.class ? (Object) (float) d : (Object) d;
                    break;
                case TEXT:
                    value = cursor.getString(index);
                    break;
                case BLOB:
                    value = cursor.getBlob(index);
                    break;
                default:
                    value = deserialize(cursor.getBlob(index));
            }
            p.field.set(entity, value);
        }
        for (Prop m : info.mappings) {
            Entity child = entity(m.element);
            Cursor children = rawQuery("SELECT c.* FROM " + q(child.table) + " c JOIN " + q(mappingTable(info, m))
                    + " m ON c." + q(child.key.column) + " = m.child_key WHERE m.parent_key = ? ORDER BY m.rowid",
                    new Object[]{info.key.field.get(entity)});
            @SuppressWarnings("unchecked")
            Collection<Object> list = m.field.getType().isAssignableFrom(ArrayList.class)
                    ? new ArrayList<>() : (Collection<Object>) m.field.getType().getDeclaredConstructor().newInstance();
            try {
                while (children.moveToNext()) list.add(read(child, children));
            } finally {
                children.close();
            }
            m.field.set(entity, list);
        }
        return entity;
    }

    /** 实体的表结构；第一次使用时建表，并补上表中缺少的列 */
    private Entity entity(Class<?> type) {
        Entity info = entities.get(type);
        if (info != null) return info;
        info = new Entity(type);
        List<String> defs = new ArrayList<>();
        for (Prop p : info.columns) {
            defs.add(q(p.column) + " " + SQL_TYPES[p.kind] + (p != info.key ? ""
                    : info.autoIncrement && p.kind == INT ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY"));
        }
        exec("CREATE TABLE IF NOT EXISTS " + q(info.table) + " (" + join(defs) + ")");
        Set<String> existing = new HashSet<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + q(info.table) + ")", null);
        try {
            while (cursor.moveToNext()) existing.add(cursor.getString(cursor.getColumnIndex("name")));
        } finally {
            cursor.close();
        }
        for (Prop p : info.columns) {
            if (!existing.contains(p.column))
                exec("ALTER TABLE " + q(info.table) + " ADD COLUMN " + q(p.column) + " " + SQL_TYPES[p.kind]);
        }
        for (Prop m : info.mappings) {
            if (info.key == null) throw new IllegalArgumentException(info.table + " has a relation but no @PrimaryKey");
            exec("CREATE TABLE IF NOT EXISTS " + q(mappingTable(info, m)) + " (parent_key, child_key)");
        }
        entities.put(type, info);
        return info;
    }

    private static String mappingTable(Entity info, Prop m) {
        return "mapping_" + info.table + "_" + m.column;
    }

    private void exec(String sql) {
        if (debugged) Log.d(TAG, sql);
        db.execSQL(sql);
    }

    private SQLiteStatement execute(String sql, Object[] args) {
        if (debugged) Log.d(TAG, sql + " " + java.util.Arrays.toString(args));
        SQLiteStatement statement = db.compileStatement(sql);
        bind(statement, args);
        return statement;
    }

    private Cursor rawQuery(String sql, final Object[] args) {
        if (debugged) Log.d(TAG, sql + " " + java.util.Arrays.toString(args));
        return db.rawQueryWithFactory(new SQLiteDatabase.CursorFactory() {
            @Override
            public Cursor newCursor(SQLiteDatabase database, SQLiteCursorDriver driver, String editTable, SQLiteQuery query) {
                bind(query, args);
                return new SQLiteCursor(driver, editTable, query);
            }
        }, sql, null, null);
    }

    private static void bind(SQLiteProgram program, Object[] args) {
        if (args == null) return;
        for (int i = 0; i < args.length; i++) {
            Object v = args[i];
            int index = i + 1;
            if (v == null) program.bindNull(index);
            else if (v instanceof Boolean) program.bindLong(index, (Boolean) v ? 1 : 0);
            else if (v instanceof Float || v instanceof Double) program.bindDouble(index, ((Number) v).doubleValue());
            else if (v instanceof Number) program.bindLong(index, ((Number) v).longValue());
            else if (v instanceof byte[]) program.bindBlob(index, (byte[]) v);
            else program.bindString(index, v.toString());
        }
    }

    /** 不能序列化的值存为 NULL，不影响其余字段 */
    private static byte[] serialize(Object value) {
        if (value == null) return null;
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            return bytes.toByteArray();
        } catch (Exception e) {
            Log.w(TAG, "not stored, cannot serialize " + value.getClass().getName() + ": " + e);
            return null;
        }
    }

    private static Object deserialize(byte[] data) {
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data));
            try {
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            Log.w(TAG, "cannot deserialize stored value: " + e);
            return null;
        }
    }

    private static String q(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    private static String join(List<String> parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) sb.append(sb.length() == 0 ? "" : ", ").append(part);
        return sb.toString();
    }

    private static int kindOf(Class<?> t) {
        if (t == boolean.class || t == Boolean.class) return BOOL;
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == short.class || t == Short.class || t == byte.class || t == Byte.class) return INT;
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) return REAL;
        if (t == String.class) return TEXT;
        if (t == byte[].class) return BLOB;
        if (Serializable.class.isAssignableFrom(t) || Collection.class.isAssignableFrom(t) || Map.class.isAssignableFrom(t))
            return SER;
        return -1;
    }

    /** 一个字段：列名、类型；关系字段另有元素类 */
    private static class Prop {
        Field field;
        String column;
        int kind;
        Class<?> element;
    }

    /** 实体类的表名、主键、列和关系字段 */
    private static class Entity {
        final Class<?> type;
        final String table;
        final List<Prop> columns = new ArrayList<>();
        final List<Prop> mappings = new ArrayList<>();
        Prop key;
        boolean autoIncrement;

        Entity(Class<?> type) {
            this.type = type;
            Table table = type.getAnnotation(Table.class);
            // Without @Table the simple class name is used, whereas LiteOrm derives the default
            // table name from the full class name with dots turned into underscores, so the two
            // give different tables.
            this.table = table != null ? table.value() : type.getSimpleName();
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int mod = f.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()
                            || f.isAnnotationPresent(Ignore.class)) continue;
                    Prop p = new Prop();
                    p.field = f;
                    Column column = f.getAnnotation(Column.class);
                    p.column = column != null ? column.value() : f.getName();
                    p.element = elementType(f);
                    // Every @Mapping is handled as the same cascade list and its Relation value is
                    // never read, unlike LiteOrm, which treats one-to-one, one-to-many,
                    // many-to-one and many-to-many relations differently.
                    if (Collection.class.isAssignableFrom(f.getType()) && p.element != null
                            && (f.isAnnotationPresent(Mapping.class) || p.element.isAnnotationPresent(Table.class))) {
                        f.setAccessible(true);
                        mappings.add(p);
                        continue;
                    }
                    p.kind = kindOf(f.getType());
                    if (p.kind < 0) continue;
                    f.setAccessible(true);
                    columns.add(p);
                    PrimaryKey pk = f.getAnnotation(PrimaryKey.class);
                    if (pk != null) {
                        key = p;
                        autoIncrement = pk.value() == AssignType.AUTO_INCREMENT;
                    }
                }
            }
        }

        private static Class<?> elementType(Field f) {
            Type generic = f.getGenericType();
            if (!(generic instanceof ParameterizedType)) return null;
            Type arg = ((ParameterizedType) generic).getActualTypeArguments()[0];
            return arg instanceof Class ? (Class<?>) arg : null;
        }
    }
}
