/*
 * A single static step that keeps no state. Malformed Base64 or charset errors reach the caller as
 * exceptions.
 */
package belbedex.ibo.fm.belbedex.util.codec;

import android.util.Base64;

/**
 * Decodes the encoded part of "160_" audio URLs: the text is Base64 (standard alphabet, so it
 * never holds "_") of the URL's UTF-8 bytes, each XORed with the key's bytes in turn. Encoding is
 * the same steps reversed (XOR, then Base64).
 */
public class UrlDecoder {

	public static String decode(String encoded, String key) throws Exception {
		byte[] data = Base64.decode(encoded, Base64.DEFAULT);
		byte[] keyBytes = key.getBytes("UTF-8");
		for (int i = 0; i < data.length; i++) {
			// The key repeats. With a 4-byte key, data byte index 4 uses key byte 0, since 4 % 4 =
			// 0.
			data[i] ^= keyBytes[i % keyBytes.length];
		}
		return new String(data, "UTF-8");
	}
}
