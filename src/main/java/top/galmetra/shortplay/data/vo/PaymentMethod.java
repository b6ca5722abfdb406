/*
 * Holds a channel id, a method id, an identifier and a name as a plain bean whose accessors pass
 * values through unchanged.
 */
package top.galmetra.shortplay.data.vo;

public class PaymentMethod {
    /**
     * Both ids are boxed Long: they may be null, and == on them compares object identity, so use
     * equals.
     */
    private Long payChannelId;

    private Long payMethodId;

    private String payMethodIdentifier;

    private String payMethodName;

    public Long getPayChannelId() {
        return payChannelId;
    }

    public void setPayChannelId(Long value) {
        this.payChannelId = value;
    }

    public Long getPayMethodId() {
        return payMethodId;
    }

    public void setPayMethodId(Long value) {
        this.payMethodId = value;
    }

    public String getPayMethodIdentifier() {
        return payMethodIdentifier;
    }

    public void setPayMethodIdentifier(String value) {
        this.payMethodIdentifier = value;
    }

    public String getPayMethodName() {
        return payMethodName;
    }

    public void setPayMethodName(String value) {
        this.payMethodName = value;
    }
}
