/*
 * Groups five string values for a payment order: client id, currency, environment, order id and
 * user action. Each has a plain getter and setter, and the class holds no derived logic or checks.
 */
package top.galmetra.shortplay.data.vo;

public class ChannelInfo {
    private String clientId;
    private String currency;
    private String environment;
    private String orderId;
    private String userAction;

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String value) {
        this.clientId = value;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String value) {
        this.currency = value;
    }

    public String getEnvironment() {
        return environment;
    }

    public void setEnvironment(String value) {
        this.environment = value;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String value) {
        this.orderId = value;
    }

    public String getUserAction() {
        return userAction;
    }

    public void setUserAction(String value) {
        this.userAction = value;
    }
}
