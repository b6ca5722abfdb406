/*
 * Holds customer-service and social-media contact details as plain mutable fields, each with its
 * own getter and setter and no validation or derivation. The no-argument constructor leaves every
 * field null until it is set.
 */
package top.galmetra.shortplay.data.vo;

/**
 * 一个类,存储客服相关信息
 */
public class Service {

    /**
     * The field and its accessors use the spelling accessIdentifie throughout, so any mapping by
     * name must match that spelling.
     */
    private String accessIdentifie;

    /**
     * The email and phone values are stored as plain strings, and nothing here checks their
     * format.
     */
    private String customerServiceEmail;

    private String customerServiceName;

    private String customerServicePhone;

    /**
     * Kept as a String rather than a fixed set of values, so any text is accepted.
     */
    private String customerServiceType;

    /**
     * A boxed Long, so it is null until setId is called.
     */
    private Long id;

    private String identity;

    /**
     * 分享链接
     */
    private String shareLink;

    /**
     * socialMedia, socialMediaLogo and socialMediaUrl are separate strings, and nothing here ties
     * them together or checks that they agree.
     */
    private String socialMedia;

    /**
     * 社交媒体logo
     */
    private String socialMediaLogo;

    private String socialMediaUrl;

    public Service() {

    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSocialMedia() {
        return socialMedia;
    }

    public void setSocialMedia(String socialMedia) {
        this.socialMedia = socialMedia;
    }


    public String getCustomerServicePhone() {
        return customerServicePhone;
    }

    public void setCustomerServicePhone(String customerServicePhone) {
        this.customerServicePhone = customerServicePhone;
    }

    public String getSocialMediaUrl() {
        return socialMediaUrl;
    }

    public void setSocialMediaUrl(String socialMediaUrl) {
        this.socialMediaUrl = socialMediaUrl;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getSocialMediaLogo() {
        return socialMediaLogo;
    }

    public void setSocialMediaLogo(String socialMediaLogo) {
        this.socialMediaLogo = socialMediaLogo;
    }

    public String getShareLink() {
        return shareLink;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public String getCustomerServiceName() {
        return customerServiceName;
    }

    public void setCustomerServiceName(String customerServiceName) {
        this.customerServiceName = customerServiceName;
    }

    public String getCustomerServiceType() {
        return customerServiceType;
    }

    public void setCustomerServiceType(String customerServiceType) {
        this.customerServiceType = customerServiceType;
    }

    public String getAccessIdentifie() {
        return accessIdentifie;
    }

    public void setAccessIdentifie(String accessIdentifie) {
        this.accessIdentifie = accessIdentifie;
    }

    public String getCustomerServiceEmail() {
        return customerServiceEmail;
    }

    public void setCustomerServiceEmail(String customerServiceEmail) {
        this.customerServiceEmail = customerServiceEmail;
    }
}
