/*
 * Asks for one page of a car owner's card orders. The matching reply reports the total page count
 * beside the page items.
 */
package com.gg.park.ifc.dto.car;

/**
 * 获取用户优惠卡列表 Request DTO
 */
public class QtGetCardOrderListDTO {

	private Long carId;//车主id
	private Integer pageNo;//页码
	private Integer pageSize;//每页条数

	public Long getCarId() {
		return carId;
	}

	public void setCarId(Long carId) {
		this.carId = carId;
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
