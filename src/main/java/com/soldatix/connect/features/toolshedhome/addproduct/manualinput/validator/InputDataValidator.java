/*
 * Checks the check digit of a 25-character HID: every second character is weighted by three, and
 * the result is compared with the final digit.
 */
package com.soldatix.connect.features.toolshedhome.addproduct.manualinput.validator;

import android.text.TextUtils;

public class InputDataValidator {

    /**
     * A character's value is its index here: '0' to '9' give 0 to 9, and 'A' to 'Z' give 10 to 35.
     */
    public static final String ALPHA_NUMERIC_TEXT = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    public static boolean isValidChecksumOfHid(String hid){
        if(TextUtils.isEmpty(hid) || hid.length() != 25){
            return false;
        }

        char lastCharacterInHid = hid.charAt(24);
        if(!Character.isDigit(lastCharacterInHid)){
            return false;
        }

        hid = hid.toUpperCase();
        int sum = 0;
        for(int i=0; i < hid.length()-1; i++){
            // Characters at odd indexes count triple. For example, a sum of 47 gives 47 % 10 = 7,
            // so the last digit must be 10 - 7 = 3, while a sum of 50 expects 0.
            int it = ALPHA_NUMERIC_TEXT.indexOf(hid.charAt(i));
            if (i % 2 != 0) {
                it *= 3;
            }
            sum += it;
        }

        int modValue = sum % 10;
        String targetChecksum = String.valueOf(modValue == 0 ? modValue : 10 - modValue);
        return targetChecksum.equals(String.valueOf(lastCharacterInHid));
    }
}
