/*
 * Holds assorted helpers: phone-number filtering, reflective field-by-field equality,
 * null-tolerant hashing, and a check of whether the device model name contains "tattoo". The
 * equals method compares each declared field through fieldEquals. isTattoo caches its answer in
 * the public static IS_MODEL_TATTOO, so Build.MODEL is read only until a yes or no has been
 * stored.
 */
package com.rentetor.util;

import android.os.Build;

import java.lang.reflect.Field;

public class SuperUtil {
	public static final int IS_MODEL_TATTOO_UNDEFINED = 0;
	public static final int IS_MODEL_TATTOO_YES = 1;
	public static final int IS_MODEL_TATTO_NO = 2;

	public static int IS_MODEL_TATTOO = IS_MODEL_TATTOO_UNDEFINED;

	/**
	 * 过滤出一串数字
	 */
	public static String processCellphone(String cellphone) {
		// Keeps only digits and '+'. For example, "+86 (138) 000-1111" becomes "+861380001111",
		// and null yields "".
		return cellphone == null ? "" : cellphone.replaceAll("[^\\d\\+]", "");
	}

	public static boolean equals(Object obj1, Object obj2) {
		boolean result = true;

		if (obj1 != obj2) { // Not the same reference
			if (obj1 == null || obj2 == null) { // At least one is null
				result = false;
			} else if (obj1.getClass() != obj2.getClass()) {
				// The class type is not the same
				result = false;
			} else {
				// Compare the two objects' values of each declared field
				Field[] fields = obj1.getClass().getDeclaredFields();

				// Only fields declared directly by the runtime class are compared, not inherited
				// ones. setAccessible lets private fields be read, and the loop stops at the first
				// field pair that differs.
				for (int i = 0; i < fields.length; i++) {
					fields[i].setAccessible(true);
					try {
						if (!fieldEquals(fields[i].get(obj1), fields[i].get(obj2))) {
							result = false;
							break;
						}
					} catch (IllegalAccessException e) {
						throw new IllegalStateException(e);
					}
				}
			}
		}

		return result;
	}

	public static boolean fieldEquals(Object obj1, Object obj2) {
		boolean result = true;

		if (obj1 != obj2) { // Not the same reference
			if (obj1 == null || obj2 == null) { // At least one is null
				result = false;
			} else {
				// Call custom class's equals method
				result = obj1.equals(obj2);
			}
		}

		return result;
	}

	public static int hashCode(Object obj) {
		return obj == null ? 0 : obj.hashCode();
	}

	public static boolean isTattoo() {
		// IS_MODEL_TATTOO is public and not final, so setting it to YES or NO beforehand skips the
		// model lookup entirely.
		if (IS_MODEL_TATTOO == IS_MODEL_TATTOO_YES) {
			return true;
		} else if (IS_MODEL_TATTOO == IS_MODEL_TATTO_NO) {
			return false;
		} else {
			String model = Build.MODEL;
			model = model.toLowerCase();
			if (StringUtil.isNotEmpty(model)) {
				if (model.indexOf("tattoo") != -1) {
					IS_MODEL_TATTOO = IS_MODEL_TATTOO_YES;
					return true;
				} else {
					IS_MODEL_TATTOO = IS_MODEL_TATTO_NO;
					return false;
				}
			} else {
				IS_MODEL_TATTOO = IS_MODEL_TATTO_NO;
				return false;
			}
		}
	}
}
