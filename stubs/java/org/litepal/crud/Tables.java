// Stand-in for the LitePal library (not served for android.support): internal table mapping, not library API.
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.annotation.Column;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * One SQLite table per bean class, named after the class; one column per field of a simple type
 * (String, int/long/short, boolean, float/double and their boxes), other fields are skipped.
 * Every table has its own row id column _id.
 */
public final class Tables {
    private static SQLiteOpenHelper helper;
    private static final Set<String> created = new HashSet<>();

    private Tables() {
    }

    public static synchronized void init(Context context) {
        created.clear(); // a new database (a new app start, e.g. each Robolectric test) has no tables yet
        helper = new SQLiteOpenHelper(context.getApplicationContext(), "litepal.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            // Never migrates: a table already created keeps its columns, because open uses CREATE
            // TABLE IF NOT EXISTS, whereas LitePal alters tables when the version rises.
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static String table(Class<?> type) {
        // The full class name with '.' and '$' turned into '_', e.g. a.b.C$D gives a_b_C_D.
        // LitePal names the table after the simple class name.
        return type.getName().replace('.', '_').replace('$', '_');
    }

    /** The database, with the table of this class created on first use. */
    public static synchronized SQLiteDatabase open(Class<?> type) {
        if (helper == null) throw new IllegalStateException("LitePal.initialize(context) was not called");
        SQLiteDatabase db = helper.getWritableDatabase();
        String table = table(type);
        if (created.add(table)) {
            // Each table is made lazily, on the class's first open, with an _id key, whereas
            // LitePal creates its mapped tables when the database opens and names its key id.
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(table)
                    .append("\" (_id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field f : fields(type)) {
                sql.append(", \"").append(f.getName()).append("\" ").append(sqlType(f.getType()));
                Column column = f.getAnnotation(Column.class);
                if (column != null && column.unique()) sql.append(" UNIQUE");
            }
            db.execSQL(sql.append(")").toString());
        }
        return db;
    }

    static List<Field> fields(Class<?> type) {
        List<Field> list = new ArrayList<>();
        for (Class<?> c = type; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic() || sqlType(f.getType()) == null) continue;
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }

    /**
     * LitePal also stores byte, char, Date and byte[] fields, which are skipped here.
     */
    private static String sqlType(Class<?> t) {
        if (t == String.class) return "TEXT";
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == short.class || t == Short.class || t == boolean.class || t == Boolean.class) return "INTEGER";
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) return "REAL";
        return null;
    }

    static ContentValues values(Object bean) {
        ContentValues values = new ContentValues();
        try {
            for (Field f : fields(bean.getClass())) {
                Object v = f.get(bean);
                String name = f.getName();
                if (v == null) values.putNull(name);
                else if (v instanceof String) values.put(name, (String) v);
                else if (v instanceof Boolean) values.put(name, (Boolean) v ? 1 : 0);
                else if (v instanceof Float || v instanceof Double) values.put(name, ((Number) v).doubleValue());
                else values.put(name, ((Number) v).longValue());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    /** Reads every row of the cursor into a new object of the class. */
    public static <T> List<T> read(Class<T> type, Cursor cursor) {
        List<T> list = new ArrayList<>();
        List<Field> fields = fields(type);
        try {
            while (cursor.moveToNext()) {
                T bean = create(type);
                for (Field f : fields) {
                    int i = cursor.getColumnIndex(f.getName());
                    if (i < 0) continue;
                    Class<?> t = f.getType();
                    if (cursor.isNull(i)) {
                        if (!t.isPrimitive()) f.set(bean, null);
                    } else if (t == String.class) f.set(bean, cursor.getString(i));
                    else if (t == int.class || t == Integer.class) f.set(bean, cursor.getInt(i));
                    else if (t == long.class || t == Long.class) f.set(bean, cursor.getLong(i));
                    else if (t == short.class || t == Short.class) f.set(bean, cursor.getShort(i));
                    else if (t == boolean.class || t == Boolean.class) f.set(bean, cursor.getInt(i) != 0);
                    else if (t == float.class || t == Float.class) f.set(bean, cursor.getFloat(i));
                    else f.set(bean, cursor.getDouble(i));
                }
                if (bean instanceof LitePalSupport) {
                    ((LitePalSupport) bean).baseObjId = cursor.getLong(cursor.getColumnIndex("_id"));
                }
                list.add(bean);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return list;
    }

    /** The beans are Kotlin data classes without a no-arg constructor: call the shortest one with placeholder values. */
    private static <T> T create(Class<T> type) {
        Constructor<?>[] constructors = type.getDeclaredConstructors();
        Arrays.sort(constructors, new Comparator<Constructor<?>>() {
            @Override
            public int compare(Constructor<?> a, Constructor<?> b) {
                return a.getParameterTypes().length - b.getParameterTypes().length;
            }
        });
        for (Constructor<?> c : constructors) {
            if (c.isSynthetic()) continue;
            Class<?>[] params = c.getParameterTypes();
            Object[] args = new Object[params.length];
            for (int i = 0; i < params.length; i++) args[i] = placeholder(params[i]);
            try {
                c.setAccessible(true);
                return type.cast(c.newInstance(args));
            } catch (Exception ignored) {
                // try the next constructor
            }
        }
        throw new IllegalStateException("cannot create " + type.getName());
    }

    private static Object placeholder(Class<?> t) {
        if (t == String.class) return "";
        if (t == int.class || t == Integer.class) return 0;
        if (t == long.class || t == Long.class) return 0L;
        if (t == short.class || t == Short.class) return (short) 0;
        if (t == boolean.class || t == Boolean.class) return false;
        if (t == float.class || t == Float.class) return 0f;
        if (t == double.class || t == Double.class) return 0d;
        if (t == byte.class || t == Byte.class) return (byte) 0;
        if (t == char.class || t == Character.class) return ' ';
        return null;
    }
}
