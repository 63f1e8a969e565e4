package com.ralvelor.opps.util;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Digests for the suppliers' signatures.
 */
public class EncryptUtil {

	/** The lower-case hex MD5 of the text's UTF-8 bytes. */
	public static String MD5(String text) {
		try {
			// A null text throws NullPointerException.
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			// BigInteger drops leading zeros and %032x pads them back, so a digest starting 0x0f
			// still gives 32 hex characters.
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
