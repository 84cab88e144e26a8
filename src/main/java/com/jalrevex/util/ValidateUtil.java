/*
 * Accepts only an eleven-digit mobile number that starts with 1 and has 3 to 9 as its second
 * digit.
 */
package com.jalrevex.util;

import java.util.regex.Pattern;

/**
 * 输入校验
 */
public class ValidateUtil {

	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

	public static boolean isMobileNO(String mobile) {
		return MOBILE.matcher(mobile).matches();
	}
}
