/*
 * Holds four int settings named charging, chooseCar, circle and find, with plain accessors and a
 * toString. Each reads 0 until it is set.
 */
package com.selrerio.weilan.entity;

public class HomeConfigEntity {

    /**
     * charging : 1
     * chooseCar : 2
     * circle : 3
     * find : 4
     */

    private int charging;
    private int chooseCar;
    private int circle;
    private int find;

    public int getCharging() {
        return charging;
    }

    public void setCharging(int charging) {
        this.charging = charging;
    }

    public int getChooseCar() {
        return chooseCar;
    }

    public void setChooseCar(int chooseCar) {
        this.chooseCar = chooseCar;
    }

    public int getCircle() {
        return circle;
    }

    public void setCircle(int circle) {
        this.circle = circle;
    }

    public int getFind() {
        return find;
    }

    public void setFind(int find) {
        this.find = find;
    }

    /**
     * All four values print as bare numbers in declaration order.
     */
    @Override
    public String toString() {
        return "HomeConfigEntity{" +
                "charging=" + charging +
                ", chooseCar=" + chooseCar +
                ", circle=" + circle +
                ", find=" + find +
                '}';
    }
}
