package com.obneren.shoppingguide.util;

import java.math.BigDecimal;
import java.util.Random;

/**
 * 价格、数值与字符串工具
 */
public class PriceFormatter {

	/**
	 * 详情页的价格显示，与列表相同
	 * 
	 * @param price 价格
	 * @return 去掉小数末尾0的价格
	 */
	public static String format(String price) {
		return formatPrice(price);
	}

	/**
	 * 去掉价格小数末尾的0，例如 19.90 显示为 19.9，20.00 显示为 20；不是数字时原样返回
	 * 
	 * @param price 价格
	 * @return 显示用的价格
	 */
	public static String formatPrice(String price) {
		if (price == null || !price.trim().matches("\\d+(\\.\\d+)?")) {
			return price;
		}
		return new BigDecimal(price.trim()).stripTrailingZeros().toPlainString();
	}

	/**
	 * float四舍五入为int
	 */
	public static int toInt(float value) {
		return Math.round(value);
	}

	/**
	 * 生成指定长度的随机数字串（无设备号时作为虚拟IMEI）
	 * 
	 * @param length 长度
	 * @return 随机数字串
	 */
	public static String generateRandomString(int length) {
		Random random = new Random();
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < length; i++) {
			builder.append(random.nextInt(10));
		}
		return builder.toString();
	}
}
