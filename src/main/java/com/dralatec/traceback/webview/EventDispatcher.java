/*
 * Routes analytics events to an EventSender, first letting every registered ConnectorEventExpander
 * merge extra fields into the event JSON. sendEvent is the entry point for catalog events. Under a
 * lock on pendingKeys it drops a repeat of the same custom id and event name unless forced or
 * collecting is enabled, then samples by the configured rate. It builds the JSON with
 * EventSender.buildEvent, expands it and hands it to the sender. dispatch instead takes ready-made
 * data, expands it and splits two fields off into a separate object for the sender. The expander
 * set and the key set are per-instance state shared by these paths.
 */
package com.dralatec.traceback.webview;

import com.dralatec.traceback.ConnectorEventExpander;
import com.dralatec.traceback.LogUtils;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class EventDispatcher {
	/**
	 * Keys of events already accepted by sendEvent, built as custom id, a separator and the event
	 * name. Nothing in this class removes a key, so a repeat stays blocked for this object's
	 * lifetime unless it is forced or collecting is enabled.
	 */
	private Set<String> pendingKeys = new HashSet();

	public EventDispatcher(EventSender sender, EventTracker settings) {
		this.sender = sender;
		this.settings = settings;
	}

	private EventTracker settings;
	private EventSender sender;
	private Set<ConnectorEventExpander> expanders = new HashSet();
	private static int sequenceIndex = 0;
	private static int sequenceStep = 1;

	final void dispatch(String eventName, JSONObject data) {
		// Expanders run before the split below, so fields they add under those two names also move
		// into extra.
		expandData(eventName, data);

		// remove returns null for a missing field, and put with a null value stores nothing, so a
		// field absent from data is also absent from extra. Data loses both fields, which changes
		// the caller's object.
		JSONObject extra = new JSONObject();
		try {
			extra.put(StringDecoder.constant20, data.remove(StringDecoder.constant20));
			extra.put(StringDecoder.constant24, data.remove(StringDecoder.constant24));

			int j = sequenceIndex + 15;
			sequenceStep = j % 128;
			if (j % 2 == 0) {}
		} catch (JSONException e) {
		}
		// If a put throws, the catch swallows it and the event is still sent with whatever extra
		// holds so far.
		this.sender.dispatchEvent(eventName, data, extra);

		int i = sequenceIndex + 101;
		sequenceStep = i % 128;
		if (i % 2 == 0) {
			((EventDispatcher) null).superHashCode();
		}
	}

	private void expandData(String eventName, JSONObject data) {
		// Iterates over a copy so that an expander added during an expander's own call cannot
		// break the loop; it takes effect from the next call. Expanders run in HashSet order, not
		// in registration order.
		Set<ConnectorEventExpander> expandersCopy = new HashSet(this.expanders);
		for (ConnectorEventExpander expander : expandersCopy) {
			int i = sequenceStep + 81;
			sequenceIndex = i % 128;

			// Each expander sees data as already merged by the ones before it; a null result adds
			// nothing.
			JSONObject toMerge = expander.getDataToExpand(eventName, data);
			if (i % 2 != 0) {
				((EventDispatcher) null).superHashCode();
			}

			if (toMerge != null) {
				JsonUtils.merge(data, toMerge);
			}
		}
		int i = sequenceStep + 91;
		sequenceIndex = i % 128;
		if (i % 2 != 0) {}
	}

	public final void send(String catalogId, String eventName, String customId, String tag) {
		int i = sequenceStep + 109;
		sequenceIndex = i % 128;
		if (i % 2 != 0) {}

		sendEvent(catalogId, eventName, customId, tag, null, false);

		int j = sequenceStep + 89;
		sequenceIndex = j % 128;
		if (j % 2 != 0) {}
	}

	public final void sendEvent(String catalogId, String eventName,
			String customId, String tag, JSONObject valueObject, boolean force) {
		// The check and the add share one lock, so two threads sending the same key cannot both
		// pass the check.
		synchronized (this.pendingKeys) {
			String key = customId
					+ decodeString((byte) 6, -1959159484, (short) 36, 1515575647, -66)
							.intern() + eventName;

			// A repeat key is let through only when force is true or collecting is enabled;
			// otherwise the call ends here, before any sampling.
			if (((this.pendingKeys.contains(key)) && (!force) && (!this.settings
					.isCollectingEnabled()))) {
				return;
			}

			this.pendingKeys.add(key);
		}

		// An event is kept when a uniform draw scaled to 0–100 falls below the rate; with rate 25,
		// about one event in four passes. With no settings or in debug the bound is 100, and since
		// Math.random() is below 1.0, every event passes. The key was already recorded above even
		// when sampling drops the event.
		if (100.0 * Math.random() < ((this.settings != null)
				&& (!this.settings.isDebug()) ? this.settings.getSampleRate() : 100.0)) {
			JSONObject preFilterData = EventSender.buildEvent(catalogId,
					eventName, customId, tag, valueObject);

			// The same constant name is used to expand and to send, so expanders see the event
			// under the name the sender receives.
			expandData(
					decodeString((byte) 89, -1959159426, (short) -56, 1515575648, -66).intern(),
					preFilterData);

			this.sender.sendEvent(
					decodeString((byte) 89, -1959159426, (short) -56, 1515575648, -66).intern(),
					preFilterData);
		} else {
			// An event dropped by sampling only leaves a debug log entry.
			LogUtils.LogDebug(decodeString((byte) 127, -1959159459, (short) -104, 1515575656, -66).intern(),
					decodeString((byte) -17, -1959159474, (short) -122, 1515575674, -66).intern());
		}
	}

	public final void addExpander(ConnectorEventExpander expander) {
		int i = sequenceIndex + 49;
		sequenceStep = i % 128;
		if (i % 2 == 0) {}

		// Set semantics: adding an expander that equals one already present keeps a single entry.
		this.expanders.add(expander);

		int j = sequenceIndex + 69;
		sequenceStep = j % 128;
		if (j % 2 == 0) {
			((EventDispatcher) null).superHashCode();
		}
	}

	private static short[] shortTable;
	private static byte[] byteTable = {};

	private static int seedA = 1959159542;
	private static int seedB = 65;
	private static int seedC = -1515575647;

	// Decodes a string constant: the first char comes from the base, each further one is
	// derived from the previous char and a table entry read backwards.
	private static String decodeString(byte mask, int base, short delta,
			int index, int skip) {
		int indexBias = 0;
		int written = 1;
		StringBuilder builder = new StringBuilder();

		// A count of -1 means the length is not given by the arguments and is read from the table
		// at index instead.
		int charCount = seedB + skip;
		boolean useIndexBias = charCount == -1;

		if (useIndexBias) {
			if (byteTable != null) {
				int step = sequenceIndex + 105;
				sequenceStep = step % 128;
				if (step % 2 == 0) {
					charCount = (byte) (byteTable[index >> seedC] % seedB);
				} else {
					charCount = (byte) (byteTable[seedC + index] + seedB);
				}
			} else {
				charCount = (short) (shortTable[seedC + index] + seedB);
			}
		}

		if (charCount > 0) {
			int step = sequenceIndex + 123;
			sequenceStep = step % 128;
			int start;
			if (step % 2 == 0) {
				start = (index >>> charCount >> 3) % seedC;
			} else {
				start = index + charCount - 2 + seedC;
			}
			if (useIndexBias) {
				indexBias = 1;
			} else {
				int next = sequenceIndex + 111;
				sequenceStep = next % 128;
				if (next % 2 == 0) {}
			}
			// When the length came from the table, charIndex starts one past the computed start,
			// skipping that length entry.
			int charIndex = indexBias + start;

			// The int sum is cut to 16 bits by the char cast.
			char currentChar = (char) (seedA + base);
			builder.append(currentChar);

			while (written < charCount) {
				int loopStep = sequenceIndex + 113;
				sequenceStep = loopStep % 128;
				if (loopStep % 2 == 0) {}
				if (byteTable != null) {
					// The table entry plus delta is cut to a byte before the XOR with mask, and
					// the result is added to the previous char. Each char therefore depends on all
					// earlier ones, so changing one table entry alters every later char.
					currentChar = (char) (((byte) (byteTable[charIndex] + delta) ^ mask) + currentChar);
				} else {
					currentChar = (char) (((short) (shortTable[charIndex] + delta) ^ mask) + currentChar);
				}
				charIndex--;
				builder.append(currentChar);
				written++;
			}
		}
		return builder.toString();
	}

	private int superHashCode() {
		return super.hashCode();
	}
}
