package com.normetix.common.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.regex.Pattern;

/**
 * Text rules shared by the screens: the mobile number check, masking and grouping of phone and
 * ID-card numbers, money and birthday formats.
 */
public class StringUtil {
    /**
     * A mainland mobile number: 11 digits, 1 then 3-9.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isPhoneNumber(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    /**
     * 13812345678 → 138****5678; anything that is not 11 characters long comes back unchanged.
     */
    public static String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() != 11) {
            return phone == null ? "" : phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * The masked number, in groups of 3-4-4 separated by spaces when withSpaces is set:
     * 13812345678 → 138 **** 5678.
     */
    public static String realmaskPhoneNumber(String phone, boolean withSpaces) {
        String masked = maskPhoneNumber(phone);
        return withSpaces ? phoneFormat(masked) : masked;
    }

    /**
     * Groups an 11-character number 3-4-4 with spaces: 13812345678 → 138 1234 5678.
     */
    public static String phoneFormat(String phone) {
        if (phone == null || phone.length() != 11) {
            return phone == null ? "" : phone;
        }
        return phone.substring(0, 3) + " " + phone.substring(3, 7) + " " + phone.substring(7);
    }

    /**
     * Keeps the first 4 and last 4 characters: 110101199003074514 → 1101**********4514.
     */
    public static String maskIDCardNumber(String number) {
        if (TextUtils.isEmpty(number) || number.length() <= 8) {
            return number == null ? "" : number;
        }
        StringBuilder builder = new StringBuilder(number.substring(0, 4));
        for (int i = 4; i < number.length() - 4; i++) {
            builder.append('*');
        }
        return builder.append(number.substring(number.length() - 4)).toString();
    }

    /**
     * 19900307 → 1990-03-07; other text is returned as it is.
     */
    public static String birthdayFormat(String birthday) {
        if (birthday == null || !birthday.matches("\\d{8}")) {
            return birthday;
        }
        return birthday.substring(0, 4) + "-" + birthday.substring(4, 6) + "-" + birthday.substring(6);
    }

    public static boolean canStringTransformToInteger(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        try {
            Integer.parseInt(text.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Two decimals, rounded half up: 12.5 → 12.50, 0.125 → 0.13.
     */
    public static String doubleToStringPointSaveTwo(double value) {
        return new BigDecimal(Double.toString(value)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * The object as JSON.
     */
    public static String toString(Object object) {
        return GsonFactory.newGson().toJson(object);
    }
}
