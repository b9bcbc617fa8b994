/*
 * Provides two SdkLookup implementations, one for each Vungle SDK entry class. Each reports that
 * class as a class literal and a name string that its own private decoder builds at runtime. Each
 * nested class keeps its own static sIndex and sSeed counters, which its methods step modulo 128,
 * and its own static table that only its decoder reads. getName runs the decoder; getSdkClass only
 * returns the class.
 */
package com.dralatec.traceback.webview;

import com.vungle.publisher.VunglePub;
import com.vungle.warren.Vungle;

public final class AdProviders {
	public static final class VungleProvider implements SdkLookup {
		private static int sIndex = 0;
		private static int sSeed = 1;
		private static int[] sTable = {};

		@Override
		public final String getName() {
			int step = sSeed + 91;
			sIndex = step % 128;
			String name = decodeInts(new int[]{}, 24).intern();
			step = sSeed + 41;
			sIndex = step % 128;
			return name;
		}

		@Override
		public final Class getSdkClass() {
			int step = sSeed + 63;
			sIndex = step % 128;
			step = sIndex + 111;
			sSeed = step % 128;
			if (step % 2 == 0) {
				int trap = 14 / 0;
			}
			return Vungle.class;
		}

		// Unpacks pairs of ints into four chars and deciphers each block with the key table.
		private static String decodeInts(int[] input, int outLen) {
			int step = sIndex + 71;
			sSeed = step % 128;
			char[] block = new char[4];
			// Each input int yields two chars, so the output holds twice as many chars as there
			// are ints. The loop reads index and index + 1, so the input is taken two ints at a
			// time.
			char[] output = new char[input.length << 1];
			int[] key = (int[]) sTable.clone();
			step = sSeed + 21;
			sIndex = step % 128;
			int index = 0;
			while (index < input.length) {
				step = sIndex + 1;
				sSeed = step % 128;
				// Each int is split into its high 16 bits and its low 16 bits by the shift and the
				// char cast, so one pair of ints fills one four-char block.
				block[0] = (char) (input[index] >> 16);
				block[1] = (char) input[index];
				block[2] = (char) (input[index + 1] >> 16);
				block[3] = (char) input[index + 1];
				TeaCipher.processBlock(block, key, false);
				// The block from ints index and index + 1 lands at output positions 2*index to
				// 2*index + 3; for example, index 2 fills output[4..7].
				output[index << 1] = block[0];
				output[(index << 1) + 1] = block[1];
				output[(index << 1) + 2] = block[2];
				output[(index << 1) + 3] = block[3];
				index += 2;
				step = sIndex + 65;
				sSeed = step % 128;
			}
			// Only the first outLen decoded chars are kept.
			return new String(output, 0, outLen);
		}
	}

	public static final class VunglePubProvider implements SdkLookup {
		private static int sIndex = 0;
		private static int sSeed = 1;
		private static char[] sTable = {};

		@Override
		public final String getName() {
			int step = sSeed + 107;
			sIndex = step % 128;
			String name;
			if (step % 2 != 0) {
				name = decodeBytes(true, "", new int[]{}).intern();
			} else {
				name = decodeBytes(false, "", new int[]{}).intern();
			}
			step = sIndex + 103;
			sSeed = step % 128;
			if (step % 2 == 0) {
				VunglePubProvider provider = null;
				provider.hashCode();
			}
			return name;
		}

		@Override
		public final Class getSdkClass() {
			int step = sSeed + 77;
			sIndex = step % 128;
			Class sdkClass = VunglePub.class;
			step = sSeed + 63;
			sIndex = step % 128;
			return sdkClass;
		}

		// params: start in table, char count, value to subtract, rotation.
		private static String decodeBytes(boolean reverse, String input, int[] params) {
			try {
				int position = 1;
				int adjustIndex = 0;
				// The bytes of input act as per-char flags; a null input skips the difference step
				// and uses the table chars as they are.
				byte[] flags = (byte[]) (input != null ? input.getBytes("") : input);
				int start = params[0];
				int count = params[1];
				int subtract = params[2];
				int rotation = params[3];
				char[] table = sTable;
				char[] chars = new char[count];
				// Takes count chars from the shared table, starting at params[0].
				System.arraycopy(table, start, chars, 0, count);
				char[] decoded;
				if (flags != null) {
					decoded = new char[count];
					char previous = '\0';
					// Each char is twice its table char, plus 1 when its flag is 1, minus the
					// previous decoded char. For example, table chars 3 and 5 with flags 1 and 0
					// give 7, then 10 - 7 = 3.
					for (int i = 0; i < count; i++) {
						if (flags[i] == 1) {
							decoded[i] = (char) ((chars[i] << 1) + 1 - previous);
						} else {
							decoded[i] = (char) ((chars[i] << 1) - previous);
						}
						previous = decoded[i];
					}
				} else {
					decoded = chars;
				}
				// Rotates left by rotation. For count 5 and rotation 2, abcde becomes cdeab.
				if (rotation > 0) {
					char[] copy = new char[count];
					System.arraycopy(decoded, 0, copy, 0, count);
					System.arraycopy(copy, 0, decoded, count - rotation, rotation);
					System.arraycopy(copy, rotation, decoded, 0, count - rotation);
				}
				char[] result;
				if (reverse) {
					int step = sSeed + 21;
					sIndex = step % 128;
					if (step % 2 != 0) {
						result = new char[count];
					} else {
						result = new char[count];
						position = 0;
					}
					while (position < count) {
						result[position] = decoded[count - position - 1];
						position++;
					}
				} else {
					result = decoded;
				}
				// Lowers every char by params[2] after the rotation and reversal.
				if (subtract > 0) {
					int step = sIndex + 43;
					sSeed = step % 128;
					while (adjustIndex < count) {
						result[adjustIndex] -= params[2];
						adjustIndex++;
					}
				}
				return new String(result);
			} catch (Throwable thrown) {
				throw rethrow(thrown);
			}
		}

		/**
		 * T is inferred at the call site, so the unchecked cast lets any throwable, checked ones
		 * included, leave decodeBytes without a throws clause. The RuntimeException return type
		 * lets callers write throw.
		 */
		private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
			throw (T) thrown;
		}
	}
}
