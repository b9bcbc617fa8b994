/*
 * Holds the values behind FieldDefinition's getters, with no logic beyond storing them. Values are
 * set either all at once by configure, which first resets them through clear, or one at a time by
 * the nested builder. The builder writes straight into a single instance, and build hands out that
 * same instance. Later builder calls, including reset, therefore also change a definition that was
 * already built.
 */
package com.dralatec.traceback.webview;

import com.dralatec.traceback.FieldDefinition;
import com.dralatec.traceback.FieldDefinitionBuilder;

import java.util.ArrayList;
import java.util.List;

public final class FieldDefinitionImpl implements FieldDefinition {

    @Override
    public final Class getTypeToFind() {
        return typeToFind;
    }

    @Override
    public final int getSkipFields() {
        return skipFields;
    }

    @Override
    public final boolean shouldSearchForExactType() {
        return exactTypeSearch;
    }

    @Override
    public final int getModifiersToInclude() {
        return modifiersToInclude;
    }

    @Override
    public final int getModifiersToExclude() {
        return modifiersToExclude;
    }

    @Override
    public final boolean shouldSearchInSuperclass() {
        return searchInSuperclass;
    }

    @Override
    public final int getSuperLevelLimit() {
        return superLevelLimit;
    }

    @Override
    public final List<Class> getTypesToIgnore() {
        return typesToIgnore;
    }

    private Class typeToFind;

    private int skipFields;

    private boolean exactTypeSearch;

    private int modifiersToInclude;

    private int modifiersToExclude;

    private boolean searchInSuperclass;

    private int superLevelLimit;

    /**
     * The list object is created once in the constructor and afterwards only emptied.
     * getTypesToIgnore returns this live list, not a copy.
     */
    private List<Class> typesToIgnore;

    public FieldDefinitionImpl() {
        typesToIgnore = new ArrayList<Class>();
        clear();
    }

    /**
     * Defaults: exact type search on, every count and modifier mask zero, superclass search off
     * and no type to find; the ignore list is emptied in place.
     */
    final void clear() {
        typeToFind = null;
        skipFields = 0;
        exactTypeSearch = true;
        modifiersToInclude = 0;
        modifiersToExclude = 0;
        searchInSuperclass = false;
        superLevelLimit = 0;
        typesToIgnore.clear();
    }

    /**
     * Because clear runs first, the ignore list is empty after configure, since no parameter
     * refills it.
     */
    public final void configure(Class typeToFind, int skipFields,
            boolean exactTypeSearch, int modifiersToInclude,
            int modifiersToExclude, boolean searchInSuperclass,
            int superLevelLimit) {
        clear();

        this.typeToFind = typeToFind;
        this.skipFields = skipFields;
        this.exactTypeSearch = exactTypeSearch;
        this.modifiersToInclude = modifiersToInclude;
        this.modifiersToExclude = modifiersToExclude;
        this.searchInSuperclass = searchInSuperclass;
        this.superLevelLimit = superLevelLimit;
    }

    public static final class FieldDefinitionBuilderImpl implements
            FieldDefinitionBuilder {

        private FieldDefinitionImpl definition;

        public FieldDefinitionBuilderImpl() {
            definition = new FieldDefinitionImpl();
        }

        @Override
        public final FieldDefinition build() {
            return this.definition;
        }

        @Override
        public final FieldDefinitionBuilder setTypeToFind(Class typeToFind) {
            this.definition.typeToFind = typeToFind;
            return this;
        }

        @Override
        public final FieldDefinitionBuilder skipFields(int fieldsToSkip) {
            this.definition.skipFields = fieldsToSkip;
            return this;
        }

        @Override
        public final FieldDefinitionBuilder searchForExactType(
                boolean searchForExactType) {
            this.definition.exactTypeSearch = searchForExactType;
            return this;
        }

        @Override
        public final FieldDefinitionBuilder searchInSuperclass(
                boolean searchInSuperclass) {
            this.definition.searchInSuperclass = searchInSuperclass;
            // The one-argument form always sets the level limit to -1, overwriting any earlier
            // limit; the two-argument form stores the caller's value instead.
            this.definition.superLevelLimit = -1;
            return this;
        }

        @Override
        public final FieldDefinitionBuilder searchInSuperclass(
                boolean searchInSuperclass, int superLevelLimit) {
            this.definition.searchInSuperclass = searchInSuperclass;
            this.definition.superLevelLimit = superLevelLimit;
            return this;
        }

        @Override
        public final FieldDefinitionBuilder addTypeToIgnore(Class typeToIgnore) {
            // Duplicates are kept, because an ArrayList accepts repeated adds.
            this.definition.typesToIgnore.add(typeToIgnore);
            return this;
        }

        @Override
        public final FieldDefinitionBuilder addModifiersToInclude(
                int modifiersToInclude) {
            // Masks accumulate by OR, so adding 1 and then 8 gives 9; through the builder, bits
            // can only be removed by reset.
            this.definition.modifiersToInclude |= modifiersToInclude;
            return this;
        }

        @Override
        public final FieldDefinitionBuilder addModifiersToExclude(
                int modifiersToExclude) {
            // Uses the same OR accumulation as the include mask.
            this.definition.modifiersToExclude |= modifiersToExclude;
            return this;
        }

        @Override
        public final FieldDefinitionBuilder reset() {
            // Resets the shared definition in place rather than creating a new one.
            this.definition.clear();
            return this;
        }
    }
}
