/*
 * Holds one order evaluation: order and evaluator IDs, environment, service and price star
 * ratings, and comment text. Its fields and accessors mirror QtOrderParkEvalDTO name for name, so
 * values can be copied across directly.
 */
package com.gg.park.ifc.dto.park;

public class SpGetOrderParkEvalDTO {

    /**
     * @Fields orderId : 订单ID
     */
    private Long orderId;

    /**
     * @Fields evalUserId : 评论人ID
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

    /**
     * evalUserId is independent of orderId; nothing here links them.
     */
    public final Long getEvalUserId() {
        return evalUserId;
    }

    public final void setEvalUserId(Long evalUserId) {
        this.evalUserId = evalUserId;
    }

    /**
     * Star ratings are nullable Integers; unboxing a null one into an int throws
     * NullPointerException, and no range is enforced.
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
     * The comment text is returned as stored, possibly null or empty.
     */
    public final String getEvalContent() {
        return evalContent;
    }

    public final void setEvalContent(String evalContent) {
        this.evalContent = evalContent;
    }
}
