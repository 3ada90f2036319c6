package com.pelmedor.gold.util;

public class EditUtil {
    /** A gold amount with thousands separators: "1234567" gives "1,234,567"; other text is kept. */
    public static String goldFormat(String amount) {
        // A leading minus is allowed: "-1234" gives "-1,234".
        if (amount == null || !amount.matches("-?\\d+")) {
            return amount;
        }
        // US locale fixes the separator to a comma. Digits beyond long range throw
        // NumberFormatException.
        return String.format(java.util.Locale.US, "%,d", Long.parseLong(amount));
    }
}
