package com.brabeza.ui;

/** A request to show the report again with a filter. */
public class ReportRequest {
    private final int reportId;
    private final FilterState filter;

    public ReportRequest(int reportId, FilterState filter) {
        this.reportId = reportId;
        this.filter = filter;
    }

    public FilterState getFilter() {
        return filter;
    }
}
