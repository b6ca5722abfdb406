/*
 * Carries order values as a plain bean: a nested ChannelInfo, currency, orderId, a payment link
 * flag and URL, price and status. Each accessor passes its value through unchanged.
 */
package top.galmetra.shortplay.data.vo;

public class OrderInfo {
    private ChannelInfo channelInf;

    private String currency;

    private String orderId;

    /**
     * paymentLinkRequired and price are primitives, so an unset object reports false and 0.0
     * rather than null. Nothing here ties paymentUrl to the flag.
     */
    private boolean paymentLinkRequired;

    private String paymentUrl;

    /**
     * price is a binary double, so amounts such as 0.1 are not held exactly and should not be
     * compared with ==.
     */
    private double price;

    private String status;

    public ChannelInfo getChannelInf() {
        return channelInf;
    }

    public void setChannelInf(ChannelInfo value) {
        this.channelInf = value;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String value) {
        this.currency = value;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String value) {
        this.orderId = value;
    }

    public boolean getPaymentLinkRequired() {
        return paymentLinkRequired;
    }

    public void setPaymentLinkRequired(boolean value) {
        this.paymentLinkRequired = value;
    }

    public String getPaymentUrl() {
        return paymentUrl;
    }

    public void setPaymentUrl(String value) {
        this.paymentUrl = value;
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
