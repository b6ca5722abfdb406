/*
 * Describes a payment channel: identifier, language, name, status, currency, timestamps and its
 * list of PaymentMethod entries. A checked flag starts false and changes only through setChecked.
 * isLinkPay separates the channel whose identifier is exactly "Google" from all others.
 */
package top.galmetra.shortplay.data.vo;

import java.util.List;

public class Channel {
    private String channelIdentifier;
    private String channelLanguage;
    /**
     * Typed as Object, so callers must inspect or cast the logo before use.
     */
    private Object channelLogo;
    private String channelName;
    private String channelStatus;
    private String createTime;
    private String currency;
    private Long id;
    private List<PaymentMethod> paymentMethodList;
    private String updateTime;
    private boolean checked = false;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getChannelIdentifier() {
        return channelIdentifier;
    }

    public void setChannelIdentifier(String channelIdentifier) {
        this.channelIdentifier = channelIdentifier;
    }

    public String getChannelLanguage() {
        return channelLanguage;
    }

    public void setChannelLanguage(String channelLanguage) {
        this.channelLanguage = channelLanguage;
    }

    public Object getChannelLogo() {
        return channelLogo;
    }

    public void setChannelLogo(Object channelLogo) {
        this.channelLogo = channelLogo;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelStatus() {
        return channelStatus;
    }

    public void setChannelStatus(String channelStatus) {
        this.channelStatus = channelStatus;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
     * The accessors are spelled getid and setid, so code that looks for getId will not find them.
     */
    public Long getid() {
        return id;
    }

    public void setid(Long id) {
        this.id = id;
    }

    public List<PaymentMethod> getPaymentMethodList() {
        return paymentMethodList;
    }

    public void setPaymentMethodList(List<PaymentMethod> paymentMethodList) {
        this.paymentMethodList = paymentMethodList;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Case-sensitive exact match: only "Google" returns false, so "google" or any other identifier
     * counts as link payment. channelIdentifier must be non-null, because equals is called on it.
     */
    public boolean isLinkPay() {
        return !channelIdentifier.equals("Google");
    }
}
