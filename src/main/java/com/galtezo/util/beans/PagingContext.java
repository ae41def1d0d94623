/*
 * Bean describing a page request and its results: a page size and number, a total count, and an
 * optional date range that narrows which transactions are paged.
 */
package com.galtezo.util.beans;

import java.util.Calendar;

/** Describes a page of a list: pageNumber 1 is the first page. */
public class PagingContext {
    private int pageSize;
    private int pageNumber;
    /**
     * Written back when paging is opened: with three transactions the tests read 3 here, and the
     * page number reset to 1.
     */
    private int totalCount;
    /**
     * The tests set only a start date to page the transactions from that day on.
     */
    private Calendar startDate;
    private Calendar endDate;

    public int getPageSize() { return pageSize; }
    public void setPageSize(int pageSize) { this.pageSize = pageSize; }
    public int getPageNumber() { return pageNumber; }
    public void setPageNumber(int pageNumber) { this.pageNumber = pageNumber; }
    public int getTotalCount() { return totalCount; }
    public void setTotalCount(int totalCount) { this.totalCount = totalCount; }
    public Calendar getStartDate() { return startDate; }
    public void setStartDate(Calendar startDate) { this.startDate = startDate; }
    public Calendar getEndDate() { return endDate; }
    public void setEndDate(Calendar endDate) { this.endDate = endDate; }
}
