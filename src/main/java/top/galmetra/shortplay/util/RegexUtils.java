/*
 * Checks whether a string is shaped like an email address, using one precompiled pattern.
 */
package top.galmetra.shortplay.util;

import java.util.regex.Pattern;

/**
 * 正则校验
 */
public class RegexUtils {
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)*\\.[A-Za-z]{2,}$");

    public static boolean isEmail(String value) {
        return value != null && EMAIL.matcher(value).matches();
    }
}
