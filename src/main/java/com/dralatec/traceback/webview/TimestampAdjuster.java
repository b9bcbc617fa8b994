/*
 * Shifts the timestamps inside stored event JSON by a clock offset. recordTimes must run first: it
 * reads the settings' last-seen, created-at and offset values and derives a local and a remote
 * offset. adjust then picks one of the two for each record, rewrites the record's time fields,
 * marks the record as adjusted and, when the record asks for it, updates the matching EventStore
 * entry with the new time. Until recordTimes has run, adjust changes nothing.
 */
package com.dralatec.traceback.webview;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

final class TimestampAdjuster {
    private EventStore cache;
    private long localOffset;
    private long localTime;
    private int ownerId;
    /**
     * Set by recordTimes to the reference time minus the settings' created-at value, and added to
     * the record's remote-side times in adjust.
     */
    private long remoteOffset;
    private long remoteTime;
    /**
     * Null means recordTimes has not run yet, and adjust returns false. TRUE means the settings
     * had a nonzero last-seen time; FALSE means they had none.
     */
    private Boolean useLocalClock = null;
    private static int seedIndex = 0;
    private static int seedCounter = 1;
    private static char[] decodeTable = {};
    private static long decodeKey = -7385865525140900307L;

    TimestampAdjuster(Context context, int ownerId) {
        this.cache = new EventStore(context);
        this.ownerId = ownerId;
    }

    /**
     * Worked example: with lastSeen=1000, createdAt=400 and offset=700, remoteOffset=600 and
     * localOffset=300. With lastSeen=0 the reference falls back to the offset (700), so
     * remoteOffset=300 and localOffset=0.
     */
    final void recordTimes(TracebackSettings tbSettings) {
        int i = seedCounter + 71;
        seedIndex = i % 128;
        long serverMillis;
        if ((i % 2 != 0 ? 'R' : '3') != '3') {
            serverMillis = tbSettings.getLastSeen();
        } else {
            serverMillis = tbSettings.getLastSeen();
        }
        // A zero last-seen time counts as "never seen". The offset then stands in as the reference
        // time, and an error is logged.
        if (serverMillis != 0) {
            this.useLocalClock = Boolean.TRUE;
            int i1 = seedIndex + 63;
            seedCounter = i1 % 128;
        } else {
            this.useLocalClock = Boolean.FALSE;
            serverMillis = tbSettings.getOffset();
            String tag = decodeString(0, 28, (char) 0).intern();
            String message = decodeString(28, 33, (char) 0).intern();
            ErrorLogger.logError(tag, message, null, false);
        }
        this.localTime = tbSettings.getCreatedAt();
        this.remoteTime = tbSettings.getOffset();
        // Both offsets are measured from the same reference time, so the two clocks give the same
        // adjusted value.
        this.remoteOffset = serverMillis - this.localTime;
        this.localOffset = serverMillis - this.remoteTime;
    }

    /**
     * Returns true once the record has been adjusted, and also if a JSONException stops it
     * partway. Returns false if the record already carries an offset key from an earlier call, if
     * recordTimes has not run, or if any other exception occurs.
     */
    final boolean adjust(JSONObject dbJSON) {
        int i = seedIndex + 111;
        seedCounter = i % 128;
        boolean alreadyAdjusted;
        if (i % 2 == 0) {
            alreadyAdjusted = dbJSON.has(decodeString(95, 3, (char) 0).intern());
        } else {
            alreadyAdjusted = dbJSON.has(decodeString(91, 3, (char) 0).intern());
        }
        if (!alreadyAdjusted) {
            alreadyAdjusted = dbJSON.has(decodeString(97, 3, (char) 0).intern());
            if (!alreadyAdjusted) {
                int i1 = seedCounter + 65;
                seedIndex = i1 % 128;
            }
        }
        // Already adjusted, or no clock information recorded yet
        if (alreadyAdjusted || this.useLocalClock == null) {
            return false;
        }
        try {
            // A record whose owner field (default 1) matches ownerId always takes the remote
            // offset.
            boolean useLocal = dbJSON.optInt(decodeString(86, 3, (char) 55308).intern(), 1) != this.ownerId;
            if (useLocal) {
                int i2 = seedIndex + 21;
                seedCounter = i2 % 128;
                // A record with a different owner still takes the remote offset if its own gap
                // between its two times is within 10 of remoteTime minus localTime. Only a larger
                // drift selects the local offset.
                useLocal = Math.abs(this.remoteTime - this.localTime
                        - (dbJSON.optLong(decodeString(94, 3, (char) 0).intern())
                        - dbJSON.optLong(decodeString(89, 2, (char) 8461).intern()))) > 10;
            }
            long ts;
            // Storing the applied offset on the record makes a later adjust call return false
            // early, so a record is never shifted twice.
            if (useLocal) {
                ts = dbJSON.optLong(decodeString(94, 3, (char) 0).intern()) + this.localOffset;
                dbJSON.put(decodeString(97, 3, (char) 0).intern(), this.localOffset);
            } else {
                ts = dbJSON.optLong(decodeString(89, 2, (char) 8461).intern()) + this.remoteOffset;
                dbJSON.put(decodeString(91, 3, (char) 0).intern(), this.remoteOffset);
            }
            dbJSON.put(StringDecoder.ADJUSTED_TIMESTAMP, ts);
            // Records adjusted without a last-seen reference get an extra false flag.
            if (!this.useLocalClock.booleanValue()) {
                dbJSON.put(decodeString(100, 3, (char) 0).intern(), false);
            }
            if (dbJSON.has(decodeString(103, 3, (char) 45530).intern())) {
                int i3 = seedIndex + 57;
                seedCounter = i3 % 128;
                if (i3 % 2 == 0) {
                    // Always throws; the exception is logged by the handler below
                    ((TimestampAdjuster) null).baseHashCode();
                }
                long shiftedTime;
                if (!useLocal) {
                    int i4 = seedCounter + 13;
                    seedIndex = i4 % 128;
                    shiftedTime = dbJSON.optLong(decodeString(106, 3, (char) 0).intern()) + this.remoteOffset;
                } else {
                    shiftedTime = dbJSON.optLong(decodeString(103, 3, (char) 45530).intern()) + this.localOffset;
                }
                try {
                    dbJSON.put(decodeString(103, 3, (char) 45530).intern(), shiftedTime);
                } catch (JSONException e) {
                    // ignored
                }
            }
            // Only positive nested times are shifted. A missing or zero value leaves the nested
            // object unchanged.
            JSONObject nested = dbJSON.optJSONObject(decodeString(109, 9, (char) 0).intern());
            if (nested != null) {
                Long shiftedTime = null;
                if (!useLocal) {
                    long rawTime = nested.optLong(decodeString(118, 1, (char) 56517).intern());
                    if (rawTime > 0) {
                        shiftedTime = Long.valueOf(rawTime + this.remoteOffset);
                    }
                } else {
                    long rawTime = nested.optLong(decodeString(119, 1, (char) 0).intern());
                    if (rawTime > 0) {
                        int i4 = seedIndex + 99;
                        seedCounter = i4 % 128;
                        shiftedTime = Long.valueOf(rawTime + this.localOffset);
                        int i5 = seedCounter + 85;
                        seedIndex = i5 % 128;
                    }
                }
                if (shiftedTime != null) {
                    try {
                        nested.put(decodeString(119, 1, (char) 0).intern(), shiftedTime);
                    } catch (JSONException e) {
                        // ignored
                    }
                }
            }
            // A pending-touch marker makes the store entry with this entry ID take the adjusted
            // time. The marker is then removed so it is acted on only once.
            if (!dbJSON.has(StringDecoder.PENDING_TOUCH)) {
                return true;
            }
            int i6 = seedIndex + 1;
            seedCounter = i6 % 128;
            this.cache.touchEntry(dbJSON.optString(StringDecoder.ENTRY_ID), ts);
            dbJSON.remove(StringDecoder.PENDING_TOUCH);
            return true;
        } catch (JSONException e) {
            return true;
        } catch (Exception e) {
            String tag = decodeString(0, 28, (char) 0).intern();
            String message = decodeString(61, 25, (char) 12762).intern();
            ErrorLogger.logError(tag, message, e, false);
        }
        return false;
    }

    /**
     * Builds a string of i2 characters starting at table position i. In the branch where the
     * counter is odd, each character is the table entry XORed with its index times decodeKey and
     * with c, cut to 16 bits.
     */
    private static String decodeString(int i, int i2, char c) {
        char[] cArr = new char[i2];
        int i3 = seedCounter + 17;
        seedIndex = i3 % 128;
        int i4 = 0;
        while (i4 < i2) {
            int i5 = seedIndex + 47;
            seedCounter = i5 % 128;
            if ((i5 % 2 == 0 ? 'K' : '1') != 'K') {
                cArr[i4] = (char) (decodeTable[i + i4] ^ (i4 * decodeKey) ^ c);
                i4++;
            } else {
                cArr[i4] = (char) (decodeTable[i >> i4] * (i4 - decodeKey) * c);
                i4 += 34;
            }
        }
        return new String(cArr);
    }

    private int baseHashCode() {
        return super.hashCode();
    }
}
