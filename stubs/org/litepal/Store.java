// Stand-in for LitePal 3.x: the SQLite database under the store: creates each model's table from its fields, and
// reads, writes and deletes rows with parameterised SQL.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.crud.LitePalSupport;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Store {
    private static final String ID = "id";
    private final SQLiteOpenHelper helper;
    private final Set<Class<?>> tables = new HashSet<>();

    Store(Context context, org.litepal.tablemanager.callback.DatabaseListener listener) {
        String name = "litepal";
        int version = 1;
        try (InputStream in = context.getAssets().open("litepal.xml")) {
            XmlPullParser parser = android.util.Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) continue;
                String value = parser.getAttributeValue(null, "value");
                if ("dbname".equals(parser.getName()) && value != null) name = value;
                if ("version".equals(parser.getName()) && value != null) version = Integer.parseInt(value);
            }
        } catch (Exception ignored) {
            // no litepal.xml: the default name and version
        }
        helper = new SQLiteOpenHelper(context, name.endsWith(".db") ? name : name + ".db", null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                if (listener != null) listener.onCreate();
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                if (listener != null) listener.onUpgrade(oldVersion, newVersion);
            }
        };
    }

    private static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Object.class && c != LitePalSupport.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                // Fields of other types, such as byte[], char or other models, are silently not
                // stored, unlike LitePal, which stores byte[] and char fields and maps model
                // associations.
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || sqlType(field.getType()) == null) continue;
                if (field.getName().equalsIgnoreCase(ID)) continue;
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class) return "TEXT";
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == boolean.class || type == Boolean.class
                || type == Date.class) return "INTEGER";
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) return "REAL";
        return null;
    }

    private static String table(Class<?> type) {
        return type.getSimpleName();
    }

    private synchronized SQLiteDatabase db(Class<?> type) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Tables are made on first use and only ever gain columns, unlike LitePal, which builds
        // them from the litepal.xml mapping list and on a version upgrade also drops columns whose
        // fields are gone.
        if (tables.add(type)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table(type))
                    .append(" (" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : columns(type)) sql.append(", ").append(field.getName()).append(' ').append(sqlType(field.getType()));
            db.execSQL(sql.append(')').toString());
            Set<String> existing = new HashSet<>();
            try (Cursor cursor = db.rawQuery("PRAGMA table_info(" + table(type) + ")", null)) {
                while (cursor.moveToNext()) existing.add(cursor.getString(1).toLowerCase());
            }
            for (Field field : columns(type)) {
                if (!existing.contains(field.getName().toLowerCase())) {
                    db.execSQL("ALTER TABLE " + table(type) + " ADD COLUMN " + field.getName() + ' ' + sqlType(field.getType()));
                }
            }
        }
        return db;
    }

    private static long idOf(LitePalSupport model) {
        return model.getBaseObjId();
    }

    public boolean save(LitePalSupport model) {
        Class<?> type = model.getClass();
        SQLiteDatabase db = db(type);
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(type)) put(values, field.getName(), field.get(model));
        } catch (IllegalAccessException e) {
            return false;
        }
        long id = idOf(model);
        if (id > 0) {
            return db.update(table(type), values, ID + " = ?", new String[]{String.valueOf(id)}) > 0;
        }
        id = db.insert(table(type), null, values);
        if (id <= 0) return false;
        setId(model, id);
        return true;
    }

    public int delete(LitePalSupport model) {
        long id = idOf(model);
        if (id <= 0) return 0;
        return db(model.getClass()).delete(table(model.getClass()), ID + " = ?", new String[]{String.valueOf(id)});
    }

    <T> List<T> find(Class<T> type, FluentQuery query) {
        SQLiteDatabase db = db(type);
        List<T> result = new ArrayList<>();
        try (Cursor cursor = db.query(table(type), null, query.where, query.whereArgs, null, null, query.orderBy, query.limit)) {
            List<Field> fields = columns(type);
            while (cursor.moveToNext()) {
                T model = type.getDeclaredConstructor().newInstance();
                for (Field field : fields) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (index >= 0 && !cursor.isNull(index)) field.set(model, read(cursor, index, field.getType()));
                }
                if (model instanceof LitePalSupport) setId((LitePalSupport) model, cursor.getLong(cursor.getColumnIndexOrThrow(ID)));
                result.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("can't read " + type, e);
        }
        return result;
    }

    int count(Class<?> type, FluentQuery query) {
        SQLiteDatabase db = db(type);
        String sql = "SELECT COUNT(*) FROM " + table(type) + (query.where != null ? " WHERE " + query.where : "");
        try (Cursor cursor = db.rawQuery(sql, query.whereArgs)) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    private static void setId(LitePalSupport model, long id) {
        try {
            Field base = LitePalSupport.class.getDeclaredField("baseObjId");
            base.setAccessible(true);
            base.setLong(model, id);
            for (Class<?> c = model.getClass(); c != LitePalSupport.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (!field.getName().equalsIgnoreCase(ID) || Modifier.isStatic(field.getModifiers())) continue;
                    field.setAccessible(true);
                    if (field.getType() == long.class || field.getType() == Long.class) field.set(model, id);
                    else if (field.getType() == int.class || field.getType() == Integer.class) field.set(model, (int) id);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void put(ContentValues values, String key, Object value) {
        if (value == null) values.putNull(key);
        else if (value instanceof String) values.put(key, (String) value);
        else if (value instanceof Boolean) values.put(key, (Boolean) value ? 1 : 0);
        else if (value instanceof Date) values.put(key, ((Date) value).getTime());
        else if (value instanceof Float || value instanceof Double) values.put(key, ((Number) value).doubleValue());
        else values.put(key, ((Number) value).longValue());
    }

    private static Object read(Cursor cursor, int index, Class<?> type) {
        if (type == String.class) return cursor.getString(index);
        if (type == int.class || type == Integer.class) return cursor.getInt(index);
        if (type == long.class || type == Long.class) return cursor.getLong(index);
        if (type == short.class || type == Short.class) return cursor.getShort(index);
        if (type == boolean.class || type == Boolean.class) return cursor.getInt(index) != 0;
        if (type == float.class || type == Float.class) return cursor.getFloat(index);
        if (type == double.class || type == Double.class) return cursor.getDouble(index);
        return new Date(cursor.getLong(index));
    }
}
