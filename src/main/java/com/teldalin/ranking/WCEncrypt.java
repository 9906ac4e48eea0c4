package com.teldalin.ranking;

import java.io.UnsupportedEncodingException;

/**
 * Keyed, reversible encoding of the user id sent to the server as uid: each byte is XORed with a
 * key stream seeded by m_nC2Key and written as two upper-case hex digits (safe in a URL). The
 * server decodes uid with the same key.
 */
public class WCEncrypt {
	/**
	 * Must equal the server's key, or the server cannot read uid.
	 */
	public int m_nC2Key = 0x3C5A91E7;

	public String Encrypt(byte[] data, int key) {
		StringBuilder sb = new StringBuilder();
		int x = key;
		for (int i = 0; i < data.length; i++) {
			// The state advances before each byte, so the first byte uses next(key), not key. int
			// overflow wraps in Java, giving the same stream on every device.
			x = next(x);
			// Bits 16 to 23 of the state are XORed into the byte; & 0xFF stops a negative byte
			// from printing more than two digits.
			sb.append(String.format("%02X", (data[i] ^ (x >>> 16)) & 0xFF));
		}
		return sb.toString();
	}

	/** data holds the hex text Encrypt gave; "" when it is not such a text. */
	public String Decrypt(byte[] data, int key) {
		// Two hex digits per byte, so an odd length cannot be Encrypt's output.
		if (data.length % 2 != 0)
			return "";
		byte[] out = new byte[data.length / 2];
		int x = key;
		for (int i = 0; i < out.length; i++) {
			// Character.digit accepts both upper- and lower-case digits.
			int hi = Character.digit(data[2 * i], 16), lo = Character.digit(data[2 * i + 1], 16);
			if (hi < 0 || lo < 0)
				return "";
			x = next(x);
			// Same key stream as Encrypt, so XORing again restores the byte.
			out[i] = (byte) (((hi << 4) | lo) ^ (x >>> 16));
		}
		try {
			return new String(out, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return "";
		}
	}

	private static int next(int x) {
		return x * 1103515245 + 12345;
	}
}
