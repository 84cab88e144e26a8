/*
 * Holds an order ID, a unique code string, a park ID and a mobile phone, all nullable with final
 * accessors.
 */
package com.gg.park.ifc.dto.park;

public class QtOrderResponseDTO {

    /**
     * @Fields orderId : 订单ID
     */
    private Long orderId;

    /**
     * @Fields at : 唯一码
     */
    private String at;

    /**
     * @Fields parkId : 停车场ID
     */
    private Long parkId;

    /**
     * @Fields mobilePhone : 移动电话
     */
    private String mobilePhone;

    public final Long getOrderId() {
        return orderId;
    }

    public final void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    /**
     * The unique code is an opaque String here; this class neither generates nor checks it.
     */
    public final String getAt() {
        return at;
    }

    public final void setAt(String at) {
        this.at = at;
    }

    public final Long getParkId() {
        return parkId;
    }

    public final void setParkId(Long parkId) {
        this.parkId = parkId;
    }

    /**
     * The phone is named mobilePhone here, whereas several sibling classes call it mp.
     */
    public final String getMobilePhone() {
        return mobilePhone;
    }

    public final void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }
}
