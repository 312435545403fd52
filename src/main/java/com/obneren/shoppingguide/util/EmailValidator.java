/*
 * Checks an email address against one fixed regular expression. A null address returns false
 * instead of throwing.
 */
package com.obneren.shoppingguide.util;

import java.util.regex.Pattern;

/**
 * 邮箱格式校验
 */
public class EmailValidator {

	private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

	/**
	 * @param email 邮箱地址
	 * @return 格式正确返回true
	 */
	public static boolean isValid(String email) {
		return email != null && EMAIL.matcher(email).matches();
	}
}
