// Stand-in for Realm's io.realm.RealmQuery: conditions on field values (read by reflection) over the
// in-memory store of the io.realm.Realm stand-in.
package io.realm;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

public class RealmQuery<E extends RealmObject> {

    private final Class<E> clazz;
    private final List<Predicate<Object>> conditions = new ArrayList<>();
    private String sortField;

    RealmQuery(Class<E> clazz) {
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, Object value) {
        conditions.add(o -> same(Realm.fieldValue(o, fieldName), value));
        return this;
    }

    public RealmQuery<E> notEqualTo(String fieldName, Object value) {
        conditions.add(o -> !same(Realm.fieldValue(o, fieldName), value));
        return this;
    }

    public RealmQuery<E> greaterThan(String fieldName, long value) {
        conditions.add(o -> ((Number) Realm.fieldValue(o, fieldName)).longValue() > value);
        return this;
    }

    /** Conditions are joined with AND anyway. */
    public RealmQuery<E> and() {
        return this;
    }

    /** Ascending order of the field. */
    public RealmQuery<E> sort(String fieldName) {
        sortField = fieldName;
        return this;
    }

    public RealmResults<E> findAll() {
        // The results are a snapshot taken when findAll runs, whereas Realm's RealmResults are
        // live and follow later changes to the store.
        RealmResults<E> results = new RealmResults<>();
        for (E object : Realm.all(clazz)) {
            if (matches(object)) {
                results.add(object);
            }
        }
        if (sortField != null) {
            results.sort(Comparator.comparing(o -> sortKey(o), Comparator.nullsFirst(Comparator.naturalOrder())));
        }
        return results;
    }

    public E findFirst() {
        RealmResults<E> results = findAll();
        return results.isEmpty() ? null : results.get(0);
    }

    private boolean matches(Object object) {
        for (Predicate<Object> condition : conditions) {
            if (!condition.test(object)) {
                return false;
            }
        }
        return true;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private Comparable sortKey(Object object) {
        return (Comparable) Realm.fieldValue(object, sortField);
    }

    /** Numbers compare by value whatever their boxed type (an int field equals a Long argument). */
    private static boolean same(Object fieldValue, Object value) {
        if (fieldValue instanceof Number && value instanceof Number) {
            if (integral(fieldValue) && integral(value)) {
                return ((Number) fieldValue).longValue() == ((Number) value).longValue();
            }
            return ((Number) fieldValue).doubleValue() == ((Number) value).doubleValue();
        }
        return Objects.equals(fieldValue, value);
    }

    private static boolean integral(Object number) {
        return number instanceof Long || number instanceof Integer || number instanceof Short || number instanceof Byte;
    }
}
