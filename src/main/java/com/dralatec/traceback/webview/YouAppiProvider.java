/*
 * Reports the YouAPPi SDK through its class literal and through a name decoded from a string
 * argument. The decoder shifts each char by a fixed amount, rotates the result left, then reverses
 * it. Static counters are stepped modulo 128 along the way.
 */
package com.dralatec.traceback.webview;

import com.youappi.sdk.YouAPPi;

public final class YouAppiProvider
	implements SdkLookup
{
	private static int sIndex = 0;
	private static int sSeed = 1;
	private static int sOffset = 196;

	@Override
	public final String getName()
	{
		int step = sSeed + 113;
		sIndex = step % 128;
		// Decodes 23 chars with a rotation of 14, reversal on, and a shift of 291.
		String name = decodeString(14, true, 23, "", 291).intern();
		step = sSeed + 51;
		sIndex = step % 128;
		if (step % 2 != 0)
		{
			int trap = 76 / 0;
		}
		return name;
	}

	@Override
	public final Class getSdkClass()
	{
		int step = sSeed + 69;
		sIndex = step % 128;
		Class sdkClass;
		if (step % 2 != 0)
		{
			sdkClass = YouAPPi.class;
			YouAppiProvider provider = null;
			provider.hashCode();
		}
		else
		{
			sdkClass = YouAPPi.class;
		}
		return sdkClass;
	}

	// Shifts each char, then optionally rotates and reverses the result.
	private static String decodeString(int rotation, boolean reverse, int length, String input, int shift)
	{
		int step = sIndex + 49;
		sSeed = step % 128;
		if (step % 2 == 0)
		{
			YouAppiProvider provider = null;
			provider.hashCode();
		}
		char[] source = input != null ? input.toCharArray() : null;
		char[] shifted = new char[length];
		for (int i = 0; i < length; i++)
		{
			step = sSeed + 69;
			sIndex = step % 128;
			// The net change per char is shift minus sOffset, so 291 - 196 = 95 here. The char
			// arithmetic wraps modulo 65536.
			shifted[i] = (char) (source[i] + shift);
			shifted[i] -= sOffset;
		}
		// Rotates left by rotation. With length 23 and rotation 14, the char at position 14 moves
		// to position 0.
		if (rotation > 0)
		{
			step = sSeed + 101;
			sIndex = step % 128;
			char[] copy = new char[length];
			System.arraycopy(shifted, 0, copy, 0, length);
			System.arraycopy(copy, 0, shifted, length - rotation, rotation);
			System.arraycopy(copy, rotation, shifted, 0, length - rotation);
		}
		char[] result;
		// Reversal runs after the rotation, so the two steps must stay in this order to give the
		// same result.
		if (reverse)
		{
			result = new char[length];
			for (int i = 0; i < length; i++)
			{
				result[i] = shifted[length - i - 1];
			}
		}
		else
		{
			result = shifted;
		}
		return new String(result);
	}
}
