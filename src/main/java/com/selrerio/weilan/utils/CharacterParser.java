/*
 * Lazily created shared instance that converts text to pinyin through PinyinUtils.
 */
package com.selrerio.weilan.utils;

/**
 * 汉字转拼音（取首字母分组用）
 */
public class CharacterParser {
    private static CharacterParser instance;

    public static CharacterParser getInstance() {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }

    public String toPinyin(String text) {
        String pinyin = PinyinUtils.toPinyin(text);
        // An empty pinyin result becomes "#", so such entries fall into a common group.
        return pinyin.length() == 0 ? "#" : pinyin;
    }
}
