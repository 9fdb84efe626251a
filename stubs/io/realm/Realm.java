// Stand-in for Realm's io.realm.Realm (native database): one in-memory store per process, holding copies
// of the inserted objects per model class, keyed by the class's @PrimaryKey field.
package io.realm;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Realm {

    /** Model class -> (primary key -> stored copy), in insertion order. Guarded by itself. */
    private static final Map<Class<?>, Map<Object, RealmObject>> STORE = new HashMap<>();

    private boolean closed;

    private Realm() {
    }

    public static Realm getDefaultInstance() {
        // Each call makes a new instance over the one static store, whereas Realm throws
        // IllegalStateException here when Realm.init has not set a default configuration.
        return new Realm();
    }

    /**
     * No transaction state is kept in this stub, so insertOrUpdate works outside one, whereas
     * Realm throws IllegalStateException on writes outside a write transaction.
     */
    public void beginTransaction() {
        checkOpen();
    }

    public void commitTransaction() {
        checkOpen();
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(clazz);
    }

    /** Stores a copy of the object, replacing the stored one with the same primary key. */
    public void insertOrUpdate(RealmObject object) {
        checkOpen();
        RealmObject copy = copyOf(object);
        synchronized (STORE) {
            table(object.getClass()).put(keyOf(copy), copy);
        }
    }

    public void insertOrUpdate(Collection<? extends RealmObject> objects) {
        for (RealmObject object : objects) {
            insertOrUpdate(object);
        }
    }

    public boolean isClosed() {
        return closed;
    }

    public void close() {
        closed = true;
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed");
        }
    }

    /** Snapshot of the stored objects of a class, in insertion order. */
    static <E extends RealmObject> List<E> all(Class<E> clazz) {
        synchronized (STORE) {
            List<E> list = new ArrayList<>();
            for (RealmObject object : table(clazz).values()) {
                // The stored objects themselves go into the list, so setting their fields changes
                // the store at once, outside any transaction, whereas Realm throws when a managed
                // object is changed outside a write transaction.
                list.add(clazz.cast(object));
            }
            return list;
        }
    }

    static void remove(RealmObject object) {
        synchronized (STORE) {
            table(object.getClass()).values().removeIf(stored -> stored == object);
        }
    }

    private static Map<Object, RealmObject> table(Class<?> clazz) {
        return STORE.computeIfAbsent(clazz, c -> new LinkedHashMap<>());
    }

    private static Object keyOf(RealmObject object) {
        for (Field field : fields(object.getClass())) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return fieldValue(object, field.getName());
            }
        }
        return new Object();
    }

    private static RealmObject copyOf(RealmObject object) {
        try {
            Constructor<? extends RealmObject> constructor = object.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            RealmObject copy = constructor.newInstance();
            for (Field field : fields(object.getClass())) {
                field.set(copy, field.get(object));
            }
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot copy " + object.getClass().getName(), e);
        }
    }

    private static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != RealmObject.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    static Object fieldValue(Object object, String name) {
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + object.getClass().getName());
    }
}
