/*
 * Feeds SmartEditText a digit string through setTextEx. It checks that the shown text is split
 * into the pattern's groups with spaces, while getTextEx returns only the digits.
 */
package com.lanmenex.smartlife.common.widget;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmartEditTextTest {

    @Test
    public void phoneNumberIsShownInGroupsAndReadBackPlain() {
        SmartEditText editText = new SmartEditText(RuntimeEnvironment.getApplication());
        editText.setPattern(new int[]{3, 4, 4});
        editText.setTextEx("13812345678");

        assertEquals("138 1234 5678", editText.getText().toString());
        assertEquals("13812345678", editText.getTextEx());

        // a new pattern regroups the same number (as the login screen does on a country change)
        editText.setPattern(new int[]{4, 4, 4, 4, 4});
        editText.setTextEx(editText.getTextEx());
        // 11 digits against groups of 4 fill 4, 4 and 3. The two unused groups add no trailing
        // space.
        assertEquals("1381 2345 678", editText.getText().toString());
    }
}
