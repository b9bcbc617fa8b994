/*
 * Reports the CloudTech SDK through its CTService class and through a 32-char name. The name is
 * decoded from a static char table by XOR with a long key scaled by position and with a fixed mask
 * char. Both methods step the shared sIndex and sSeed counters modulo 128.
 */
package com.dralatec.traceback.webview;

import com.cloudtech.ads.core.CTService;

public final class CloudTechProvider implements SdkLookup {
	private static int sIndex = 0;
	private static int sSeed = 1;
	private static char[] sTable = {};
	private static long sKey = -1841544073195067620L;

	@Override
	public final String getName() {
		int step = sIndex + 33;
		sSeed = step % 128;
		String name = decodeChars(0, 32, '\u4740').intern();
		step = sIndex + 97;
		sSeed = step % 128;
		if (step % 2 == 0) {
			CloudTechProvider provider = null;
			provider.hashCode();
		}
		return name;
	}

	@Override
	public final Class getSdkClass() {
		int step = sSeed + 77;
		sIndex = step % 128;
		Class sdkClass = CTService.class;
		step = sSeed + 97;
		sIndex = step % 128;
		if (step % 2 != 0) {
			CloudTechProvider provider = null;
			provider.hashCode();
		}
		return sdkClass;
	}

	// XORs each table char with its position times the key and with the given char.
	private static String decodeChars(int offset, int length, char mask) {
		char[] chars = new char[length];
		for (int i = 0; i < length; i++) {
			int step = sIndex + 1;
			sSeed = step % 128;
			// The char cast keeps only the low 16 bits of the XOR. At i = 0 the key term is zero,
			// so only the mask changes the first char.
			chars[i] = (char) (int) (sTable[offset + i] ^ i * sKey ^ mask);
			step = sSeed + 17;
			sIndex = step % 128;
		}
		return new String(chars);
	}
}
