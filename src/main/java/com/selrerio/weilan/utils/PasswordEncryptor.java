/*
 * Splits draft text into plain-text pieces and img tags, and extracts the src value from a tag.
 * The tag entries in the list from cutByImgTag have the form getImgSrc reads.
 */
package com.selrerio.weilan.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 草稿正文的拆分：按 img 标签切成文字段与图片段，取图片的 src
 */
public class PasswordEncryptor {

    public static List<String> cutByImgTag(String content) {
        List<String> list = new ArrayList<>();
        if (content == null) {
            return list;
        }
        // Each match runs from "<img" to the next '>'. Text between matches becomes its own entry
        // and empty gaps are skipped, so "ab<img src="x">cd" gives ["ab", "<img src="x">", "cd"].
        // Null or empty input gives an empty list.
        Matcher matcher = Pattern.compile("<img[^>]*>").matcher(content);
        int last = 0;
        while (matcher.find()) {
            if (matcher.start() > last) {
                list.add(content.substring(last, matcher.start()));
            }
            list.add(matcher.group());
            last = matcher.end();
        }
        if (last < content.length()) {
            list.add(content.substring(last));
        }
        return list;
    }

    public static String getImgSrc(String imgTag) {
        Matcher matcher = Pattern.compile("src=\"([^\"]*)\"").matcher(imgTag);
        // Returns the first double-quoted src value, or an empty string when there is none, for
        // example when the value is in single quotes.
        return matcher.find() ? matcher.group(1) : "";
    }
}
