/*
 * Holds a paged result of park orders: a record count, a page count and the order list itself.
 */
package com.gg.park.ifc.dto.park;

import com.gg.park.dto.park.GgOrderDTO;

import java.util.List;

public class SpGetParkOrderListDTO {

    /**
     * @Fields recTotal : 记录总数
     */
    private Integer recTotal;

    /**
     * @Fields pageTotal : 总页数
     */
    private Integer pageTotal;

    /**
     * @Fields orderList :订单列表
     */
    private List<GgOrderDTO> orderList;

    /**
     * The two totals are set separately; this class neither computes pageTotal from recTotal nor
     * checks either against the list size.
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
