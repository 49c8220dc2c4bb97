/*
 * Checks an 18-character identity number in a fixed order (emptiness, length, character format,
 * region, birth date, check character) and returns the message constant of the first check that
 * fails, or an empty string. isRealIDCard only tests that result for emptiness. The later checks
 * rely on the format check having passed, because they parse or index characters they assume are
 * digits.
 */
package com.normetix.common.utils;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

/**
 * Checks a mainland China resident identity card number (GB 11643-1999, 18 characters): the
 * province code, the birth date and the ISO 7064 MOD 11-2 check character.
 */
public class IdCardUtil {
    public static final String MSG_EMPTY = "请输入身份证号码";
    public static final String MSG_LENGTH = "身份证号码应为18位";
    public static final String MSG_FORMAT = "身份证号码前17位应为数字，最后一位应为数字或X";
    public static final String MSG_REGION = "身份证号码的地区编码无效";
    public static final String MSG_BIRTHDAY = "身份证号码的出生日期无效";
    public static final String MSG_CHECK_CODE = "身份证号码校验位错误";

    /**
     * Weight of each of the first 17 digits, index for index; checkCode takes the weighted sum mod
     * 11 as the index into CHECK_CODES.
     */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /**
     * Indexed by the remainder 0 to 10: remainder 0 gives '1', 2 gives 'X', 10 gives '2'.
     */
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
    private static final Set<String> PROVINCE_CODES = new HashSet<>(Arrays.asList(
            "11", "12", "13", "14", "15", "21", "22", "23", "31", "32", "33", "34", "35", "36", "37",
            "41", "42", "43", "44", "45", "46", "50", "51", "52", "53", "54", "61", "62", "63", "64",
            "65", "71", "81", "82", "83", "91"));

    /**
     * Empty for a valid number, else what is wrong with it (the first fault found).
     */
    public static String errorMessage(String number) {
        if (TextUtils.isEmpty(number)) {
            return MSG_EMPTY;
        }
        if (number.length() != 18) {
            return MSG_LENGTH;
        }
        // All 17 leading characters must be digits, so that checkCode and the birthday parse never
        // meet a non-digit; a lower-case x passes here.
        if (!number.substring(0, 17).matches("\\d{17}") || !number.substring(17).matches("[0-9Xx]")) {
            return MSG_FORMAT;
        }
        if (!PROVINCE_CODES.contains(number.substring(0, 2))) {
            return MSG_REGION;
        }
        // Characters 6 to 13 (the substring end is exclusive) are read as yyyyMMdd.
        if (!isValidBirthday(number.substring(6, 14))) {
            return MSG_BIRTHDAY;
        }
        // Upper-casing the last character lets a trailing 'x' match a computed 'X'.
        if (Character.toUpperCase(number.charAt(17)) != checkCode(number)) {
            return MSG_CHECK_CODE;
        }
        return "";
    }

    public static boolean isRealIDCard(String number) {
        return TextUtils.isEmpty(errorMessage(number));
    }

    /**
     * The check character of the first 17 digits.
     */
    static char checkCode(String number) {
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // The weights add up to 100, so the sum is at most 900. For example, a sum of 13 gives
            // 13 % 11 = 2, which is 'X'.
            sum += (number.charAt(i) - '0') * WEIGHTS[i];
        }
        return CHECK_CODES[sum % 11];
    }

    /**
     * yyyyMMdd, a real calendar day from 1900-01-01 up to today.
     */
    private static boolean isValidBirthday(String yyyyMMdd) {
        int year = Integer.parseInt(yyyyMMdd.substring(0, 4));
        int month = Integer.parseInt(yyyyMMdd.substring(4, 6));
        int day = Integer.parseInt(yyyyMMdd.substring(6, 8));
        // Only the lower bounds are checked here; the day's upper bound depends on the month and
        // year and is checked against the calendar below.
        if (year < 1900 || month < 1 || month > 12 || day < 1) {
            return false;
        }
        Calendar calendar = Calendar.getInstance();
        // The calendar is cleared so that the current time of day does not carry over, and it is
        // set to day 1 so that getActualMaximum sees the right month: February 2023 allows 28 days
        // and February 2024 allows 29.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        if (day > calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            return false;
        }
        calendar.set(Calendar.DAY_OF_MONTH, day);
        // The birth day at midnight is compared with the current moment, so today passes and any
        // later day fails.
        return !calendar.after(Calendar.getInstance());
    }
}
