package com.zenromex.mobile.newhome.selection.util;

import com.zenromex.mobile.util.Common;

import java.math.BigDecimal;

/**
 * Formats the counts of the community screens (likes, replies, plays, fans, sales) for display:
 * below ten thousand the count shows as it is, from ten thousand on it shows in units of ten
 * thousand with the unit given by each method ("1.2w", "1.2万", "1.2W"). An empty count stays empty.
 */
public class FormatUtil {

    private static final int WAN = 10000;

    /** Like and reply counts: "12", "1.2w". */
    public static String formatLikeAndReply(String num) {
        return format(num, 1, "w");
    }

    /** Counts under a user's name (fans, works, likes): "12", "1.2w". */
    public static String format1w(String num) {
        return format(num, 1, "w");
    }

    /** Play counts: "12", "1.2万". */
    public static String formatLikeAndReplyWan(String num) {
        return format(num, 1, "万");
    }

    /** "Want to go" and play counts: "12", "1.2w". */
    public static String formatWantNum(String num) {
        return format(num, 1, "w");
    }

    /** Sales with the given number of decimals: "12", "1.25万". */
    public static String format1wan(String num, int scale) {
        return format(num, scale, "万");
    }

    /** Counts of the mine page with the given number of decimals: "12", "1.2W". */
    public static String format1W(String num, int scale) {
        return format(num, scale, "W");
    }

    private static String format(String num, int scale, String unit) {
        if (!Common.notEmpty(num)) return "";
        BigDecimal value;
        try {
            value = new BigDecimal(num.trim());
        } catch (NumberFormatException e) {
            return num;
        }
        if (value.compareTo(BigDecimal.valueOf(WAN)) < 0) {
            return value.stripTrailingZeros().toPlainString();
        }
        BigDecimal wan = value.divide(BigDecimal.valueOf(WAN), scale, BigDecimal.ROUND_DOWN);
        return wan.stripTrailingZeros().toPlainString() + unit;
    }
}
