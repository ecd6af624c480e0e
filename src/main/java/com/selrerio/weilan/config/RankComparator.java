/*
 * Orders rank entries newest first by reading a number from each entry's time string; compare
 * casts both arguments and passes them to compareByTime.
 */
package com.selrerio.weilan.config;

import com.selrerio.weilan.entity.RankEntity;

import java.util.Comparator;

public class RankComparator implements Comparator {
    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByTime((RankEntity.EntitiesEntity) lhs, (RankEntity.EntitiesEntity) rhs);
    }

    /**
     * Joins the first two '-' parts of each time and parses them as an int, so "5-7-1" yields 57;
     * the larger value sorts first.
     */
    public int compareByTime(RankEntity.EntitiesEntity entities1, RankEntity.EntitiesEntity entities2) {
        String[] time1 = entities1.getTime().split("-");
        String date1 = time1[0] + time1[1];

        String[] time2 = entities2.getTime().split("-");
        String date2 = time2[0] + time2[1];

        int index1 = Integer.parseInt(date1);
        int index2 = Integer.parseInt(date2);
        if (index1 != index2) {
            if (index1 > index2) {
                return -1;
            } else {
                return 1;
            }
        } else {
            return 0;
        }
    }
}
