/*
 * Static helpers that clean text from Android edit fields. The normalize methods return a new
 * string, while filterDecimal, collapseBlankLine and filterNickname also delete or replace
 * characters in the passed Editable, so the field itself changes.
 */
package com.selrerio.weilan.config;

import android.text.Editable;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextHelper {
    /**
     * 格式化内容字符串
     */
    public static String normalizeText(Editable ediTable) {
        // Newlines become spaces, then after trimming any run of ten or more spaces is cut to
        // exactly ten, so fifteen spaces become ten.
        return ediTable.toString()
                .replace("\n", " ")
                .trim()
                .replaceAll(" {10,}", "          ");
    }

    /**
     * 格式化内容字符串
     */
    public static String normalizeText(String text) {
        return text.replace("\n", " ")
                .trim()
                .replaceAll(" {10,}", "          ");
    }

    /**
     * 合并多余的空格
     */
    public static String collapseSpaces(Editable ediTable) {
        return ediTable.toString()
                .trim()
                .replaceAll(" {10,}", "          ");
    }

    /**
     * 格式化数字字符串
     */
    public static String filterDecimal(Editable ediTable) {
        String editable = ediTable.toString().trim();
        // A lone "." or "0" is deleted from the field and "" is returned.
        if (editable.equals(".") || editable.equals("0")) {
            ediTable.delete(ediTable.length() - 1, ediTable.length());
            return "";
        } else if (editable.contains(".")) {
            String[] split = editable.split("\\.");
            // Only all-dot text like ".." gives no parts, since split drops trailing empty
            // strings.
            if (split.length == 0) {
                return "";
            } else if (split.length == 1) {
                // "12." gives ["12"]; the field is left as it is.
                return split[0];
            } else if (split.length == 2) {
                // When the integer part has more than five digits, "123456.5" loses its sixth
                // digit and becomes "12345.5".
                if (split[0].length() > 5) {
                    ediTable.delete(split[0].length() - 1, split[0].length());
                }
                // When there are more than two decimals, "1.234" loses its last character and
                // becomes "1.23".
                if (split[1].length() > 2) {
                    ediTable.delete(ediTable.length() - 1, ediTable.length());
                }
                // "1.2." also splits into two parts, so the trailing dot is removed here.
                if (ediTable.charAt(ediTable.length() - 1) == '.') {
                    ediTable.delete(ediTable.length() - 1, ediTable.length());
                }
            } else {
                ediTable.delete(ediTable.length() - 1, ediTable.length());
            }
        } else {
            // With no dot, the integer is capped at five characters.
            if (editable.length() > 5) {
                ediTable.delete(ediTable.length() - 1, ediTable.length());
            }
        }
        editable = ediTable.toString().trim();
        return editable;
    }

    public static void collapseBlankLine(Editable ediTable) {
        if (ediTable.length() < 2) {
            return;
        }
        // "a\n\n" becomes "a\n".
        if (ediTable.charAt(ediTable.length() - 2) == '\n'
                && ediTable.charAt(ediTable.length() - 1) == '\n') {
            ediTable.delete(ediTable.length() - 1, ediTable.length());
        }
    }

    /**
     * 验证是不是数字、字母、中文
     */
    public static boolean isAlphanumericOrChinese(String Name) {
        // The anchors make find() test the whole string; underscores also pass, and the empty
        // string fails.
        String regEx = "^[a-zA-Z0-9_\u4E00-\u9FA5]+$";
        Pattern pat = Pattern.compile(regEx);
        Matcher mat = pat.matcher(Name);
        return mat.find();
    }

    /**
     * 过滤输入
     */
    public static void filterNickname(Editable ediTable) {
        String nicknameStr = ediTable.toString().trim();
        if (TextUtils.isEmpty(nicknameStr)) {
            ediTable.clear();
        } else {
            //获取实质内容的长度
            int nicknameLength = nicknameStr.length();
            //获取EdiText里面字符串长度
            int oldLength = ediTable.length();
            // Surrounding whitespace is stripped first; the length and character checks wait until
            // the text has none.
            if (nicknameLength != oldLength) {
                ediTable.replace(0, oldLength, nicknameStr);
            } else {
                if (oldLength > 10) {
                    ediTable.delete(10, oldLength);
                } else {
                    //  是否全为数字、字母或中文
                    boolean flag = isAlphanumericOrChinese(nicknameStr);
                    // Drops only the last character, so "abc!" becomes "abc".
                    if (!flag) {
                        if (oldLength >= 1) {
                            ediTable.delete(oldLength - 1, oldLength);
                        }
                    }
                }
            }
        }
    }
}
