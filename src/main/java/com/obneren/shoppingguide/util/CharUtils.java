/*
 * Two small conversions: an int narrowed to a char, and the sum of a string's encoded bytes.
 */
package com.obneren.shoppingguide.util;

public class CharUtils {
	
	
	/**
	 * 将int型数据转成char类型
	 * @param data
	 * @return
	 */
	public static char intToChar(int data) {
		
		// Keeps only the low 16 bits, so 65601 becomes 65.
		return (char)data;
		
	}
	
	/**
	 * 计算String数据各字节之和
	 * @param keydata
	 * @return
	 */
	public static int sumBytes(String keydata) {
		
		byte byte_data[] = keydata.getBytes();

		int sum_data = 0;
		
		for (int b = 0; b < byte_data.length; b++) {

			// Java bytes are signed, so bytes above 127 add negative values; getBytes uses the
			// default charset.
			sum_data = sum_data + (int)byte_data[b];

		}
		
		return sum_data;
		
	}

}
