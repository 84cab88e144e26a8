/*
 * Paging state defaulting to 20 rows per page, page 1 and zero totals. Setters accept any int
 * unchecked, and pagetotal is never derived from rectotal here, so callers set both. The accessors
 * are final, so subclasses cannot override them.
 */
package com.gg.park.ifc.dto;

import java.io.Serializable;

/**
 * 分页对象 DTO
 */
public class PageDTO implements Serializable {

	/*
	 * 页面条数
	 */
	protected int pagesize = 20;

	/*
	 * 第几页
	 */
	protected int pageno = 1;

	/*
	 * 总记录数
	 */
	protected int rectotal = 0;

	/*
	 * 总页数
	 */
	protected int pagetotal = 0;

	public final int getPagesize() {
		return pagesize;
	}

	public final void setPagesize(int pagesize) {
		this.pagesize = pagesize;
	}

	public final int getPageno() {
		return pageno;
	}

	public final void setPageno(int pageno) {
		this.pageno = pageno;
	}

	public final int getRectotal() {
		return rectotal;
	}

	public final void setRectotal(int rectotal) {
		this.rectotal = rectotal;
	}

	public final int getPagetotal() {
		return pagetotal;
	}

	public final void setPagetotal(int pagetotal) {
		this.pagetotal = pagetotal;
	}
	
}
