package com.obneren.shoppingguide.util;

import android.util.Base64;

public class Rc4Utils {

	/**
	 * base64 编码
	 * 
	 * @param input 需要编码的内容
	 * @return 编码后的内容
	 */
	private static String base64Encode(byte[] input) {
		
		// Base64.DEFAULT breaks lines every 76 characters and ends with a newline.
		String base64Data = Base64.encodeToString(input, Base64.DEFAULT);
		
		return base64Data;
		
	}
	
	/**
	 * 加密算法步骤--->配置密钥
	 * 
	 * @param strKey 加密密钥
	 * @return 初始化后的状态表, 密钥为空时返回null
	 */
	private static byte[] rc4KeySchedule(String strKey) {

		byte[] initKey = null;
		byte[] key = strKey.getBytes();
		
		byte[] state = new byte[256]; // 256字节状态表

		// 默认状态表
		for (int i = 0; i < 256; i++) {
			state[i] = (byte) i;
		}

		int j = 0, t = 0;
		// An empty key gives null instead of a state table.
		if (key == null || key.length == 0) {
			initKey = null;
		} else {
			for (int i = 0; i < 256; i++) {
				// & 0xFF reads bytes as unsigned 0–255. t cycles through the key bytes.
				j = (j + ((key[t] & 0xFF) + (state[i] & 0xFF))) & 0xFF;
				byte temp = state[i];
				state[i] = state[j];
				state[j] = temp;
				t = (t + 1) % key.length;
			}
			initKey = state;
		}
		
		return initKey;
		
	}

	/**
	 * 将字符串中的字符按字节进行加密
	 * 
	 * @param aInput 加密内容
	 * @param aKey 加密密钥
	 * @return byte[] 返回加密后的内容
	 */
	public static byte[] rc4Encrypt(String aInput, String aKey) {
		
		if (aInput == null || aKey == null) {
			return null;
		}
		
		// getBytes uses the platform default charset, so the output depends on it.
		byte[] data = aInput.getBytes();
		
		return rc4Crypt(data, aKey);
		
	}

	/**
	 * 加密算法操作步骤
	 * 
	 * @param aInput 要加密的内容
	 * @param aKey  加密的密钥
	 * @return byte[] 返回加密后的内容
	 */
	private static byte[] rc4Crypt(byte[] aInput, String aKey) {
		// A fresh table is built on each call, so the same key and input always give the same
		// bytes.
		byte[] keyBoxFirst = rc4KeySchedule(aKey);
		byte[] out = new byte[aInput.length];

		for (int j = 0, i = 0, t = 0, k = 0; k < aInput.length; k++) {
			i = (i + 1) & 0xFF;
			j = (j + (keyBoxFirst[i] & 0xFF)) & 0xFF;

			byte temp = keyBoxFirst[i];
			keyBoxFirst[i] = keyBoxFirst[j];
			keyBoxFirst[j] = temp;

			t = ((keyBoxFirst[i] & 0xFF) + (keyBoxFirst[j] & 0xFF)) & 0xFF;
			// Output is input XOR keystream. Running rc4Crypt again with the same key restores the
			// input.
			out[k] = (byte) (aInput[k] ^ keyBoxFirst[t]);
		}
		return out;
	}

	/**
	 * 调用rc4Encrypt加密后进行base64编码
	 * 
	 * @param aInput 需要加密的内容
	 * @param aKey  加密密钥
	 * @return base64编码后的加密内容
	 */
	public static String rc4EncryptToBase64(String aInput, String aKey) {
		if (aInput == null || aKey == null) {
			return null;
		}
		return base64Encode(rc4Encrypt(aInput, aKey));
	}

}
