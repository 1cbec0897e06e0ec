// Stand-in for the Nox platform SDK, a sign-in and billing service not rebuilt here (see README).
package com.bignox.sdk.export.entity;

/** an order, its amount in fen. */
public class KSConsumeEntity {

    private String goodsTitle;
    private String goodsDesc;
    private String goodsOrderId;
    private long orderCoin;
    private String privateInfo;

    public void setGoodsTitle(String goodsTitle) {
        this.goodsTitle = goodsTitle;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public void setGoodsOrderId(String goodsOrderId) {
        this.goodsOrderId = goodsOrderId;
    }

    public long getOrderCoin() {
        return orderCoin;
    }

    public void setOrderCoin(long orderCoin) {
        this.orderCoin = orderCoin;
    }

    public void setPrivateInfo(String privateInfo) {
        this.privateInfo = privateInfo;
    }

    @Override
    public String toString() {
        return "KSConsumeEntity{goodsOrderId=" + goodsOrderId + ", orderCoin=" + orderCoin + "}";
    }
}
