/*
 * Holds one advertisement as plain properties with getters and setters, plus two derived checks.
 * isExternal compares frame with zero, and isOpenApp tests whether a scheme is present. The image
 * getter returns the stored path passed through UrlUtils.processImageUrl, so setAdImg followed by
 * getAdImg need not give back the same string.
 */
package top.galmetra.shortplay.data.vo;

import top.galmetra.shortplay.util.StringUtils;
import top.galmetra.shortplay.util.UrlUtils;

/**
 * 广告详情
 */
public class ADDetail {
    private Long adId;
    private String adImg;
    private String adPlatforms;
    private String adPosition;
    private Long adPositionSort;
    // 第三方APP的scheme链接
    private String adScheme;
    private String adStatus;
    private String adUrl; //广告链接
    private String appId;
    private String createTime;
    private Long frame; //0=外链
    private Long merId; //商户号
    private String merName;

    public Long getAdId() {
        return adId;
    }

    public void setAdId(Long adId) {
        this.adId = adId;
    }

    /**
     * Each read runs the stored value through UrlUtils.processImageUrl again, while setAdImg keeps
     * the raw value unchanged.
     */
    public String getAdImg() {
        return UrlUtils.processImageUrl(adImg);
    }

    public void setAdImg(String adImg) {
        this.adImg = adImg;
    }

    public String getAdPlatforms() {
        return adPlatforms;
    }

    public void setAdPlatforms(String adPlatforms) {
        this.adPlatforms = adPlatforms;
    }

    public String getAdPosition() {
        return adPosition;
    }

    public void setAdPosition(String adPosition) {
        this.adPosition = adPosition;
    }

    public Long getAdPositionSort() {
        return adPositionSort;
    }

    public void setAdPositionSort(Long adPositionSort) {
        this.adPositionSort = adPositionSort;
    }

    public String getAdScheme() {
        return adScheme;
    }

    public void setAdScheme(String adScheme) {
        this.adScheme = adScheme;
    }

    public String getAdStatus() {
        return adStatus;
    }

    public void setAdStatus(String adStatus) {
        this.adStatus = adStatus;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Long getFrame() {
        return frame;
    }

    public void setFrame(Long frame) {
        this.frame = frame;
    }

    /**
     * True only when frame equals zero, the external-link case. frame must be set before this is
     * called, because the comparison unboxes the Long.
     */
    public boolean isExternal(){
        return frame == 0L;
    }

    public Long getMerId() {
        return merId;
    }

    public void setMerId(Long merId) {
        this.merId = merId;
    }

    public String getMerName() {
        return merName;
    }

    public void setMerName(String merName) {
        this.merName = merName;
    }

    /**
     * A non-empty scheme means the ad opens another app. The emptiness test is left to
     * StringUtils.isEmpty and reads through getAdScheme rather than the field, so an override of
     * that getter changes this result too.
     */
    public boolean isOpenApp(){
        return !StringUtils.isEmpty(getAdScheme());
    }
}
