/*
 * Carries one banner entry tied to a video: the banner's own id, the target videoId, and the
 * video's name, introduction and image. Three more fields keep the name, introduction and rotation
 * image as raw JSON text, which this class never parses. Only the image getter transforms its
 * value; every other accessor returns or stores the field as given.
 */
package top.galmetra.shortplay.data.vo;

import top.galmetra.shortplay.util.UrlUtils;

public class Banner {
    private Long id;
    private Long videoId;
    private String videoIntroduction;
    private String image;
    private String videoName;
    private String videoNameJson; //作品名json
    private String videoIntroductionJson; //作品简介json
    private String rotationImgJson; //轮播图json

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getVideoId() {
        return videoId;
    }

    public void setVideoId(Long videoId) {
        this.videoId = videoId;
    }

    public String getVideoIntroduction() {
        return videoIntroduction;
    }

    public void setVideoIntroduction(String videoIntroduction) {
        this.videoIntroduction = videoIntroduction;
    }

    /**
     * Returns the stored image after UrlUtils.processImageUrl. setImage stores the value
     * unchanged, and toString prints that unprocessed field, so the two can differ.
     */
    public String getImage() {
        return UrlUtils.processImageUrl(image);
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getVideoNameJson() {
        return videoNameJson;
    }

    public void setVideoNameJson(String videoNameJson) {
        this.videoNameJson = videoNameJson;
    }

    public String getVideoIntroductionJson() {
        return videoIntroductionJson;
    }

    public void setVideoIntroductionJson(String videoIntroductionJson) {
        this.videoIntroductionJson = videoIntroductionJson;
    }

    public String getRotationImgJson() {
        return rotationImgJson;
    }

    public void setRotationImgJson(String rotationImgJson) {
        this.rotationImgJson = rotationImgJson;
    }

    /**
     * Builds a debug string from the raw fields, including the unprocessed image. The JSON fields
     * are printed as plain text, and any unset field appears as null.
     */
    @Override
    public String toString() {
        return "Banner{" +
                "id=" + id +
                ", videoId=" + videoId +
                ", videoIntroduction='" + videoIntroduction + '\'' +
                ", image='" + image + '\'' +
                ", videoName='" + videoName + '\'' +
                ", videoNameJson='" + videoNameJson + '\'' +
                ", videoIntroductionJson='" + videoIntroductionJson + '\'' +
                ", rotationImgJson='" + rotationImgJson + '\'' +
                '}';
    }
}
