/*
 * Converts Chinese text to lowercase pinyin for sorting by name, using ICU transliteration when
 * the device supports it.
 */
package com.selrerio.weilan.utils;

import android.os.Build;

/**
 * 汉字转拼音（用于按名称排序）
 */
public class PinyinUtils {

    /**
     * 转成不带声调的小写拼音，系统不支持时原样返回
     */
    public static String toPinyin(String text) {
        if (text == null) {
            return "";
        }
        // On API 29 and above, the ICU chain turns Han into Latin, reduces accents to plain ASCII
        // and lowercases. A failure or an older device returns the text unchanged, and null gives
        // an empty string.
        if (Build.VERSION.SDK_INT >= 29) {
            try {
                return android.icu.text.Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower").transliterate(text);
            } catch (RuntimeException e) {
                return text;
            }
        }
        return text;
    }
}
