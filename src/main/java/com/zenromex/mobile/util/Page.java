package com.zenromex.mobile.util;

/**
 * Paging of a list request. pageNo is the page to ask for next, from 0 (a refresh sets it back to 0,
 * and the lists take pageNo 0 for the first page); a list moves it on with nextPage after a page has
 * come in. pageSize holds the total page count the server reports, and
 * count a total that some lists keep themselves.
 */
public class Page {

	public int pageNo = 0;

	public int pageSize = 1;

	public int count;

	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	/** The total page count as the server sends it; one that is not a number reads as -1. */
	public void setPageSize(String pageSize) {
		this.pageSize = Common.string2int(pageSize);
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void nextPage() {
		pageNo++;
	}

	public boolean isFirstPage() {
		return pageNo == 0;
	}

	/** After nextPage: every page has come in. */
	public boolean isLastPage() {
		return pageNo >= pageSize;
	}

	/** Before nextPage: the page just come in is the last one. */
	public boolean accurateIsLastPage() {
		return pageNo >= pageSize - 1;
	}
}
