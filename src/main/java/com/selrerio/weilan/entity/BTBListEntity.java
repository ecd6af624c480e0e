/*
 * Plain data holder with a remark, an lcc count, a creation time and two mostData strings, plus
 * getMonth, which derives a month number from createAt through DateUtils.
 */
package com.selrerio.weilan.entity;

import com.selrerio.weilan.utils.DateUtils;

public class BTBListEntity {
    private String remark;
    private int lcc;
    private String createAt;
    private String mostData1;
    private String mostData;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getLcc() {
        return lcc;
    }

    public void setLcc(int lcc) {
        this.lcc = lcc;
    }

    public String getCreateAt() {
        return createAt;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public String getMostData1() {
        return mostData1;
    }

    public void setMostData1(String mostData1) {
        this.mostData1 = mostData1;
    }

    public String getMostData() {
        return mostData;
    }

    public void setMostData(String mostData) {
        this.mostData = mostData;
    }

    public int getMonth() {
        // Appending "" turns a null createAt into "null" before formatting.
        String s = DateUtils.formatDate(createAt + "");
        // Takes the two characters after the first '.', so a formatted string with ".07" there
        // gives 7; with no '.', the first two characters are used.
        String substring = s.substring(s.indexOf(".") + 1, s.indexOf(".") + 3);
        return Integer.valueOf(substring);
    }

    @Override
    public String toString() {
        return "BTBListEntity{" +
                "remark='" + remark + '\'' +
                ", lcc=" + lcc +
                ", createAt='" + createAt + '\'' +
                ", mostData1='" + mostData1 + '\'' +
                ", mostData='" + mostData + '\'' +
                '}';
    }
}
