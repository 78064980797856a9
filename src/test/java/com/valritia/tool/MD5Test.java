/*
 * Compares MD5.toMD5 with MessageDigest: the uppercase hex of text, and of bytes hashed once plus
 * the given number of extra rounds.
 */
package com.valritia.tool;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.MessageDigest;

@RunWith(RobolectricTestRunner.class)
public class MD5Test {
	static String hex(byte[] b) {
		StringBuilder s = new StringBuilder();
		for (byte x : b) {
			// Two uppercase digits per byte, sign ignored: -2 gives FE.
			s.append(String.format("%02X", x));
		}
		return s.toString();
	}

	@Test
	public void hexOfTextAndOfBytesWithExtraRounds() throws Exception {
		MessageDigest md = MessageDigest.getInstance("MD5");
		byte[] once = md.digest("极速赛车".getBytes());
		assertEquals(hex(once), MD5.toMD5("极速赛车"));
		byte[] data = {0, 1, -2, 127, -128};
		assertEquals(hex(md.digest(md.digest(data))), MD5.toMD5(data, 1));
	}
}
