/*
 * Returns one page of a user's card orders and the total page count. The count lets callers stop
 * paging.
 */
package com.gg.park.ifc.dto.car;

import com.gg.park.dto.park.GgCardOrderDTO;

import java.util.List;

/**
 * 获取用户优惠卡列表 Respon DTO
 */
public class SpGetCardOrderListDTO {

	private Integer pageTotal;//总页数
	/**
	 * Null when the reply omits it, so check it before iterating.
	 */
	private List<GgCardOrderDTO> cardOrderList;//优惠卡订单

	public Integer getPageTotal() {
		return pageTotal;
	}

	public void setPageTotal(Integer pageTotal) {
		this.pageTotal = pageTotal;
	}

	public List<GgCardOrderDTO> getCardOrderList() {
		return cardOrderList;
	}

	public void setCardOrderList(List<GgCardOrderDTO> cardOrderList) {
		this.cardOrderList = cardOrderList;
	}

}
