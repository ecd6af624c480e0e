/*
 * Groups four lists of charging-station filter choices, each list holding small code/name pairs.
 * No class here has setters, so the private fields can be set only from inside the class or
 * through reflection. Each getter returns the stored list itself, so changes made through it
 * affect this object.
 */
package com.selrerio.weilan.entity;

import java.util.List;

/**
 * 充电站筛选规则：设备类型、接口类型、运营商、标签
 */
public class FilterRulesEntity {
    /**
     * Each list stays null until it is filled, so callers must check before iterating.
     */
    private List<EquipmentTypeEntity> equipmentType;
    private List<ConnectorTypeEntity> connectorType;
    private List<OperationEntity> operation;
    private List<TagEntity> tag;

    public List<EquipmentTypeEntity> getEquipmentType() {
        return equipmentType;
    }

    public List<ConnectorTypeEntity> getConnectorType() {
        return connectorType;
    }

    public List<OperationEntity> getOperation() {
        return operation;
    }

    public List<TagEntity> getTag() {
        return tag;
    }

    /**
     * The four nested classes share the same two String fields, code and name, but they are
     * distinct types, so an item from one list cannot be added to another.
     */
    public static class EquipmentTypeEntity {
        private String code;
        private String name;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }

    public static class ConnectorTypeEntity {
        private String code;
        private String name;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }

    public static class OperationEntity {
        private String code;
        private String name;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }

    public static class TagEntity {
        private String code;
        private String name;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }
}
