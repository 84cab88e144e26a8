/*
 * Response for one page of a user's orders, holding the order list with record and page totals.
 */
package com.gg.park.ifc.dto.car;

import com.gg.park.dto.park.GgOrderDTO;

import java.util.List;

/**
 * 获取用户订单列表  Respon DTO
 */
public class SpGetCarOrderListDTO {

	/*
	 * 总记录数
	 */
	private Integer recTotal;

	/*
	 * 总页数
	 */
	private Integer pageTotal;
	
	private List<GgOrderDTO> orderList;

	/**
	 * Totals are Integer, unlike the int fields of PageDTO, so they stay null until set and
	 * unboxing an unset one throws NullPointerException.
	 */
	public final Integer getRecTotal() {
		return recTotal;
	}

	public final void setRecTotal(Integer recTotal) {
		this.recTotal = recTotal;
	}

	public final Integer getPageTotal() {
		return pageTotal;
	}

	public final void setPageTotal(Integer pageTotal) {
		this.pageTotal = pageTotal;
	}

	public final List<GgOrderDTO> getOrderList() {
		return orderList;
	}

	public final void setOrderList(List<GgOrderDTO> orderList) {
		this.orderList = orderList;
	}
	
}
