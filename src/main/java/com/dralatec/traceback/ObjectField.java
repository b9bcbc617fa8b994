package com.dralatec.traceback;

import java.lang.reflect.Field;

/**
 * A field found by reflection, with the object that holds it.
 */
public interface ObjectField<T> {
    Field getField();

    Object getKey();

    T getValue();
}
