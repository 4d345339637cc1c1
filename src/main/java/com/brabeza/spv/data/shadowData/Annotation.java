package com.brabeza.spv.data.shadowData;

/** A symbol with notes attached to a project item; id 0 means none. */
public class Annotation {
    private final long id;
    private final String symbol;
    private final String notes;

    public Annotation(long id, String symbol, String notes) {
        this.id = id;
        this.symbol = symbol;
        this.notes = notes;
    }

    public long getId() {
        return id;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getNotes() {
        return notes;
    }
}
