package top.galmetra.shortplay.data.po;

public class CreateOrderPo {
    /**
     * Custom-scheme URI used as the failure return target unless setFailUrl replaces it.
     */
    private String failUrl = "android://payment/fail";
    public String getFailUrl() { return failUrl; }
    public void setFailUrl(String value) { this.failUrl = value; }

    private String payChannelId;
    public String getPayChannelId() { return payChannelId; }
    public void setPayChannelId(String value) { this.payChannelId = value; }

    /**
     * Defaults to false, so an order built without calling the setter does not ask for a payment
     * link.
     */
    private boolean paymentLinkRequired = false;
    public boolean getPaymentLinkRequired() { return paymentLinkRequired; }
    public void setPaymentLinkRequired(boolean value) { this.paymentLinkRequired = value; }

    private String payMethodId;
    public String getPayMethodId() { return payMethodId; }
    public void setPayMethodId(String value) { this.payMethodId = value; }

    private String platformProductId;
    public String getPlatformProductId() { return platformProductId; }
    public void setPlatformProductId(String value) { this.platformProductId = value; }

    private String rechargeId;
    public String getRechargeId() { return rechargeId; }
    public void setRechargeId(String value) { this.rechargeId = value; }

    /**
     * Counterpart of failUrl for success; it can be overridden the same way.
     */
    private String successUrl = "android://payment/success";
    public String getSuccessUrl() { return successUrl; }
    public void setSuccessUrl(String value) { this.successUrl = value; }
}
