package com.dralatec.traceback;

import java.lang.reflect.Field;

/**
 * Reads the value of a field met in a search.
 */
public interface FieldGetter {
    Object get(Field field, Object target) throws Exception;
}
