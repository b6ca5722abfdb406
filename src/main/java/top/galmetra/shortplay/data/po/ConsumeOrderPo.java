/*
 * Plain mutable holder of six String fields describing a paid order: payment channel, method,
 * order, receipt, recharge and transaction ids. There is one getter and setter per field with no
 * validation, and every field starts null until set.
 */
package top.galmetra.shortplay.data.po;

/**
 * Accessors follow the getX/setX bean naming, so a bean-based serializer would map each field to a
 * same-named key.
 */
public class ConsumeOrderPo {
    private String payChannelId;
    public String getPayChannelId() { return payChannelId; }
    public void setPayChannelId(String value) { this.payChannelId = value; }

    private String payMethodId;
    public String getPayMethodId() { return payMethodId; }
    public void setPayMethodId(String value) { this.payMethodId = value; }

    private String orderId;
    public String getOrderId() { return orderId; }
    public void setOrderId(String value) { this.orderId = value; }

    private String receiptData;
    public String getReceiptData() { return receiptData; }
    public void setReceiptData(String value) { this.receiptData = value; }

    private String rechargeId;
    public String getRechargeId() { return rechargeId; }
    public void setRechargeId(String value) { this.rechargeId = value; }

    private String transactionId;
    public String getTransactionId() { return transactionId; }
    public void setTransactionId(String value) { this.transactionId = value; }
}
