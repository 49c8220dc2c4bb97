/*
 * Checks which message the ID-card validator gives for each kind of bad 18-character number, and
 * tests the mobile-number check and the masking helpers. An empty string from errorMessage means
 * the number passed.
 */
package com.normetix.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.normetix.common.utils.IdCardUtil;
import com.normetix.common.utils.StringUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The ID-card number and mobile number checks that the login, registration, certification and
 * profile screens rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class IdCardAndPhoneRulesTest {
    @Test
    public void idCardNumbers() {
        assertEquals("", IdCardUtil.errorMessage("11010519491231002X"));
        // A lowercase x is accepted as the check character, just as X is.
        assertEquals("", IdCardUtil.errorMessage("11010519491231002x"));
        assertTrue(IdCardUtil.isRealIDCard("330106198511201231"));
        assertEquals(IdCardUtil.MSG_CHECK_CODE, IdCardUtil.errorMessage("110105194912310021"));
        assertEquals(IdCardUtil.MSG_EMPTY, IdCardUtil.errorMessage(""));
        // One character short: 17 characters.
        assertEquals(IdCardUtil.MSG_LENGTH, IdCardUtil.errorMessage("11010519491231002"));
        // Letters within the first 17 characters fail the format check before any region or date
        // check.
        assertEquals(IdCardUtil.MSG_FORMAT, IdCardUtil.errorMessage("1101051949123100AX"));
        assertEquals(IdCardUtil.MSG_REGION, IdCardUtil.errorMessage("990105194912310021"));
        // 30 February
        assertEquals(IdCardUtil.MSG_BIRTHDAY, IdCardUtil.errorMessage("110105194902300021"));
        assertFalse(IdCardUtil.isRealIDCard("440304199003074519"));
    }

    @Test
    public void phoneNumbers() {
        assertTrue(StringUtil.isPhoneNumber("13812345678"));
        assertTrue(StringUtil.isPhoneNumber("19912345678"));
        // A second digit of 2 is rejected, while 3 and 9 pass.
        assertFalse(StringUtil.isPhoneNumber("12812345678"));
        assertFalse(StringUtil.isPhoneNumber("1381234567"));
        // Spaces are not stripped before the check.
        assertFalse(StringUtil.isPhoneNumber("138 1234 5678"));
        // Null gives false; it does not throw.
        assertFalse(StringUtil.isPhoneNumber(null));
        assertEquals("138****5678", StringUtil.maskPhoneNumber("13812345678"));
        // With true, the masked middle is set off by spaces on both sides.
        assertEquals("138 **** 5678", StringUtil.realmaskPhoneNumber("13812345678", true));
        // The first four and last four of the 18 characters are kept, and the ten between become
        // asterisks.
        assertEquals("1101**********002X", StringUtil.maskIDCardNumber("11010519491231002X"));
    }
}
