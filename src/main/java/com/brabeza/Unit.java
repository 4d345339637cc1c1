package com.brabeza;

/** A unit of work time, picked by its index in the unit box. */
public class Unit {
    private static final Unit[] units = {
        new Unit("min", 1.0 / (24 * 60)), new Unit("h", 1.0 / 24), new Unit("d", 1), new Unit("w", 7), new Unit("mo", 30)
    };
    private final String name;
    private final double days;

    private Unit(String name, double days) {
        this.name = name;
        this.days = days;
    }

    public static Unit getInstance(int index) {
        return units[index];
    }

    public double toDays(double amount) {
        return amount * days;
    }

    @Override
    public String toString() {
        return name;
    }
}
