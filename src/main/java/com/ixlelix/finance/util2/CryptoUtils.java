/*
 * Hashes and encrypts strings. encryptAes pads the text bytes to a multiple of 16 with newline
 * bytes. It then encrypts them with AES in CBC mode, using an IV and key taken from a reshuffled
 * 32-character key, and returns lowercase hex via bytesToHex. md5 returns the hex MD5 digest of a
 * string's bytes.
 */
package com.ixlelix.finance.util2;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加密以及MD5工具类
 */
public class CryptoUtils {

	/**
	 * 使用AES-128-CBC加密模式（无填充，不足16字节的部分以'\n'补齐），
	 * key至少需要32位：前8位和后24位分别反转后拼接，前16位作iv，后16位作密钥
	 * 
	 * @param strMing 明文
	 * @param strKey 密钥
	 * @return 十六进制密文，失败时返回空串
	 */
	public static String encryptAes(String strMing, String strKey) {

		byte[] byteMing = null;
		byte[] byteMi = null;
		String strMi = "";

		if (strMing == null) {
			byteMing = new byte[0];
		} else {
			byteMing = strMing.getBytes();
		}
		// AES加密数据块分组长度必须为128bit,密钥长度可以是128bit、192bit、256bit中的任意一个
		if (byteMing.length % 16 == 0 && byteMing.length != 0) {
			byteMi = Arrays.copyOf(byteMing, byteMing.length);
		} else {
			// For example, 5 bytes become 16, with bytes 5 to 15 set to '\n'. An empty or null
			// text becomes one block of 16 newlines, and a 16-byte text stays as it is.
			byteMi = Arrays.copyOf(byteMing, (byteMing.length / 16 + 1) * 16);

			// fill
			Arrays.fill(byteMi, byteMing.length, (byteMing.length / 16 + 1) * 16, (byte) '\n');
		}

		try {

			// strKey must have at least 32 characters, and only the first 32 are used. A shorter
			// or null key throws here; the exception is printed and "" is returned.
			StringBuffer sb = new StringBuffer(strKey.substring(0, 8));
			sb.reverse();
			StringBuffer sb2 = new StringBuffer(strKey.substring(8, 32));
			sb2.reverse();
			String strNewKey = sb.toString() + sb2.toString();// 密钥分段反转
			byte[] iv = strNewKey.substring(0, 16).getBytes();// 前16byte
			byte[] raw = strNewKey.substring(16, 32).getBytes();// 后16byte

			SecretKeySpec skeySpec = new SecretKeySpec(raw, 0, 16, "AES");
			IvParameterSpec iVspec = new IvParameterSpec(iv, 0, 16);// 初始向量
			Cipher cipher = Cipher.getInstance("AES / CBC / NoPadding");

			cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iVspec);
			byte[] encrypted = cipher.doFinal(byteMi);
			strMi = bytesToHex(encrypted);

		} catch (Exception ex) {
			ex.printStackTrace();

		}

		return strMi;
	}

	public static String bytesToHex(byte[] bytes) {

		char[] hexArray = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
		StringBuffer sb = new StringBuffer("");
		for (int j = 0, len = bytes.length; j < len; j++) {
			// Masking with 0xFF turns negative bytes into 0 to 255, so each byte maps to two
			// digits; for example, -1 gives "ff".
			int v = bytes[j] & 0xFF;
			sb.append(hexArray[v >>> 4]);
			sb.append(hexArray[v & 0x0F]);
		}
		return sb.toString();
	}

	/**
	 * MD5加密
	 * 
	 * @param strMi
	 *            要加密的原始字符串
	 * @return str
	 */
	public static String md5(String strMi) {
		String str = "";

		if (TextUtils.isEmpty(strMi))
			return str;

		MessageDigest md5 = null;

		try {
			md5 = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return str;
		}

		byte[] bytes = md5.digest(strMi.getBytes());
		for (byte b : bytes) {
			// toHexString drops leading zeros, so single digits are padded; for example, 0x0a
			// gives "0a". The result is therefore always 32 characters.
			String s = Integer.toHexString(b & 0xFF);
			if (s.length() == 1) {
				s = "0" + s;
			}
			str += s;
		}

		return str;
	}
}
