package com.dralatec.traceback;

import java.util.List;

/**
 * Describes a field to look for by reflection: its type and where and how to search for it.
 */
public interface FieldDefinition {
    Class getTypeToFind();

    int getSkipFields();

    boolean shouldSearchForExactType();

    int getModifiersToInclude();

    int getModifiersToExclude();

    boolean shouldSearchInSuperclass();

    int getSuperLevelLimit();

    List<Class> getTypesToIgnore();
}
