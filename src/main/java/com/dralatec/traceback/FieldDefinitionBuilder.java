/*
 * Declares a fluent builder for FieldDefinition: every method but build returns a
 * FieldDefinitionBuilder so calls can be chained, and build produces the definition from the
 * settings made so far.
 */
package com.dralatec.traceback;

/**
 * Builds a {@link FieldDefinition}; see webview's FieldDefinitionImpl.FieldDefinitionBuilderImpl.
 */
public interface FieldDefinitionBuilder {
    FieldDefinition build();

    FieldDefinitionBuilder setTypeToFind(Class typeToFind);

    FieldDefinitionBuilder skipFields(int fieldsToSkip);

    FieldDefinitionBuilder searchForExactType(boolean searchForExactType);

    FieldDefinitionBuilder searchInSuperclass(boolean searchInSuperclass);

    /**
     * Sets the superclass flag together with the value that FieldDefinition reports through
     * getSuperLevelLimit.
     */
    FieldDefinitionBuilder searchInSuperclass(boolean searchInSuperclass, int superLevelLimit);

    FieldDefinitionBuilder addTypeToIgnore(Class typeToIgnore);

    FieldDefinitionBuilder addModifiersToInclude(int modifiersToInclude);

    FieldDefinitionBuilder addModifiersToExclude(int modifiersToExclude);

    FieldDefinitionBuilder reset();
}
