/*
 * Converts server date strings, Date objects and epoch millis into formatted strings or millis.
 * Every string input goes through parse, which tries the three patterns in order and takes the
 * first one that succeeds. A new SimpleDateFormat is built on each call, so no formatter instance
 * is shared between callers.
 */
package com.weldano.sunmobile.utils.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具, 服务端日期字符串格式为 yyyy-MM-dd HH:mm:ss (也接受只到分钟或只有日期的写法)
 */
public class DateUtil {
    private static final String[] PARSE_FORMATS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    /**
     * 解析日期字符串, 无法解析时返回null
     */
    private static Date parse(String strDate) {
        if (StrUtil.isEmpty(strDate)) {
            return null;
        }
        for (String format : PARSE_FORMATS) {
            try {
                // The order matters because parse(String) only needs to match from the start. A
                // string with only hours and minutes fails the seconds pattern and is read by the
                // second one, and a date-only string falls through to the third. Text left over
                // after a matched prefix is ignored.
                return new SimpleDateFormat(format, Locale.getDefault()).parse(strDate.trim());
            } catch (ParseException e) {
                // 尝试下一种格式
            }
        }
        return null;
    }

    /**
     * 日期字符串按新格式输出, 无法解析时返回null
     */
    public static String getStringByFormat(String strDate, String format) {
        Date date = parse(strDate);
        return date == null ? null : getStringByFormat(date, format);
    }

    public static String getStringByFormat(Date date, String format) {
        if (date == null) {
            return null;
        }
        return new SimpleDateFormat(format, Locale.getDefault()).format(date);
    }

    public static String getStringByFormat(long millis, String format) {
        return getStringByFormat(new Date(millis), format);
    }

    /**
     * 日期字符串转毫秒, 无法解析时返回0
     */
    public static long getMillis(String strDate) {
        Date date = parse(strDate);
        // 0 is also the failure value, so an unparsable string can't be told apart from the epoch
        // itself.
        return date == null ? 0 : date.getTime();
    }

    public static String getCurrentDate(String format) {
        return getStringByFormat(new Date(), format);
    }
}
