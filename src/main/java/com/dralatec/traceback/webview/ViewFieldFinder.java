/*
 * Finds class fields by reflection and uses them to read or replace listeners held inside Android
 * views. A search can be driven by a definition (type, modifiers, skip count, superclass depth) or
 * by a type-name prefix. Every search goes through collectMatchingFields, which takes candidates
 * from getFieldsFor or getAllFields and keeps each one a FieldFilter accepts. The single-result
 * searches reuse one result list, filter and definition per instance, touched only while holding
 * the lock on UrlHelper.class. Listener accessors resolve their Field once and cache it. The wrap
 * methods swap a media player listener for a chained wrapper only when it is not already wrapped.
 */
package com.dralatec.traceback.webview;

import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Build;
import android.view.View;
import android.widget.AbsListView;
import android.widget.VideoView;

import com.dralatec.traceback.FieldDefinition;
import com.dralatec.traceback.FieldDefinitionBuilder;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * This class searches by reflection for fields of view
 */
public final class ViewFieldFinder {
    private static int counterA = 0;
    private static int counterB = 1;
    private static char[] keyChars = {};

    /**
     * Result list reused by findField and findFieldByTypePrefix; it is cleared at the start of
     * each search, so its contents only mean something inside the lock.
     */
    private List<Field> cachedFields;

    /**
     * Reused by collectFields for every definition-based search; setDefinition resets its skip
     * counter each time.
     */
    private FieldFilter fieldFilter;

    /**
     * Reused by findFieldByType and reconfigured on each call instead of being allocated anew.
     */
    private FieldDefinitionImpl fieldSpec;
    /**
     * These Field handles are resolved lazily on first use and kept; while a lookup fails they
     * stay null and the next call tries again.
     */
    private Field clickListenerField;
    private Field touchListenerField;
    private Field scrollListenerField;
    private Field listenerInfoField;

    /**
     * Scratch rectangle reused across calls to isViewVisible; each call overwrites it.
     */
    private Rect hitRect = new Rect();

    /**
     * Returns the value of the first String field declared in the class whose value
     * matches the given regular expression.
     *
     * @param regex
     *            the regular expression to match
     * @return the matching value, or null if none matches
     */
    public static String findStringField(Class firstClass, String regex) {
        counterB = (counterA + 29) % 128;
        // With a null item, Field.get only succeeds for static fields, so instance String fields
        // throw inside the loop and are skipped.
        String ret = findMatchingStringField(null, firstClass, regex);
        counterA = (counterB + 51) % 128;
        switch (counterA % 2) {
            case 0:
                break;
            default:
                try {
                    Object[] ooo = null;

                    // throw error here
                    int errorFlag = ooo.length;
                } finally {

                }
        }
        return ret;
    }

    /**
     * Returns the value of the first String field declared in the item's class whose value
     * matches the given regular expression.
     *
     * @param regex the regular expression to match
     * @return the matching value, or null if none matches
     */
    public static String findStringFieldOf(Object item, String regex) {
        counterA = (counterB + 49) % 128;
        // item must be non-null; only fields declared on its runtime class are searched, not those
        // inherited from superclasses.
        String ret = findMatchingStringField(item, item.getClass(), regex);
        counterB = (counterA + 61) % 128;
        return ret;
    }

    private static String findMatchingStringField(Object item, Class clazz, String regex) {
        Field[] fields = clazz.getDeclaredFields();
        for (int i = 0; i < fields.length; i++) {
            if (fields[i].getType().equals(String.class)) {
                fields[i].setAccessible(true);
                String value;
                try {
                    // A failing read (inaccessible, or an instance field read against a null item)
                    // is swallowed and the loop moves on to the next field.
                    value = (String) fields[i].get(item);
                    if (value != null) {
                        counterB = (counterA + 55) % 128;

                        // matches() needs the whole value to fit: with regex \d+, "123" is
                        // returned but "a123" is not. The pattern is compiled again for every
                        // non-null value.
                        if (Pattern.compile(regex).matcher(value).matches()) {
                            return value;
                        }
                    }
                } catch (Exception ex) {
                }
            }
            counterB = (counterA + 99) % 128;

        }
        return null;
    }

    /**
     * Finds a field whose type's name starts with specified String
     * @param prefix Type name's prefix
     * @return The first matching field, or null if nothing found
     */
    public final Field findFieldByTypePrefix(final Class clazz, final String prefix) {
        Field found = null;

        // This anonymous filter overrides matches() and never gets a definition. Name and prefix
        // are both lower-cased, so prefix "java.util" also matches a field of type
        // java.util.ArrayList.
        FieldFilter fieldFilter = new FieldFilter(){
            @Override
            public boolean matches(Field field) {
                String name = field.getType().getName();
                return name.toLowerCase().startsWith(prefix.toLowerCase());
            }
        };

        // The lock is on a class object, so it is shared by all instances and by every other
        // method here that locks on UrlHelper.class.
        synchronized (UrlHelper.class) {
            if (cachedFields == null) {
                cachedFields = new ArrayList<>();
            }
            cachedFields.clear();

            // With no definition, getFieldsFor returns only the class's own declared fields, so
            // superclass fields are never checked here.
            collectMatchingFields(clazz, fieldFilter, cachedFields);
            if (!cachedFields.isEmpty()) {
                found = cachedFields.get(0);
            }
        }
        
        return found;
    }

    public final  <T> Field findFieldByType(Class clazz, Class<T> typeToFind, int skipFields,
            boolean exactTypeSearch, int modifiersToInclude, int modifiersToExclude, boolean searchInSuperclass, int superLevelLimit)
    {
        Field found = null;
        synchronized (UrlHelper.class) {
            if (fieldSpec == null) {
                fieldSpec = new FieldDefinitionImpl();
            }
            // Configuring and searching inside the same lock keeps another caller from changing
            // the shared definition in the middle of this search.
            fieldSpec.configure(typeToFind, skipFields, exactTypeSearch, modifiersToInclude, modifiersToExclude, searchInSuperclass, superLevelLimit);
            found = findField(clazz, fieldSpec);
        }
        return found;
    }
    
    /**
     * Finds the first field of the class that matches the definition.
     * 
     * @param firstClass the class to search in
     * @param fieldSpec the definition the field must match
     * @return the first matching field, or null if nothing found
     */
    public final Field findField(Class firstClass, FieldDefinition fieldSpec) 
    {
        Field found = null;
        synchronized (UrlHelper.class) {
            if (cachedFields == null) {
                cachedFields = new ArrayList<Field>();
            }
            cachedFields.clear();
            // The first element is the first match in array order, after any fields the definition
            // says to skip.
            collectFields(firstClass, fieldSpec, cachedFields);
            if (!cachedFields.isEmpty()) {
                found = cachedFields.get(0);
            }
        }
        return found;
    }

    public final List<Field> findFields(Class firstClass, FieldDefinition fieldSpec) 
    {
        // A fresh list, not the shared cache, so the returned list is not cleared by later
        // searches.
        List<Field> fields = new ArrayList<Field>();
        collectFields(firstClass, fieldSpec, fields);
        try {
            counterB = (counterA + 57) % 128;
            switch (counterB % 2) {
                case 0:
                    try {
                        Object[] ooo = null;

                        // throw error here
                        int errorFlag = ooo.length;
                    } finally {

                    }
                default:
                    break;
            }
            return fields;
        } finally {

        }
    }
    
    private void collectFields(Class firstClass, FieldDefinition fieldSpec, List<Field> collectorList) {
        synchronized (UrlHelper.class) {
            if (fieldFilter == null) {
                fieldFilter = new FieldFilter();
            }
            // Setting the definition resets the filter's skip counter, so each search counts its
            // skips from the start.
            fieldFilter.setDefinition(fieldSpec);
            collectMatchingFields(firstClass, fieldFilter, collectorList);
        }
    }

    public static FieldDefinitionBuilder newBuilder() {
        FieldDefinitionImpl.FieldDefinitionBuilderImpl builder = new FieldDefinitionImpl.FieldDefinitionBuilderImpl();
        counterA = (counterB + 95) % 128;
        return builder;
    }

    public final boolean isViewVisible(View view) {
        counterA = (counterB + 99) % 128;
        // getHitRect is called first, but getGlobalVisibleRect then overwrites the rectangle; the
        // result is true when any part of the view is visible on screen.
        view.getHitRect(hitRect);
        boolean ret = view.getGlobalVisibleRect(hitRect);
        counterA = (counterB + 11) % 128;
        switch (counterA % 2) {
            case 0:
                break;
            default:
                try {
                    Object o = null;

                    // throw error here
                    int errorFlag = o.hashCode();
                } finally {

                }
        }
        return ret;
    }

    public final View.OnClickListener getClickListener(View view) {
        View.OnClickListener retVal = null;
        try {
            Object listenerOwner = getListenerInfo(view);
            // When the view keeps its listeners in a separate holder object, the field is looked
            // up on that object's class; otherwise it is looked up on View itself.
            Class<?> clazz = (listenerOwner != null) ? listenerOwner.getClass() : View.class;
            if (listenerOwner == null) {
                listenerOwner = view;
            }
            synchronized (UrlHelper.class) {
                // The field is cached from whichever class the first successful call used, and
                // later calls reuse it.
                if (clickListenerField == null) {
                    clickListenerField = clazz.getDeclaredField(decodeString(true, "", new int[]{}).intern());
                    clickListenerField.setAccessible(true);
                }
            }
            // A failed read or a cast to the wrong listener type is caught below and yields null.
            retVal = (View.OnClickListener)clickListenerField.get(listenerOwner);
        } catch (Exception ex) {}
        return retVal;
    }

    public final View.OnTouchListener getTouchListener(View view) {
        View.OnTouchListener retVal = null;
        try {
            Class<?> clazz = View.class;
            Object listenerOwner = getListenerInfo(view);
            if (listenerOwner != null) {
                clazz = listenerOwner.getClass();
            } else {
                listenerOwner = view;
            }
            synchronized (UrlHelper.class) {
                if (touchListenerField == null) {
                    touchListenerField = clazz.getDeclaredField(decodeString(false, "", new int[]{}).intern());
                    touchListenerField.setAccessible(true);
                }
            }
            retVal = (View.OnTouchListener)touchListenerField.get(listenerOwner);
        } catch (Exception ex) {}
        return retVal;
    }
    
    private Object getListenerInfo(View view) {
        try {
            // Only API levels above 14 look for the holder object; on older levels null is
            // returned and callers read from the view directly.
            if (Build.VERSION.SDK_INT > 14) {
                synchronized (UrlHelper.class) {
                    if (listenerInfoField == null) {
                        listenerInfoField = View.class.getDeclaredField(decodeString(true, "", new int[]{}).intern());
                        listenerInfoField.setAccessible(true);
                    }
                }
                return listenerInfoField.get(view);
            }
        } catch (Exception ex) {}
        return null;
    }
    
    public final void wrapCompletionListener(Class viewClass, Object target, MediaPlayer.OnCompletionListener replacement) {
        counterB = (counterA + 119) % 128;
        try {
            // The field type must be exactly the completion listener type, with no skipped
            // matches; 16 is Modifier.FINAL, so final fields are excluded, and superclasses are
            // not searched.
            Field listenerProperty = findFieldByType(viewClass, MediaPlayer.OnCompletionListener.class, 0, true, 0, 16, false, 0);
            if  (listenerProperty == null)  {
                return;
            }

            // getting value of field
            MediaPlayer.OnCompletionListener listener = (MediaPlayer.OnCompletionListener)listenerProperty.get(target);
            if (listener == null) {
                return;
            }

            // replace listener
            counterB = (counterA + 113) % 128;
            // An already chained listener is left alone, so calling this more than once does not
            // nest wrappers.
            if (!(listener instanceof ChainedOnCompletionListener)) {
                listenerProperty.set(target, new ChainedOnCompletionListener(listener, replacement));
            }
        } catch (Exception ex) {
            ErrorLogger.logError(decodeString(false, "", new int[]{}).intern(),
                    decodeString(true, null, new int[]{}).intern(), ex, false);
        }
    }

    public final void wrapPreparedListener(View view, MediaPlayer.OnPreparedListener replacement) {
        try {
            // The field is always looked up on VideoView, whatever class the view actually is.
            Field listenerProperty = findField(VideoView.class, new FieldDefinitionImpl.FieldDefinitionBuilderImpl()
                    .setTypeToFind(MediaPlayer.OnPreparedListener.class).build());
            if  (listenerProperty == null)  {
                return;
            }

            // getting value of field
            MediaPlayer.OnPreparedListener listener = (MediaPlayer.OnPreparedListener)listenerProperty.get(view);
            if (listener == null) {
                return;
            }

            // replace listener
            counterA = (counterB + 119) % 128;
            // Wrapping only listeners that are not already wrapped keeps repeated calls
            // idempotent.
            if (!(listener instanceof SafeOnPreparedListener)) {
                listenerProperty.set(view, new SafeOnPreparedListener(listener, replacement));
                counterB = (counterA + 41) % 128;
            }
        } catch (Exception ex) {
            ErrorLogger.logError(decodeString(false, "", new int[]{}).intern(),
                    decodeString(true, "", new int[]{}).intern(), ex, false);
        }
    }

    public final AbsListView.OnScrollListener getScrollListener(AbsListView view) {
        counterB = (counterA + 91) % 128;
        try {
            Field listenerProperty = getScrollListenerField();
            if (listenerProperty != null) {
                // Returns null when the field cannot be resolved or the read fails.
                return (AbsListView.OnScrollListener) listenerProperty.get(view);
            }
        } catch (Exception ex) {}
        counterA = (counterB + 45) % 128;
        switch (counterA % 2) {
            case 0:
                break;
            default:
                try {
                    Object[] nullArray = null;
                    int check = nullArray.length;
                } finally {

                }
        }
        return null;
    }
    
    public final Field getScrollListenerField() {
        Field retVal = null;
        try {
            synchronized (UrlHelper.class) {
                // The field comes from AbsListView's own declared fields, so it works for any
                // subclass passed to getScrollListener.
                if (scrollListenerField == null) {
                    scrollListenerField = AbsListView.class.getDeclaredField(decodeString(false, "", new int[]{}).intern());
                    scrollListenerField.setAccessible(true);
                }
            }
            retVal = scrollListenerField;
        } catch (Exception ex) {}
        return retVal;
    }

    public static Field[] getAllFields(Class clazz, boolean searchSuper, int superLevelLimit) {
        // getFields adds public fields, including inherited ones, so a public field can appear
        // more than once in the array.
        Field[] fields = concatFields(clazz.getDeclaredFields(), clazz.getFields());
        if (searchSuper)  {
            Class parent = clazz.getSuperclass();
            int level = 0;
            while (parent != null)  {
                counterB = (counterA + 33) % 128;
                // level counts the parents already added. With limit 2 the class, its parent and
                // its grandparent are searched; limit 0 adds no parent; a negative limit never
                // matches, so the walk goes up to Object.
                if (level == superLevelLimit) {
                    break;
                }
                counterA = (counterB + 109) % 128;
                fields = concatFields(concatFields(fields, parent.getDeclaredFields()), parent.getFields());
                parent = parent.getSuperclass();
                level++;

                counterB = (counterA + 11) % 128;
            }
        }
        return fields;
    }

    public static Field[] concatFields(Field[] first, Field[] second) {
        counterA = (counterB + 121) % 128;
        int firstLength = first.length;
        int secondLength = second.length;
        // Builds a new array holding first's fields followed by second's; neither input is
        // modified.
        Field[] result = new Field[firstLength + secondLength];
        System.arraycopy(first, 0, result, 0, firstLength);
        System.arraycopy(second, 0, result, firstLength, secondLength);
        counterA = (counterB + 61) % 128;
        return result;
    }

    private static void collectMatchingFields(Class clazz, FieldFilter fieldFilter, List<Field> collected) {
        counterB = (counterA + 87) % 128;
        // The candidates depend on the filter's definition, which only decides whether
        // superclasses are included.
        Field[] declaredFields = getFieldsFor(clazz, fieldFilter.getDefinition());
        int fieldCount = declaredFields.length;
        counterB = (counterA + 105) % 128;
        for (int i = 0; i < fieldCount; i++) {
            Field field = declaredFields[i];
            if (fieldFilter.matches(field)) {
                counterB = (counterA + 31) % 128;
                // Accessibility is granted here so callers can read or set private fields without
                // another step.
                field.setAccessible(true);
                collected.add(field);
            }
        }
        counterB = (counterA + 53) % 128;
    }
    
    private static Field[] getFieldsFor(Class<?> clazz, FieldDefinition fieldSpec) {
        counterA = (counterB + 93) % 128;
        if (counterA % 2 != 0) {
            Object o = null;

            // throw error here
            int errorFlag = o.hashCode();
        }
        // A null definition, or one that does not search superclasses, falls back to the class's
        // own declared fields only.
        if (fieldSpec != null) {
            counterB = (counterA + 63) % 128;
            if (fieldSpec.shouldSearchInSuperclass()) {
                return getAllFields(clazz, fieldSpec.shouldSearchInSuperclass(), fieldSpec.getSuperLevelLimit());
            }
        }
        Field[] declaredFields = clazz.getDeclaredFields();
        counterA = (counterB + 43) % 128;
        return declaredFields;
    }

    private static String decodeString(boolean reverse, String encoded, int... params) {
        counterA = (counterB + 73) % 128;
        byte[] keyCharsMap = null;
        if (encoded != null) {
            counterB = (counterA + 9) % 128;
            try {
                keyCharsMap = encoded.getBytes("");
            } catch (UnsupportedEncodingException ex) {
                throw rethrow(ex);
            }
        }

        // params holds four values in a fixed order: start offset into keyChars, length, a value
        // subtracted from each char, and a left-rotation count.
        int offset = params[0];
        int lenght = params[1];
        int xorValue = params[2];
        int positiveMoves = params[3];

        char[] partial = new char[lenght];
        // Copies length chars out of keyChars starting at offset; this slice is the input to the
        // steps below.
        System.arraycopy(keyChars, offset, partial, 0, lenght);
        char[] result;
        if (keyCharsMap == null) {
            result = partial;
        } else {
            result = new char[lenght];
            char prev = 0;
            // Each output char is twice its input char minus the previous output char, plus 1 when
            // the map byte is not 1: inputs 3 and 5 with bytes 1 and 0 give 6, then 10 + 1 - 6 =
            // 5.
            for (int i = 0; i < lenght; i++) {
                counterA = (counterB + 65) % 128;
                if (keyCharsMap[i] == 1) {
                    result[i] = (char)((partial[i] << 1) - prev);
                } else {
                    result[i] = (char)((partial[i] << 1) + 1 - prev);
                }
                prev = result[i];

                counterB = (counterA + 33) % 128;
            }
        }

        // rotating array
        if (positiveMoves > 0) {
            char[] temp = new char[lenght];
            System.arraycopy(result, 0, temp, 0, lenght);
            System.arraycopy(temp, 0, result, lenght - positiveMoves, positiveMoves);
            System.arraycopy(temp, positiveMoves, result, 0, lenght - positiveMoves);
        }

        // Reversal happens after rotation, so the order of these steps changes the result.
        if (reverse) {
            char[] temp = new char[lenght];
            for (int i = 0; i < lenght; i++) {
                counterB = (counterA + 27) % 128;
                temp[i] = result[lenght - i - 1];
            }
            result = temp;
        }
        // Subtracts params[2] from every char, and only when that value is positive.
        if (xorValue > 0) {
            for (int i = 0; i < lenght; i++) {
                result[i] -= params[2];
            }
        }
        String ret = new String(result);
        counterA = (counterB + 3) % 128;
        return ret;
    }

    // Rethrows a checked exception without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T makes the compiler treat a checked exception as unchecked, so it is thrown
        // unwrapped; the RuntimeException return type lets callers write throw rethrow(ex).
        throw (T) thrown;
    }

    /**
     * A filter holds a skip counter that matches() changes, so its state belongs to the one search
     * it was set up for.
     */
    class FieldFilter {
        private FieldDefinition definition;
        private int skipCount;

        public final void setDefinition(FieldDefinition definition) {
            this.definition = definition;
            // The definition must be non-null here, since its skip count is read straight away.
            this.skipCount = this.definition.getSkipFields();
        }
        
        public final FieldDefinition getDefinition() {
            return definition;
        }
        
        public boolean matches(Field field) {
            if (definition == null) {
                return false;
            }
            // Every bit in the include mask must be set on the field: a mask of 0 accepts any
            // field.
            if ((field.getModifiers() & definition.getModifiersToInclude()) != definition.getModifiersToInclude()) {
                return false;
            }
            // Any single bit shared with the exclude mask rejects the field.
            if ((field.getModifiers() & definition.getModifiersToExclude()) != 0) {
                return false;
            }
            if (definition.getTypesToIgnore().contains(field.getType())) {
                return false;
            }
            // Exact search needs the same type; otherwise any subtype of the wanted type passes,
            // so a field declared as ArrayList matches a search for List.
            if ( definition.shouldSearchForExactType() ? field.getType().equals(definition.getTypeToFind()) :
                                                         definition.getTypeToFind().isAssignableFrom(field.getType())) {
                // Only fields that pass every check count toward the skip: with a skip count of 2,
                // the first two qualifying fields are rejected and every later one is accepted.
                if (skipCount != 0) {
                    --skipCount;
                    return false;
                } else {
                    return true;
                }
            } else {
                return false;
            }
        }

    }
}
