package com.ralvelor.opps.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Arithmetic on decimal texts; a null or blank operand counts as 0.
 */
public class MathUtil {

	private static BigDecimal decimal(String value) {
		// The text is trimmed first; text that is not a number throws NumberFormatException.
		return StringUtil.isNull(value) ? BigDecimal.ZERO : new BigDecimal(value.trim());
	}

	public static String add(String a, String b) {
		// toPlainString never uses exponent form: 1E+3 comes out as "1000".
		return decimal(a).add(decimal(b)).toPlainString();
	}

	public static String sub(String a, String b) {
		return decimal(a).subtract(decimal(b)).toPlainString();
	}

	public static String mul(String a, String b) {
		return decimal(a).multiply(decimal(b)).toPlainString();
	}

	/** a / b, rounded half up to the given number of decimals. */
	public static String div(String a, String b, int scale) {
		// A zero or blank divisor throws ArithmeticException. div("1", "3", 2) gives "0.33".
		return decimal(a).divide(decimal(b), scale, RoundingMode.HALF_UP).toPlainString();
	}

	/** a rounded half up to the given number of decimals. */
	public static String round(String a, int scale) {
		return decimal(a).setScale(scale, RoundingMode.HALF_UP).toPlainString();
	}
}
