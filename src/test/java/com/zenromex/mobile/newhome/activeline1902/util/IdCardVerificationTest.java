/*
 * Feeds sample numbers to IdCardVerification.isIdValidate and checks its verdicts.
 */
package com.zenromex.mobile.newhome.activeline1902.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The ID-number rule that a traveller's "身份证" must pass before a route is booked. */
public class IdCardVerificationTest {

    @Test
    public void acceptsNumbersWithTheirCheckCharacter() {
        assertTrue(IdCardVerification.isIdValidate("11010519491231002X"));
        // The final check character may be upper- or lower-case, and the fifteen-digit form is
        // also accepted.
        assertTrue(IdCardVerification.isIdValidate("11010519491231002x"));
        assertTrue(IdCardVerification.isIdValidate("440524188001010014"));
        assertTrue(IdCardVerification.isIdValidate("110105491231002"));
    }

    @Test
    public void refusesWrongCheckDateLengthOrLetters() {
        assertFalse(IdCardVerification.isIdValidate("110105194912310021"));
        assertFalse(IdCardVerification.isIdValidate("110105194902300020"));
        // Seventeen characters is refused, and a null argument must give false rather than throw.
        assertFalse(IdCardVerification.isIdValidate("11010519491231002"));
        assertFalse(IdCardVerification.isIdValidate("1101051949123100AX"));
        assertFalse(IdCardVerification.isIdValidate(null));
    }
}
