/*
 * Asks for one page of news items for a user. The reply gives the total page count and the items.
 */
package com.gg.park.ifc.dto.sys;

/**
 * 获取资讯列表 Request DTO
 */
public class QtGetConsultListDTO {

	private Long userId;//用户id
	private Integer pageNo;//页码
	private Integer pageSize;//每页条数

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public Integer getPageNo() {
		return pageNo;
	}

	public void setPageNo(Integer pageNo) {
		this.pageNo = pageNo;
	}

	public Integer getPageSize() {
		return pageSize;
	}

	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}

}
