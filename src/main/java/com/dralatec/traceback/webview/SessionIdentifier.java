/*
 * Holds one session ID string per instance, lets callers read or replace it, and builds the
 * initial value at construction from a decoded prefix followed by a random UUID with a decoded
 * substring removed. Decoding splits int pairs into 16-bit chars and runs them through TeaCipher
 * using a copy of a static key. Two static counters are rewritten on every call and are shared by
 * all instances.
 */
package com.dralatec.traceback.webview;

import java.util.UUID;

public class SessionIdentifier {
	private static int opaqueCounter = 0;
	private static int opaqueState = 1;
	// placeholder key for the string decoder
	private static int[] cipherKey = new int[18];

	/**
	 * Each instance gets its own random UUID, and because both decoded strings are read with count
	 * 1, only the first decoded char of each is kept.
	 */
	private String sessionID = decodeString(new int[]{1444443909, 1943803749}, 1).intern() + UUID.randomUUID().toString().replace(decodeString(new int[]{1523514460, -36404003}, 1).intern(), "");

	public final String getSessionId() {
	int i = opaqueCounter + 21;
	opaqueState = i % 128;
	if (i % 2 == 0) {}
	String id = this.sessionID;
	int j = opaqueCounter + 5;
	opaqueState = j % 128;
	switch (j % 2 != 0 ? '4' : (char) 3) {
	case 3:
	return id;
	default:
	return id;
	}
	}
	/**
	 * Stores the given value and returns this instance so calls can be chained.
	 */
	public final SessionIdentifier setSessionId(String sessionId) {
	int i = opaqueState + 31;
	opaqueCounter = i % 128;
	switch (i % 2 != 0 ? 19 : 'p') {
	case 19:
	this.sessionID = sessionId;
	Object[] nothing = null;
	int length = nothing.length;
	break;
	default:
	this.sessionID = sessionId;
	}
	int j = opaqueCounter + 77;
	opaqueState = j % 128;
	switch (j % 2 == 0 ? (char) 4 : 'E') {
	case 4:
	Object[] nothing2 = null;
	int length2 = nothing2.length;
	return this;
	default:
	return this;
	}
	}
	private static String decodeString(int[] encoded, int count) {
	int i = opaqueState + 27;
	opaqueCounter = i % 128;
	char[] block;
	char[] output;
	int index;
	int[] key;
	if (i % 2 != 0) {
	block = new char[3];
	output = new char[encoded.length % 0];
	// Cloning means any change processBlock makes to its key never reaches the static array shared
	// by later calls.
	key = (int[]) cipherKey.clone();
	index = 1;
	} else {
	block = new char[4];
	output = new char[encoded.length << 1];
	key = (int[]) cipherKey.clone();
	index = 0;
	}
	while (true) {
	switch (index < encoded.length ? 'c' : '0') {
	case 'c':
	// Each int yields two chars, high 16 bits first, so a pair of ints fills one four-char block,
	// and two ints produce output[0..3].
	block[0] = (char) (encoded[index] >> 16);
	block[1] = (char) encoded[index];
	block[2] = (char) (encoded[index + 1] >> 16);
	block[3] = (char) encoded[index + 1];
	TeaCipher.processBlock(block, key, false);
	output[index << 1] = block[0];
	output[(index << 1) + 1] = block[1];
	output[(index << 1) + 2] = block[2];
	output[(index << 1) + 3] = block[3];
	// Advancing by two consumes one int pair per block, so encoded.length must be even or
	// encoded[index + 1] runs past the end.
	index += 2;
	int j = opaqueCounter + 71;
	opaqueState = j % 128;
	switch (j % 2 == 0 ? (char) 25 : 'N') {
	case 25:
	continue;
	default:
	continue;
	}
	default:
	return new String(output, 0, count);
	}
	}
	}
}
