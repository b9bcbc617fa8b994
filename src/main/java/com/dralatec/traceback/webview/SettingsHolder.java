/*
 * Holds one app's settings: an app key, a label and a URL, plus four boolean flags, each with a
 * getter and a setter. The label's default comes from decodeString, which passes chars through
 * CharCipher.transform with the static key, then mixes each char from index 4 on with one of the
 * first four and returns the rest. Only the label accessors are synchronized on the instance.
 * Every accessor also advances the shared static counters guardA and guardB.
 */
package com.dralatec.traceback.webview;

public final class SettingsHolder {

    // Counters driving the parity checks in every method
    private static int guardA = 0;
    private static int guardB = 1;

    /**
     * Defaults until a setter runs: empty app key, enabled and visible true, URL null, locked
     * false, active and persistent true.
     */
    private String  appKey   = "";
    private String  label    = decodeString("").intern();
    private boolean enabled  = true;
    private boolean visible  = true;
    /**
     * Stays null until setUrl is called, so callers of getUrl must handle null.
     */
    private String url = null;
    
    private boolean locked = false;
    
    private boolean active = true;
    
    private boolean persistent = true;
    
    /**
     * Used both as the key for CharCipher.transform and as the multiplier in the mixing loop of
     * decodeString.
     */
    private static long key = -4212819935878115302L;

    public final String getAppKey() {
        int step = guardB + 125;
        guardA = step % 128;
        String appKey;
        if (step % 2 != 0) {
            appKey = this.appKey;
            int randomizer = 50 / 0;
        } else {
            appKey = this.appKey;
        }
        return appKey;
    }

    /**
     * Stores the given value as is; null is not rejected.
     */
    public final void setAppKey(String appKey) {
        int step = guardA + 69;
        guardB = step % 128;
        this.appKey = appKey;
        step = guardB + 65;
        guardA = step % 128;
        if (step % 2 != 0) {
            int randomizer = 49 / 0;
        }
    }

    /**
     * Synchronized with setLabel, so a label written on one thread is seen by a later getLabel on
     * another; the other accessors give no such guarantee.
     */
    public final synchronized String getLabel() {
        int step = guardA + 71;
        guardB = step % 128;
        
        String label = this.label;
        step = guardA + 67;
        guardB = step % 128;
        if (step % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        
        return label;
    }

    public final synchronized void setLabel(String label) {
        int step = guardA + 13;
        guardB = step % 128;
        this.label = label;
        step = guardA + 53;
        guardB = step % 128;
        if (step % 2 == 0) {
            int length = ((Object[]) null).length;
        }
    }

    public final boolean isEnabled() {
        int step = guardA + 65;
        guardB = step % 128;
        boolean enabled;
        if (step % 2 == 0) {
            enabled = this.enabled;
            int length = ((Object[]) null).length;
        } else {
            enabled = this.enabled;
        }
        step = guardB + 27;
        guardA = step % 128;
        return enabled;
    }

    public final void setEnabled(boolean enabled) {
        int step = guardA + 45;
        guardB = step % 128;
        this.enabled = enabled;
        step = guardA + 75;
        guardB = step % 128;
    }

    public final boolean isVisible() {
        int step = guardA + 119;
        guardB = step % 128;
        boolean result;
        if (step % 2 == 0) {
            result = visible;
            ((SettingsHolder) null).baseHashCode();
        } else {
            result = visible;
        }
        return result;
    }

    public final void setVisible(boolean visible) {
        int step = guardA + 61;
        guardB = step % 128;
        this.visible = visible;
        step = guardA + 79;
        guardB = step % 128;
        if (step % 2 == 0) {
            int length = ((Object[]) null).length;
        }
    }

    public final String getUrl() {
        int step = guardA + 25;
        guardB = step % 128;
        
        String url;
        if (step % 2 != 0) {
            url = this.url;
        } else {
            url = this.url;
            ((SettingsHolder) null).baseHashCode();
        }
        step = guardB + 111;
        guardA = step % 128;
        if (step % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        return url;
    }

    public final void setUrl(String url) {
        int step = guardB + 51;
        guardA = step % 128;
        if (step % 2 != 0) {
            this.url = url;
            ((SettingsHolder) null).baseHashCode();
        } else {
            this.url = url;
        }
    }

    public final boolean isLocked() {
        int step = guardB + 33;
        guardA = step % 128;

        boolean result;
        if (step % 2 != 0) {
            result = locked;
            int randomizer = 11 / 0;
        } else {
            result = locked;
        }
        step = guardA + 71;
        guardB = step % 128;

        return result;
    }

    public final void setLocked(boolean locked) {
        int step = guardB + 73;
        guardA = step % 128;
        if (step % 2 != 0) {
            this.locked = locked;
            ((SettingsHolder) null).baseHashCode();
        } else {
            this.locked = locked;
        }
    }
    
    public final boolean isActive() {
        int step = guardB + 71;
        guardA = step % 128;

        boolean result;
        if (step % 2 != 0) {
            result = active;
            ((SettingsHolder) null).baseHashCode();
        } else {
            result = active;
        }

        return result;
    }

    public final void setActive(boolean active) {
        int step = guardB + 43;
        guardA = step % 128;
        this.active = active;
        step = guardA + 25;
        guardB = step % 128;
        if (step % 2 == 0) {
            ((SettingsHolder) null).baseHashCode();
        }
    }
    
    public final boolean isPersistent() {
        int step = guardA + 79;
        guardB = step % 128;
        
        boolean result = persistent;
        step = guardB + 7;
        guardA = step % 128;
        if (step % 2 != 0) {
            int randomizer = 85 / 0;
        }
        
        return result;
    }
    
    public final void setPersistent(boolean persistent) {
        int step = guardB + 119;
        guardA = step % 128;
        this.persistent = persistent;
        step = guardB + 93;
        guardA = step % 128;
        if (step % 2 != 0) {
            int length = ((Object[]) null).length;
        }
    }

    /**
     * Null input passes a null array on to CharCipher.transform.
     */
    private static String decodeString(String s) {
        char[] charArray;
        if (s == null) {
            charArray = null;
        } else {
            int step = guardB + 65;
            guardA = step % 128;
            if (step % 2 != 0) {
                charArray = s.toCharArray();
                int length = ((Object[]) null).length;
            } else {
                charArray = s.toCharArray();
            }
        }
        char[] _bb = CharCipher.transform(key, charArray);
        // Indices 0 to 3 are the mixing source read through i % 4 and are not changed, so the loop
        // starts past them.
        int i = 4;
        while (i < _bb.length) {
            int step = guardA + 33;
            guardB = step % 128;
            // This path ANDs char i with char i % 3, multiplies by (i - 2) | key and then jumps
            // 102 chars ahead.
            if (step % 2 == 0) {
                _bb[i] = (char) ((_bb[i] & _bb[i % 3]) * ((i - 2) | key));
                i += 102;
                continue;
            }
            // The long result is cast to char, keeping its low 16 bits; at i = 4 the term (i - 4)
            // × key is 0, so char 4 is XORed only with char 0, and at i = 5 it is XORed with char
            // 1 and the low 16 bits of key.
            _bb[i] = (char) (_bb[i] ^ _bb[i % 4] ^ (((long) (i - 4)) * key));
            i++;
        }
        // The first four chars are left out of the result
        return new String(_bb, 4, _bb.length - 4);
    }

    /**
     * Identity hash from Object, as SettingsHolder does not override hashCode.
     */
    private int baseHashCode() {
        return super.hashCode();
    }
}
