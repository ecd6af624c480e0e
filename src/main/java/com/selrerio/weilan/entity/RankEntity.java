/*
 * Holds a list of points records, each with a project id and title, a remark, a point amount and a
 * time String.
 */
package com.selrerio.weilan.entity;

import java.util.List;

/**
 * 积分记录（按月分组显示）
 */
public class RankEntity {
    private List<EntitiesEntity> entities;

    public List<EntitiesEntity> getEntities() {
        return entities;
    }

    public void setEntities(List<EntitiesEntity> entities) {
        this.entities = entities;
    }

    /**
     * Field names use underscores, unlike the other entities, so the accessors are getProject_id
     * and getProject_title, and any name-based mapping must match them.
     */
    public static class EntitiesEntity {
        private int project_id;
        private String project_title;
        private String remark;
        /**
         * An int can be negative, so a single record can hold either a gain or a deduction.
         */
        private int integral;
        /**
         * time is an unparsed String, and no grouping by month happens in this class.
         */
        private String time;

        public int getProject_id() {
            return project_id;
        }

        public void setProject_id(int project_id) {
            this.project_id = project_id;
        }

        public String getProject_title() {
            return project_title;
        }

        public void setProject_title(String project_title) {
            this.project_title = project_title;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public int getIntegral() {
            return integral;
        }

        public void setIntegral(int integral) {
            this.integral = integral;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
