/*
 * Hashes a byte array with MD5 and returns 32 lowercase hex characters; a missing MD5 provider is
 * rethrown as an IOException.
 */
package com.zalvetia.framework;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要, 以小写十六进制字符串返回
 */
public class MD5Util {

	public static String getFileMD5String(byte[] bytes) throws IOException {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(bytes);
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff stops sign extension: byte -1 becomes 255 and prints as "ff".
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IOException(e);
		}
	}
}
