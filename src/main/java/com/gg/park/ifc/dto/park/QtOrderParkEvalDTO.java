/*
 * Holds one evaluation of an order: the order and evaluator IDs, three star ratings for
 * environment, service and price, and free text. All are nullable with final accessors and no
 * validation, and the fields match SpGetOrderParkEvalDTO exactly.
 */
package com.gg.park.ifc.dto.park;

public class QtOrderParkEvalDTO {

    /**
     * @Fields orderId : 订单ID
     */
    private Long orderId;

    /**
     * @Fields evalUserId : 订单评价人ID
     */
    private Long evalUserId;

    /**
     * @Fields envStar : 环境星级
     */
    private Integer envStar;

    /**
     * @Fields serviceStar : 服务星级
     */
    private Integer serviceStar;

    /**
     * @Fields priceStar : 收费标准
     */
    private Integer priceStar;

    /**
     * @Fields evalContent : 评论内容
     */
    private String evalContent;

    public final Long getOrderId() {
        return orderId;
    }

    public final void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public final Long getEvalUserId() {
        return evalUserId;
    }

    public final void setEvalUserId(Long evalUserId) {
        this.evalUserId = evalUserId;
    }

    /**
     * Star ratings are Integer with no range check here, so any value, including 0, negatives or
     * null, is stored as given.
     */
    public final Integer getEnvStar() {
        return envStar;
    }

    public final void setEnvStar(Integer envStar) {
        this.envStar = envStar;
    }

    public final Integer getServiceStar() {
        return serviceStar;
    }

    public final void setServiceStar(Integer serviceStar) {
        this.serviceStar = serviceStar;
    }

    public final Integer getPriceStar() {
        return priceStar;
    }

    public final void setPriceStar(Integer priceStar) {
        this.priceStar = priceStar;
    }

    /**
     * Comment text is stored as given, with no length limit or trimming.
     */
    public final String getEvalContent() {
        return evalContent;
    }

    public final void setEvalContent(String evalContent) {
        this.evalContent = evalContent;
    }
}
