package com.dralatec.traceback;

import java.lang.reflect.Field;

/**
 * Tells whether a field met in a search is the one looked for.
 */
public interface ObjectFieldChecker {
    boolean check(Field field, Object value);
}
