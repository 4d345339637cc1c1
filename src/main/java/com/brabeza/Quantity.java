package com.brabeza;

/** An amount of work in a unit, as entered by a user. */
public class Quantity {
    private final double amount;
    private final Unit unit;
    private final ResourceItem user;

    public Quantity(double amount, Unit unit, ResourceItem user) {
        this.amount = amount;
        this.unit = unit;
        this.user = user;
    }

    public double inDays() {
        return unit.toDays(amount);
    }

    @Override
    public String toString() {
        return amount + " " + unit + (user == null ? "" : " (" + user.getName() + ")");
    }
}
