/*
 * A plain data holder for one car configuration's quote and spec sheet: price figures,
 * performance, battery and charging, body size, chassis and comfort features. Every value except
 * id is held as text exactly as set. Nothing is parsed, checked or derived. Any field never set
 * stays null, or 0 for id. Callers fill it through the setters and read it back through the
 * matching getters. toString is the only method that does more than read or write one field.
 */
package com.selrerio.weilan.entity;

/**
 * The fields are independent of each other, and no setter touches more than one of them. Objects
 * can be filled in any order and changed at any time after they are built.
 */
public class ConfigureOfferEntity {
    /**
     * These three fields name the car and its configuration. carDetailId is text, not a number, so
     * matching it against the int id below takes an explicit conversion.
     */
    private String carName;
    private String carDetailId;
    private String carDetailName;

    /**
     * The price fields are strings, so sorting or adding them needs parsing first. A value such as
     * an empty string or one with a unit suffix passes through unchanged.
     */
    private String guidePrice;  //指导价
    private String referencePrice;  //参考价
    private String level;   //档次
    private String subsidy; //补贴

    /**
     * The performance figures are kept as display text, so units and formatting come from whoever
     * sets them.
     */
    private String power;   //动力
    private String topSpeed;    //最高车速
    private String speedUpTime; //0-加速时间
    private String torque; //扭矩
    private String life;   //续航

    /**
     * The getters and setters for these charging fields keep the field spelling, for example
     * getQuickChargTime and setSlowkChargTime. Renaming a field here without its accessors leaves
     * the two out of step.
     */
    private String battery;   //电池
    private String quickChargTime;   //快充时间
    private String slowkChargTime;   //慢冲时间

    /**
     * The body dimensions are text like every other spec here, with no numeric range enforced.
     */
    private String length; //长
    private String width;  //宽
    private String height; //高

    /**
     * The chassis entries are free text. Nothing limits drive or suspension type to a fixed set of
     * values.
     */
    private String wheelbase;  //轴距
    private String driveType;  //驱动类型
    private String suspensionType; //悬挂类型
    private String steeringAssist; //转向辅助
    private String tyreSize;   //轮胎规格
    private String parkingBraking; //驻车制动
    /**
     * This field is separate from parkingBraking; each has its own getter and setter, and neither
     * setter affects the other.
     */
    private String parkingVrakingType;    //驻车制动种类

    /**
     * The feature flags are strings rather than booleans, so "present" is whatever text the source
     * supplies. A null only means the value was never set.
     */
    private String powerSunroof;   //电动天窗
    private String panoramicSunroof;   //全景天窗
    private String electricTrunk;  //电动后备箱
    private String inductionTrunk; //后备箱感应开启
    private String cruiseControl; //定速巡航
    private String rvc;    //后视镜车后雷达
    private String seat;   //电动座椅
    private String gps;    //GPS导航包车机系统
    /**
     * This is the only primitive field. It reads 0 until setId is called, so an unset id cannot be
     * told apart from a real id of 0.
     */
    private int id;

    private String guarantee;//质保

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public String getCarDetailId() {
        return carDetailId;
    }

    public void setCarDetailId(String carDetailId) {
        this.carDetailId = carDetailId;
    }

    public String getGuidePrice() {
        return guidePrice;
    }

    public void setGuidePrice(String guidePrice) {
        this.guidePrice = guidePrice;
    }

    public String getReferencePrice() {
        return referencePrice;
    }

    public void setReferencePrice(String referencePrice) {
        this.referencePrice = referencePrice;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getSubsidy() {
        return subsidy;
    }

    public void setSubsidy(String subsidy) {
        this.subsidy = subsidy;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public String getTopSpeed() {
        return topSpeed;
    }

    public void setTopSpeed(String topSpeed) {
        this.topSpeed = topSpeed;
    }

    public String getSpeedUpTime() {
        return speedUpTime;
    }

    public void setSpeedUpTime(String speedUpTime) {
        this.speedUpTime = speedUpTime;
    }

    public String getTorque() {
        return torque;
    }

    public void setTorque(String torque) {
        this.torque = torque;
    }

    public String getLife() {
        return life;
    }

    public void setLife(String life) {
        this.life = life;
    }

    public String getBattery() {
        return battery;
    }

    public void setBattery(String battery) {
        this.battery = battery;
    }

    public String getQuickChargTime() {
        return quickChargTime;
    }

    public void setQuickChargTime(String quickChargTime) {
        this.quickChargTime = quickChargTime;
    }

    public String getSlowkChargTime() {
        return slowkChargTime;
    }

    public void setSlowkChargTime(String slowkChargTime) {
        this.slowkChargTime = slowkChargTime;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWheelbase() {
        return wheelbase;
    }

    public void setWheelbase(String wheelbase) {
        this.wheelbase = wheelbase;
    }

    public String getDriveType() {
        return driveType;
    }

    public void setDriveType(String driveType) {
        this.driveType = driveType;
    }

    public String getSuspensionType() {
        return suspensionType;
    }

    public void setSuspensionType(String suspensionType) {
        this.suspensionType = suspensionType;
    }

    public String getSteeringAssist() {
        return steeringAssist;
    }

    public void setSteeringAssist(String steeringAssist) {
        this.steeringAssist = steeringAssist;
    }

    public String getTyreSize() {
        return tyreSize;
    }

    public void setTyreSize(String tyreSize) {
        this.tyreSize = tyreSize;
    }

    public String getParkingBraking() {
        return parkingBraking;
    }

    public void setParkingBraking(String parkingBraking) {
        this.parkingBraking = parkingBraking;
    }

    public String getParkingVrakingType() {
        return parkingVrakingType;
    }

    public void setParkingVrakingType(String parkingVrakingType) {
        this.parkingVrakingType = parkingVrakingType;
    }

    public String getPowerSunroof() {
        return powerSunroof;
    }

    public void setPowerSunroof(String powerSunroof) {
        this.powerSunroof = powerSunroof;
    }

    public String getPanoramicSunroof() {
        return panoramicSunroof;
    }

    public void setPanoramicSunroof(String panoramicSunroof) {
        this.panoramicSunroof = panoramicSunroof;
    }

    public String getElectricTrunk() {
        return electricTrunk;
    }

    public void setElectricTrunk(String electricTrunk) {
        this.electricTrunk = electricTrunk;
    }

    public String getInductionTrunk() {
        return inductionTrunk;
    }

    public void setInductionTrunk(String inductionTrunk) {
        this.inductionTrunk = inductionTrunk;
    }

    public String getCruiseControl() {
        return cruiseControl;
    }

    public void setCruiseControl(String cruiseControl) {
        this.cruiseControl = cruiseControl;
    }

    public String getRvc() {
        return rvc;
    }

    public void setRvc(String rvc) {
        this.rvc = rvc;
    }

    public String getSeat() {
        return seat;
    }

    public void setSeat(String seat) {
        this.seat = seat;
    }

    public String getGps() {
        return gps;
    }

    public void setGps(String gps) {
        this.gps = gps;
    }

    /**
     * This returns the int id, which is separate from the text carDetailId above.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * carDetailName sits with the car name fields but is declared with its accessors here, after
     * id.
     */
    public String getCarDetailName() {
        return carDetailName;
    }

    public void setCarDetailName(String carDetailName) {
        this.carDetailName = carDetailName;
    }

    public String getGuarantee() {
        return guarantee;
    } public void setGuarantee(String guarantee) {
        // This stores the warranty text as given, with no trimming or null check, like every other
        // setter here.
        this.guarantee = guarantee;
    }





    /**
     * The output lists carName through gps in declaration order, with each string value quoted.
     */
    @Override
    public String toString() {
        // The result leaves out carDetailName, id and guarantee, so those three never appear in
        // this text. A null field prints as 'null' inside the quotes.
        return "ConfigureOfferEntity{" +
                "carName='" + carName + '\'' +
                ", carDetailId='" + carDetailId + '\'' +
                ", guidePrice='" + guidePrice + '\'' +
                ", referencePrice='" + referencePrice + '\'' +
                ", level='" + level + '\'' +
                ", subsidy='" + subsidy + '\'' +
                ", power='" + power + '\'' +
                ", topSpeed='" + topSpeed + '\'' +
                ", speedUpTime='" + speedUpTime + '\'' +
                ", torque='" + torque + '\'' +
                ", life='" + life + '\'' +
                ", battery='" + battery + '\'' +
                ", quickChargTime='" + quickChargTime + '\'' +
                ", slowkChargTime='" + slowkChargTime + '\'' +
                ", length='" + length + '\'' +
                ", width='" + width + '\'' +
                ", height='" + height + '\'' +
                ", wheelbase='" + wheelbase + '\'' +
                ", driveType='" + driveType + '\'' +
                ", suspensionType='" + suspensionType + '\'' +
                ", steeringAssist='" + steeringAssist + '\'' +
                ", tyreSize='" + tyreSize + '\'' +
                ", parkingBraking='" + parkingBraking + '\'' +
                ", parkingVrakingType='" + parkingVrakingType + '\'' +
                ", powerSunroof='" + powerSunroof + '\'' +
                ", panoramicSunroof='" + panoramicSunroof + '\'' +
                ", electricTrunk='" + electricTrunk + '\'' +
                ", inductionTrunk='" + inductionTrunk + '\'' +
                ", cruiseControl='" + cruiseControl + '\'' +
                ", rvc='" + rvc + '\'' +
                ", seat='" + seat + '\'' +
                ", gps='" + gps + '\'' +
                '}';
    }
}
