/*
 * Orders SortEntity items by name. A name that is exactly one letter from A to Z sorts before any
 * other name, such as "#", and names in the same group compare as plain strings.
 */
package com.selrerio.weilan.utils;

import com.selrerio.weilan.entity.SortEntity;

import java.util.Comparator;

/**
 * 按首字母排序，"#" 排在最后
 */
public class PinyinComparator implements Comparator<SortEntity> {

    @Override
    public int compare(SortEntity o1, SortEntity o2) {
        boolean other1 = !o1.getName().matches("[A-Z]");
        boolean other2 = !o2.getName().matches("[A-Z]");
        // For "A" against "#", only the second is in the other group, so the result is -1 and "A"
        // comes first.
        if (other1 != other2) {
            return other1 ? 1 : -1;
        }
        return o1.getName().compareTo(o2.getName());
    }
}
