// Stand-in for LitePal's DataSupport (library not served): the base class of the stored models.
// One SQLite file; a table per model class (class simple name lower-cased) with an autoincrement
// `id` key and a column per declared field (String -> TEXT, int/long -> INTEGER; other types are
// not stored), created on the class's first use.
// Conditions take LitePal's form: the where clause with `?` placeholders, then its bound values.
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.LitePalApplication;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DataSupport {
    /**
     * This stub uses a fixed file name and reads no litepal.xml, unlike LitePal, which takes the
     * database name, version and mapped classes from that file.
     */
    private static final String DATABASE_NAME = "datasupport.db";
    private static DatabaseHelper helper;
    private static final Set<String> createdTables = new HashSet<>();

    /**
     * Inserts this object as a new row.
     */
    public boolean save() {
        // This stub always inserts a new row and does not write the generated id back to the
        // model; LitePal's save updates an object that was already saved.
        return database(getClass()).insert(tableName(getClass()), "id", toValues(this)) != -1;
    }

    /**
     * Saves every object of the collection in one transaction.
     */
    public static <T extends DataSupport> void saveAll(Collection<T> collection) {
        if (collection == null || collection.isEmpty()) {
            return;
        }
        SQLiteDatabase db = database(collection.iterator().next().getClass());
        db.beginTransaction();
        try {
            for (T model : collection) {
                model.save();
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Deletes the rows matching the conditions (all rows without one); returns how many.
     */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return database(modelClass).delete(tableName(modelClass), whereClause(conditions), whereArgs(conditions));
    }

    /**
     * Sets the given column values on the rows matching the conditions; returns how many.
     */
    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        return database(modelClass).update(tableName(modelClass), values, whereClause(conditions), whereArgs(conditions));
    }

    public static ClusterQuery where(String... conditions) {
        ClusterQuery query = new ClusterQuery();
        query.conditions = conditions;
        return query;
    }

    public static ClusterQuery select(String... columns) {
        ClusterQuery query = new ClusterQuery();
        query.columns = columns;
        return query;
    }

    static String whereClause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    static String[] whereArgs(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    static String tableName(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase();
    }

    /**
     * The open database, with the model's table created if this is its first use. A new
     * application (a new Context) gets its own database.
     */
    static synchronized SQLiteDatabase database(Class<?> modelClass) {
        Context context = LitePalApplication.getContext();
        if (helper == null || helper.context != context) {
            helper = new DatabaseHelper(context);
            createdTables.clear();
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        String table = tableName(modelClass);
        if (!createdTables.contains(table)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + table
                    + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : storedFields(modelClass)) {
                sql.append(", ").append(field.getName()).append(' ').append(columnType(field.getType()));
            }
            db.execSQL(sql.append(')').toString());
            createdTables.add(table);
        }
        return db;
    }

    /**
     * Declared non-static fields of a storable type, from the model class up to DataSupport. A
     * field named id is left out: that column is the table's key.
     */
    static List<Field> storedFields(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> type = modelClass; type != null && type != DataSupport.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()
                        && columnType(field.getType()) != null && !field.getName().equalsIgnoreCase("id")) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    /**
     * Only String, int, Integer and long get a column here; LitePal also stores boolean, float,
     * double, Date and other basic types.
     */
    private static String columnType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == int.class || type == Integer.class || type == long.class) {
            return "INTEGER";
        }
        return null;
    }

    private static ContentValues toValues(DataSupport model) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : storedFields(model.getClass())) {
                Object value = field.get(model);
                String name = field.getName();
                if (value == null) {
                    values.putNull(name);
                } else if (value instanceof Number) {
                    values.put(name, ((Number) value).longValue());
                } else {
                    values.put(name, value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    /**
     * A new instance of the model filled from the cursor's current row, field by column name.
     */
    static <T> T fromCursor(Class<T> modelClass, Cursor cursor) throws Exception {
        Constructor<T> constructor = modelClass.getDeclaredConstructor();
        constructor.setAccessible(true);
        T model = constructor.newInstance();
        for (Field field : storedFields(modelClass)) {
            int index = cursor.getColumnIndex(field.getName());
            if (index == -1 || cursor.isNull(index)) {
                continue;
            }
            Class<?> type = field.getType();
            if (type == String.class) {
                field.set(model, cursor.getString(index));
            } else if (type == long.class) {
                field.set(model, cursor.getLong(index));
            } else {
                field.set(model, cursor.getInt(index));
            }
        }
        return model;
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {
        final Context context;

        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, 1);
            this.context = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Tables are created per model class on first use.
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
