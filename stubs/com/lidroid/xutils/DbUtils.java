// Stand-in for xUtils 2 (com.lidroid.xutils): a small ORM over Android's SQLite for @Table beans.
package com.lidroid.xutils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DbUtils {
    private static final String TAG = "DbUtils";
    private final SQLiteDatabase db;
    private boolean allowTransaction;
    private boolean debug;

    private DbUtils(SQLiteDatabase db) {
        this.db = db;
    }

    /** upgradeListener: callers pass only null; the version is recorded in the database. */
    public static DbUtils create(Context context, String dbName, int dbVersion, Object upgradeListener) {
        // A new handle is opened on every call, unlike xUtils, which hands back one shared DbUtils
        // per database name.
        SQLiteDatabase db = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
        // A changed version is only recorded and the existing tables stay, unlike xUtils, which
        // drops every table when no upgrade listener is given and a different non-zero version was
        // stored.
        if (db.getVersion() != dbVersion) {
            db.setVersion(dbVersion);
        }
        return new DbUtils(db);
    }

    public void configAllowTransaction(boolean allowTransaction) {
        this.allowTransaction = allowTransaction;
    }

    public void configDebug(boolean debug) {
        this.debug = debug;
    }

    /** The first stored row, or null when the table is empty or not yet created. */
    public <T> T findFirst(Class<T> type) throws DbException {
        Entity entity = new Entity(type);
        try {
            if (!tableExists(entity)) {
                return null;
            }
            Cursor cursor = db.rawQuery(log("SELECT * FROM " + quote(entity.table) + " LIMIT 1"), null);
            try {
                if (!cursor.moveToFirst()) {
                    return null;
                }
                Constructor<T> constructor = type.getDeclaredConstructor();
                constructor.setAccessible(true);
                T result = constructor.newInstance();
                for (int i = 0; i < entity.fields.size(); i++) {
                    int index = cursor.getColumnIndex(entity.columns.get(i));
                    if (index >= 0) {
                        read(cursor, index, entity.fields.get(i), result);
                    }
                }
                return result;
            } finally {
                cursor.close();
            }
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    /** Inserts the bean, or replaces the row with its key; an unset auto-increment key is given the new row id. */
    public void saveOrUpdate(Object bean) throws DbException {
        Entity entity = new Entity(bean.getClass());
        beginTransaction();
        try {
            db.execSQL(log(entity.createSql()));
            boolean newKey = entity.autoIncrement && ((Number) get(entity.idField, bean)).longValue() == 0;
            StringBuilder names = new StringBuilder();
            StringBuilder marks = new StringBuilder();
            List<Object> values = new ArrayList<Object>();
            for (int i = 0; i < entity.fields.size(); i++) {
                Field field = entity.fields.get(i);
                if (newKey && field == entity.idField) {
                    continue;
                }
                names.append(names.length() == 0 ? "" : ",").append(quote(entity.columns.get(i)));
                marks.append(marks.length() == 0 ? "?" : ",?");
                values.add(get(field, bean));
            }
            SQLiteStatement statement = db.compileStatement(log("INSERT OR REPLACE INTO " + quote(entity.table)
                    + " (" + names + ") VALUES (" + marks + ")"));
            try {
                for (int i = 0; i < values.size(); i++) {
                    bind(statement, i + 1, values.get(i));
                }
                long rowId = statement.executeInsert();
                if (newKey) {
                    Class<?> t = entity.idField.getType();
                    if (t == int.class || t == Integer.class) {
                        entity.idField.set(bean, (int) rowId);
                    } else {
                        entity.idField.set(bean, rowId);
                    }
                }
            } finally {
                statement.close();
            }
            setTransactionSuccessful();
        } catch (Exception e) {
            throw new DbException(e);
        } finally {
            endTransaction();
        }
    }

    /** Removes the row with the bean's key. */
    public void delete(Object bean) throws DbException {
        Entity entity = new Entity(bean.getClass());
        beginTransaction();
        try {
            if (tableExists(entity)) {
                Object key = get(entity.idField, bean);
                db.execSQL(log("DELETE FROM " + quote(entity.table) + " WHERE " + quote(entity.idColumn) + " = ?"),
                        new Object[] { key });
            }
            setTransactionSuccessful();
        } catch (Exception e) {
            throw new DbException(e);
        } finally {
            endTransaction();
        }
    }

    public void close() {
        db.close();
    }

    private boolean tableExists(Entity entity) {
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[] { entity.table });
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    private void beginTransaction() {
        if (allowTransaction) {
            db.beginTransaction();
        }
    }

    private void setTransactionSuccessful() {
        if (allowTransaction) {
            db.setTransactionSuccessful();
        }
    }

    private void endTransaction() {
        if (allowTransaction) {
            db.endTransaction();
        }
    }

    private String log(String sql) {
        if (debug) {
            Log.d(TAG, sql);
        }
        return sql;
    }

    private static String quote(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    private static Object get(Field field, Object bean) throws DbException {
        try {
            return field.get(bean);
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    private static void bind(SQLiteStatement statement, int index, Object value) {
        if (value == null) {
            statement.bindNull(index);
        } else if (value instanceof String) {
            statement.bindString(index, (String) value);
        } else if (value instanceof Boolean) {
            statement.bindLong(index, ((Boolean) value) ? 1 : 0);
        } else if (value instanceof Date) {
            statement.bindLong(index, ((Date) value).getTime());
        } else if (value instanceof Float || value instanceof Double) {
            statement.bindDouble(index, ((Number) value).doubleValue());
        } else {
            statement.bindLong(index, ((Number) value).longValue());
        }
    }

    private static void read(Cursor cursor, int index, Field field, Object bean) throws IllegalAccessException {
        Class<?> t = field.getType();
        if (cursor.isNull(index)) {
            if (!t.isPrimitive()) {
                field.set(bean, null);
            }
        } else if (t == String.class) {
            field.set(bean, cursor.getString(index));
        } else if (t == int.class || t == Integer.class) {
            field.set(bean, cursor.getInt(index));
        } else if (t == long.class || t == Long.class) {
            field.set(bean, cursor.getLong(index));
        } else if (t == short.class || t == Short.class) {
            field.set(bean, cursor.getShort(index));
        } else if (t == boolean.class || t == Boolean.class) {
            field.set(bean, cursor.getInt(index) != 0);
        } else if (t == double.class || t == Double.class) {
            field.set(bean, cursor.getDouble(index));
        } else if (t == float.class || t == Float.class) {
            field.set(bean, cursor.getFloat(index));
        } else if (t == Date.class) {
            field.set(bean, new Date(cursor.getLong(index)));
        }
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class) {
            return "TEXT";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        return "INTEGER";
    }

    private static boolean isColumnType(Class<?> t) {
        // Fields of other types, such as byte[] or char, get no column and are skipped without
        // error, while xUtils maps those types too.
        return t == String.class || t == Date.class || t == int.class || t == Integer.class || t == long.class
                || t == Long.class || t == short.class || t == Short.class || t == boolean.class || t == Boolean.class
                || t == double.class || t == Double.class || t == float.class || t == Float.class;
    }

    /** The table of a bean class: every non-static field of a column type; the key is the @Id field, else id or _id. */
    private static final class Entity {
        final String table;
        final List<Field> fields = new ArrayList<Field>();
        final List<String> columns = new ArrayList<String>();
        Field idField;
        String idColumn;
        boolean autoIncrement;

        Entity(Class<?> type) throws DbException {
            Table t = type.getAnnotation(Table.class);
            table = t != null && t.name().length() > 0 ? t.name() : type.getName().replace('.', '_');
            Field named = null;
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int mod = field.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || !isColumnType(field.getType())) {
                        continue;
                    }
                    field.setAccessible(true);
                    Column column = field.getAnnotation(Column.class);
                    String name = column != null && column.column().length() > 0 ? column.column() : field.getName();
                    fields.add(field);
                    columns.add(name);
                    if (field.getAnnotation(Id.class) != null && idField == null) {
                        idField = field;
                        idColumn = name;
                    } else if (named == null && (field.getName().equals("id") || field.getName().equals("_id"))) {
                        named = field;
                    }
                }
            }
            if (idField == null && named != null) {
                idField = named;
                idColumn = columns.get(fields.indexOf(named));
            }
            if (idField == null) {
                throw new DbException("no key field (@Id, id or _id) in " + type.getName());
            }
            Class<?> k = idField.getType();
            autoIncrement = idField.getAnnotation(NoAutoIncrement.class) == null
                    && (k == int.class || k == Integer.class || k == long.class || k == Long.class);
        }

        String createSql() {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(table)).append(" (");
            for (int i = 0; i < fields.size(); i++) {
                Field field = fields.get(i);
                sql.append(i == 0 ? "" : ", ").append(quote(columns.get(i))).append(' ').append(sqlType(field.getType()));
                if (field == idField) {
                    sql.append(autoIncrement ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
                }
            }
            return sql.append(')').toString();
        }
    }
}
