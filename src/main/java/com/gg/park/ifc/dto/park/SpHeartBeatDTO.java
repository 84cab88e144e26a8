/*
 * Holds two lists, heartbeat orders and new car records, behind final accessors.
 */
package com.gg.park.ifc.dto.park;

import com.gg.park.dto.park.GgCarDTO;
import com.gg.park.dto.park.GgOrderDTO;

import java.util.List;

public class SpHeartBeatDTO {

    /** 
     * @Fields orderList :心跳订单列表
     */
    private List<GgOrderDTO> orderList;

    /** 
     * @Fields newCarList :新的车牌号列表
     */
    private List<GgCarDTO> newCarList;

    public final List<GgCarDTO> getNewCarList() {
		return newCarList;
	}

	/**
	 * Setters keep the given list reference, so later changes to that list show through the
	 * getters; null is accepted.
	 */
	public final void setNewCarList(List<GgCarDTO> newCarList) {
		this.newCarList = newCarList;
	}

	public final List<GgOrderDTO> getOrderList() {
        return orderList;
    }

    public final void setOrderList(List<GgOrderDTO> orderList) {
        this.orderList = orderList;
    }

}
