/*
 * Validates a resident ID number by length, digits, region prefix and a real, past birth date, and
 * for 18 characters also by the weighted check character. A 15-digit number is widened to the
 * 17-digit body by inserting the century "19" after the six-digit region code, so both lengths
 * share the same checks. A 15-digit number passes as soon as its date is valid.
 */
package com.symetor.xuheng.logistics.activity.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Checks a mainland resident ID number: 15 digits, or 17 digits plus a check character.
 */
public class IDCard {

    private static final List<String> PROVINCES = Arrays.asList("11", "12", "13", "14", "15", "21", "22",
            "23", "31", "32", "33", "34", "35", "36", "37", "41", "42", "43", "44", "45", "46", "50", "51",
            "52", "53", "54", "61", "62", "63", "64", "65", "71", "81", "82", "91");
    /**
     * Weight for each of the 17 body digits; the weighted sum modulo 11 indexes CHECK_CODES.
     */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    public static boolean IDCardValidate(String idCard) throws ParseException {
        if (idCard == null) {
            return false;
        }
        String body;
        if (idCard.length() == 15) {
            body = idCard.substring(0, 6) + "19" + idCard.substring(6);
        } else if (idCard.length() == 18) {
            body = idCard.substring(0, 17);
        } else {
            return false;
        }
        if (!body.matches("\\d{17}") || !PROVINCES.contains(body.substring(0, 2))) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Non-lenient parsing rejects dates like month 13 or February 30 instead of rolling them
        // over.
        format.setLenient(false);
        Date birthday;
        try {
            birthday = format.parse(body.substring(6, 14));
        } catch (ParseException e) {
            return false;
        }
        if (birthday.after(new Date()) || Integer.parseInt(body.substring(6, 10)) < 1900) {
            return false;
        }
        if (idCard.length() == 15) {
            return true;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (body.charAt(i) - '0') * WEIGHTS[i];
        }
        // Lower-case 'x' is accepted; a remainder of 2, for example, requires 'X'.
        return Character.toUpperCase(idCard.charAt(17)) == CHECK_CODES.charAt(sum % 11);
    }
}
