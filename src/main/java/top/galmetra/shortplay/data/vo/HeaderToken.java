/*
 * Groups a fixed set of string values, each mapped by a Jackson @JsonProperty annotation to an
 * external key name that differs from its Java field name. Each value is initialised, so it is
 * non-null until a setter replaces it.
 */
package top.galmetra.shortplay.data.vo;

import com.fasterxml.jackson.annotation.JsonProperty;

public class HeaderToken {
    /**
     * Jackson reads and writes this value under the key Authorization, so renaming the field does
     * not change the serialized name. The same holds for each annotated field below.
     */
    @JsonProperty("Authorization")
    private String authorization = "";

    /**
     * lang and acceptLanguage both start as en, and platform starts as Android. The setters
     * overwrite these defaults with any value, null included.
     */
    @JsonProperty("Lang")
    private String lang = "en";

    @JsonProperty("platform")
    private String platform = "Android";

    @JsonProperty("Accept-Language")
    private String acceptLanguage = "en";

    @JsonProperty("VISITOR-ID")
    private String visitorId = "";

    @JsonProperty("ad_source")
    private String adSource = "";

    @JsonProperty("ad_channel")
    private String adChannel = "";

    public String getAuthorization() {
        return authorization;
    }

    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getAcceptLanguage() {
        return acceptLanguage;
    }

    public void setAcceptLanguage(String acceptLanguage) {
        this.acceptLanguage = acceptLanguage;
    }

    public String getVisitorId() {
        return visitorId;
    }

    public void setVisitorId(String visitorId) {
        this.visitorId = visitorId;
    }

    public String getAdSource() {
        return adSource;
    }

    public void setAdSource(String adSource) {
        this.adSource = adSource;
    }

    public String getAdChannel() {
        return adChannel;
    }

    public void setAdChannel(String adChannel) {
        this.adChannel = adChannel;
    }
}
