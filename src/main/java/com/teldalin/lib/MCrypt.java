package com.teldalin.lib;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128/CBC with a fixed key and IV shared with the server (the secr2 value of the version
 * check). The UTF-8 text is padded with zero bytes to the block size; decrypt drops them again.
 * Cipher text travels as lower-case hex.
 */
public class MCrypt {
	private static final String IV = "gt3IvSpec0918ab7";
	private static final String KEY = "gt3KeySpec5274cd";

	/**
	 * The 16-character strings give the 16 bytes that AES-128 and CBC need.
	 */
	private IvParameterSpec ivspec = new IvParameterSpec(IV.getBytes());
	private SecretKeySpec keyspec = new SecretKeySpec(KEY.getBytes(), "AES");

	public byte[] encrypt(String text) throws Exception {
		byte[] plain = text.getBytes("UTF-8");
		// Rounds up to a whole block: 20 bytes become 32, 16 stay 16, and empty text gives no
		// block.
		byte[] padded = new byte[(plain.length + 15) / 16 * 16];
		System.arraycopy(plain, 0, padded, 0, plain.length);
		Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
		cipher.init(Cipher.ENCRYPT_MODE, keyspec, ivspec);
		return cipher.doFinal(padded);
	}

	public byte[] decrypt(String code) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
		cipher.init(Cipher.DECRYPT_MODE, keyspec, ivspec);
		byte[] out = cipher.doFinal(hexToBytes(code));
		int n = out.length;
		// Every trailing zero byte is dropped, so plain text that itself ends in zero bytes loses
		// them.
		while (n > 0 && out[n - 1] == 0)
			n--;
		byte[] trimmed = new byte[n];
		System.arraycopy(out, 0, trimmed, 0, n);
		return trimmed;
	}

	public static String bytesToHex(byte[] data) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < data.length; i++)
			sb.append(String.format("%02x", data[i] & 0xFF));
		return sb.toString();
	}

	private static byte[] hexToBytes(String str) {
		// A trailing odd character is ignored, and a non-hex pair throws NumberFormatException.
		int len = str.length() / 2;
		byte[] buffer = new byte[len];
		for (int i = 0; i < len; i++)
			buffer[i] = (byte) Integer.parseInt(str.substring(i * 2, i * 2 + 2), 16);
		return buffer;
	}
}
