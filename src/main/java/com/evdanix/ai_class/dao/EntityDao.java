/*
 * Generic greenDAO DAO that binds and reads entities by reflection over each subclass's Properties
 * class, in place of generated code. createTable builds the SQL from the property types, bind
 * writes fields into a statement by ordinal, and readEntity fills fields from cursor columns. The
 * key methods use the ordinal-0 Long field. Subclasses pass the table name, the properties and the
 * entity class, and that class needs a no-argument constructor.
 */
package com.evdanix.ai_class.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * The AI-class database's DAOs, written by hand in place of greenDAO's generated ones: each DAO
 * names its columns in its Properties class (property name = the entity's field); this base binds
 * and reads the entity's fields by those properties. The key is the property of ordinal 0 ("_id").
 */
public abstract class EntityDao<T> extends AbstractDao<T, Long> {

    private final Class<T> entityClass;

    protected EntityDao(DaoConfig config, AbstractDaoSession session, Class<T> entityClass) {
        super(config, session);
        this.entityClass = entityClass;
    }

    /** CREATE TABLE for the DAO's Properties: the key column, then one column a property. */
    protected static void createTable(Database db, boolean ifNotExists, String table, Class<?> properties) {
        StringBuilder sql = new StringBuilder("CREATE TABLE ").append(ifNotExists ? "IF NOT EXISTS " : "")
                .append('"').append(table).append("\" (");
        Property[] columns = properties(properties);
        for (int i = 0; i < columns.length; i++) {
            Property p = columns[i];
            sql.append(i == 0 ? "" : ", ").append('"').append(p.columnName).append("\" ");
            // Apart from the key column, String maps to TEXT, double and float map to REAL, and
            // every other type maps to INTEGER. Only primitive types add NOT NULL, so int gives
            // INTEGER NOT NULL while Long gives a nullable INTEGER.
            if (p.primaryKey) {
                sql.append("INTEGER PRIMARY KEY AUTOINCREMENT");
            } else {
                sql.append(p.type == String.class ? "TEXT" : p.type == double.class || p.type == float.class ? "REAL" : "INTEGER");
                if (p.type.isPrimitive()) {
                    sql.append(" NOT NULL");
                }
            }
        }
        db.execSQL(sql.append(");").toString());
    }

    protected static void dropTable(Database db, boolean ifExists, String table) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + table + "\"");
    }

    private static Property[] properties(Class<?> properties) {
        java.util.List<Property> list = new java.util.ArrayList<>();
        for (Field f : properties.getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers()) && f.getType() == Property.class) {
                try {
                    list.add((Property) f.get(null));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        // getDeclaredFields returns fields in no guaranteed order. Sorting by ordinal puts the key
        // first and keeps the columns in the order that bind and readEntity index them.
        list.sort((a, b) -> Integer.compare(a.ordinal, b.ordinal));
        return list.toArray(new Property[0]);
    }

    /**
     * Resolves the field afresh on each call and opens it with setAccessible so private entity
     * fields work. A property whose name matches no field fails at first use with an
     * IllegalStateException naming the entity class.
     */
    private Field field(Property p) {
        try {
            Field f = entityClass.getDeclaredField(p.name);
            f.setAccessible(true);
            return f;
        } catch (NoSuchFieldException e) {
            throw new IllegalStateException(entityClass.getName() + " has no field " + p.name, e);
        }
    }

    private Object get(T entity, Property p) {
        try {
            return field(p).get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private void set(T entity, Property p, Object value) {
        try {
            Field f = field(p);
            // A NULL column read into a primitive field is skipped, leaving the field at its
            // current value (the default, on a new entity), because setting null on a primitive
            // field would throw.
            if (value != null || !f.getType().isPrimitive()) {
                f.set(entity, value);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Lets one bind routine serve both statement types, which have these methods but share no
     * interface.
     */
    private interface Binder {
        void bindNull(int index);

        void bindLong(int index, long value);

        void bindDouble(int index, double value);

        void bindString(int index, String value);
    }

    private void bind(T entity, Binder stmt) {
        for (Property p : getProperties()) {
            Object value = get(entity, p);
            // Statement parameters are 1-based, so the key at ordinal 0 binds at index 1 and
            // ordinal 16 binds at index 17.
            int index = p.ordinal + 1;
            if (value == null) {
                // A null key is left unbound, so it stays NULL after clearBindings and SQLite
                // assigns the next id. A null ordinary column is bound to NULL explicitly.
                if (!p.primaryKey) {
                    stmt.bindNull(index);
                }
            } else if (value instanceof Boolean) {
                // Booleans go in as 1 or 0, and all whole numbers widen to long, so an int 7 binds
                // as 7L.
                stmt.bindLong(index, (Boolean) value ? 1L : 0L);
            } else if (value instanceof Double || value instanceof Float) {
                stmt.bindDouble(index, ((Number) value).doubleValue());
            } else if (value instanceof Number) {
                stmt.bindLong(index, ((Number) value).longValue());
            } else {
                stmt.bindString(index, value.toString());
            }
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, T entity) {
        // greenDAO reuses a statement across rows. Clearing it first keeps an earlier row's key
        // from being carried into this row when the new key is null.
        stmt.clearBindings();
        bind(entity, new Binder() {
            public void bindNull(int i) { stmt.bindNull(i); }
            public void bindLong(int i, long v) { stmt.bindLong(i, v); }
            public void bindDouble(int i, double v) { stmt.bindDouble(i, v); }
            public void bindString(int i, String v) { stmt.bindString(i, v); }
        });
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, T entity) {
        stmt.clearBindings();
        bind(entity, new Binder() {
            public void bindNull(int i) { stmt.bindNull(i); }
            public void bindLong(int i, long v) { stmt.bindLong(i, v); }
            public void bindDouble(int i, double v) { stmt.bindDouble(i, v); }
            public void bindString(int i, String v) { stmt.bindString(i, v); }
        });
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public T readEntity(Cursor cursor, int offset) {
        try {
            // Any reflective failure, such as a missing no-argument constructor, is rethrown as
            // IllegalStateException.
            T entity = entityClass.getDeclaredConstructor().newInstance();
            readEntity(cursor, entity, offset);
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void readEntity(Cursor cursor, T entity, int offset) {
        for (Property p : getProperties()) {
            // Columns are taken by position, offset plus ordinal, so the cursor must list the
            // columns in ordinal order starting at offset.
            int column = offset + p.ordinal;
            Class<?> type = p.type;
            Object value;
            if (cursor.isNull(column)) {
                value = null;
            } else if (type == String.class) {
                value = cursor.getString(column);
            } else if (type == boolean.class || type == Boolean.class) {
                value = cursor.getShort(column) != 0;
            } else if (type == int.class || type == Integer.class) {
                value = cursor.getInt(column);
            } else if (type == double.class || type == Double.class) {
                value = cursor.getDouble(column);
            } else if (type == float.class || type == Float.class) {
                value = cursor.getFloat(column);
            } else {
                // Every remaining type, including long and Long, is read with getLong, so the key
                // field receives a boxed Long.
                value = cursor.getLong(column);
            }
            set(entity, p, value);
        }
    }

    /**
     * Writes SQLite's row id into the key field after an insert. For example, the first insert
     * into a fresh table sets the field to 1.
     */
    @Override
    protected final Long updateKeyAfterInsert(T entity, long rowId) {
        set(entity, getPkProperty(), rowId);
        return rowId;
    }

    @Override
    public Long getKey(T entity) {
        // A null entity yields null. The cast holds because every Properties class declares its
        // key as Long.
        return entity == null ? null : (Long) get(entity, getPkProperty());
    }

    @Override
    public boolean hasKey(T entity) {
        return getKey(entity) != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
