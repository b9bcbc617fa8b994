package com.dralatec.traceback.webview;

import com.dralatec.traceback.FieldGetter;
import com.dralatec.traceback.ObjectField;
import com.dralatec.traceback.ObjectFieldChecker;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Searches objects by reflection: the String values of their fields, and a field, down a chain
 * of objects, that a checker accepts.
 */
public final class FieldSearcher {

    /** A field together with the object that holds it. */
    final <T> ObjectField<T> createObjectField(final Field field, final Object key) {
        field.setAccessible(true);
        return new ObjectField<T>() {
            @Override
            public Field getField() {
                return field;
            }

            @Override
            public Object getKey() {
                return key;
            }

            @Override
            @SuppressWarnings("unchecked")
            public T getValue() {
                try {
                    return (T) field.get(key);
                } catch (IllegalAccessException e) {
                    return null;
                }
            }
        };
    }

    /**
     * Looks through the fields of the target, and of the objects they hold down to the given
     * depth, for the first one the checker accepts. Only objects whose class name starts with
     * one of the type hints are looked into, or every object when acceptAny is set.
     */
    final <T> ObjectField<T> getObjectField(Object target, ObjectFieldChecker fieldChecker,
            FieldGetter fieldGetter, List<String> typeHints, int depth, boolean acceptAny) {
        return search(target, fieldChecker, fieldGetter, typeHints, depth, acceptAny,
                new IdentityHashMap<Object, Boolean>());
    }

    private <T> ObjectField<T> search(Object target, ObjectFieldChecker checker, FieldGetter getter,
            List<String> typeHints, int depth, boolean acceptAny, Map<Object, Boolean> seen) {
        if (target == null || depth < 0 || seen.put(target, Boolean.TRUE) != null) {
            return null;
        }
        List<Object> children = new ArrayList<Object>();
        for (Field field : declaredFields(target.getClass())) {
            if (Modifier.isStatic(field.getModifiers()) || field.getType().isPrimitive()) {
                continue;
            }
            Object value;
            try {
                field.setAccessible(true);
                value = getter != null ? getter.get(field, target) : field.get(target);
            } catch (Exception e) {
                continue;
            }
            if (checker.check(field, value)) {
                return createObjectField(field, target);
            }
            if (value != null && (acceptAny || startsWithAny(value.getClass().getName(), typeHints))) {
                children.add(value);
            }
        }
        for (Object child : children) {
            ObjectField<T> found = search(child, checker, getter, typeHints, depth - 1, acceptAny, seen);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The fields declared by the class and its superclasses. */
    private static List<Field> declaredFields(Class<?> type) {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                fields.add(field);
            }
        }
        return fields;
    }

    private static boolean startsWithAny(String name, List<String> prefixes) {
        if (prefixes != null) {
            for (String prefix : prefixes) {
                if (name.startsWith(prefix)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The non-null String values of the object's fields, those named in the list when one is
     * given, after skipping the first skipCount of them.
     */
    final List<String> getAllStrings(Object target, List<String> fieldNames, int skipCount) {
        List<String> values = new ArrayList<String>();
        int skipped = 0;
        for (Field field : declaredFields(target.getClass())) {
            boolean named = fieldNames == null || fieldNames.isEmpty() || fieldNames.contains(field.getName());
            if (field.getType() != String.class || !named) {
                continue;
            }
            try {
                field.setAccessible(true);
                String value = (String) field.get(target);
                if (value != null && skipped++ >= skipCount) {
                    values.add(value);
                }
            } catch (Exception e) {
                // an unreadable field is left out
            }
        }
        return values;
    }
}
