/*
 * Carries currency, orderNo, price and status as a plain bean with pass-through accessors. Unlike
 * OrderInfo, it names the order key orderNo rather than orderId.
 */
package top.galmetra.shortplay.data.vo;

public class OrderStatusInfo {
    private String currency;

    private String orderNo;

    /**
     * A primitive double, so an unset price reads as 0.0.
     */
    private double price;

    private String status;

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String value) {
        this.currency = value;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String value) {
        this.orderNo = value;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double value) {
        this.price = value;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String value) {
        this.status = value;
    }
}
