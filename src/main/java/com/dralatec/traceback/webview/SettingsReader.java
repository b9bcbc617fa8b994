/*
 * Reads two boolean flags from the JSON of the RemoteConfig set as parent: one defaults to true
 * and the other to false when its key is absent. The keys come from a table-based decoder that
 * reads its input in reverse and subtracts a fixed shift from each table entry. Checked exceptions
 * from that decoder surface unchecked through sneakyThrow.
 */
package com.dralatec.traceback.webview;

public final class SettingsReader extends JsonConfigBase {
	private final boolean cachedFlag = true;
	private final boolean reportingEnabled = true;

	/**
	 * setParent comes from JsonConfigBase, and getJson below reads through it.
	 */
	public SettingsReader(RemoteConfig config) {
		this.setParent(config);
	}


	public final boolean getDefaultBooleanSetting() {
		int step = sequenceOffset + 93;
		sequenceCounter = step % 128;
		if (step % 2 != 0) {}
		// optBoolean returns the fallback true when the key is missing or its value can't be read
		// as a boolean, so the setting is on by default.
		boolean setting = this.getJson().optBoolean(decodeString(127, null, null, "").intern(), true);
		int next = sequenceCounter + 23;
		sequenceOffset = next % 128;
		if (next % 2 == 0) {
			int trap = 38 / 0;
		}
		return setting;
	}

	public final boolean getBooleanSetting() {
		int step = sequenceOffset + 63;
		sequenceCounter = step % 128;
		if (step % 2 != 0) {
			// Both branches read the same key with the same false default.
			return getJson().optBoolean(decodeString(75, null, null, "").intern(), false);
		}
		return getJson().optBoolean(decodeString(75, null, null, "").intern(), false);
	}

	// Branch counters of the string decoder
	private static int sequenceCounter = 0;
	private static int sequenceOffset = 1;
	private static char[] decodeTable = {};
	private static boolean useTable = true;
	private static int charLimit = 126;
	private static boolean useFallback = true;

	// Decodes an encoded string constant through the lookup table, reading the input backwards.
	private static String decodeString(int offset, String chars, int[] codes,
			String encoded) {
		try {
			byte[] bytes;
			if (encoded != null) {
				int step = sequenceOffset + 65;
				sequenceCounter = step % 128;
				if (step % 2 != 0) {
					// ISO-8859-1 maps each char up to 255 to exactly one byte, so bytes has one
					// entry per input char.
					bytes = encoded.getBytes("ISO-8859-1");
					((SettingsReader) null).superHashCode();
				} else {
					bytes = encoded.getBytes("ISO-8859-1");
				}
			} else {
				bytes = null;
			}

			char[] charArray;
			if (chars != null) {
				int step = sequenceCounter + 113;
				sequenceOffset = step % 128;
				charArray = chars.toCharArray();
				if (step % 2 == 0) {
					int length = ((Object[]) null).length;
				}
			} else {
				charArray = null;
			}

			char[] table = decodeTable;
			int shift = charLimit;
			String result;
			// Three input modes exist: the encoded string's bytes, the chars string or the codes
			// array. The static flags choose which one a call reads.
			if (useFallback) {
				int length = bytes.length;
				char[] decoded = new char[length];
				int i = 0;
				while (i < length) {
					// Input is read from its last element. Java bytes are signed, so an input char
					// above 127 gives a negative byte, and the offset is added before indexing:
					// byte 65 with offset 127 reads table[192], then shift is subtracted.
					decoded[i] = (char) (table[bytes[length - 1 - i] + offset] - shift);
					i++;
					int step = sequenceCounter + 47;
					sequenceOffset = step % 128;
					if (step % 2 == 0) {}
				}
				result = new String(decoded);
			} else {
				if (useTable) {
					int length = charArray.length;
					char[] decoded = new char[length];
					int i = 0;
					while (i < length) {
						// Same reversed walk over the chars, but here the offset is subtracted
						// before indexing.
						decoded[i] = (char) (table[charArray[length - 1 - i] - offset] - shift);
						i++;
						int step = sequenceCounter + 25;
						sequenceOffset = step % 128;
						if (step % 2 == 0) {}
					}
					return new String(decoded);
				}
				int length = codes.length;
				char[] decoded = new char[length];
				int i = 0;
				while (i < length) {
					decoded[i] = (char) (table[codes[length - 1 - i] - offset] - shift);
					i++;
				}
				return new String(decoded);
			}
			return result;
		} catch (Throwable thrown) {
			// getBytes declares UnsupportedEncodingException; sneakyThrow lets it and any other
			// Throwable propagate without a throws clause.
			throw sneakyThrow(thrown);
		}
	}

	private static <T extends Throwable> RuntimeException sneakyThrow(
			Throwable t) throws T {
		// The cast to T is erased at runtime, so the original throwable is thrown unchanged. The
		// method never returns, and the caller's throw only satisfies the compiler.
		throw (T) t;
	}

	private int superHashCode() {
		return super.hashCode();
	}
}
