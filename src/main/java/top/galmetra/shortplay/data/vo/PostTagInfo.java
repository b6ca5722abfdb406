/*
 * Holds a post tag's id, label, label JSON text and value as a plain bean, and is the base class
 * that PostTagDetails extends.
 */
package top.galmetra.shortplay.data.vo;

/**
 * 贴文标签
 */
public class PostTagInfo {
    /**
     * id is a boxed Long read through getid, so it may be null.
     */
    private Long id;
    private String tagLabel;
    private String tagLabelJson;
    private String tagValue;

    public Long getid() {
        return id;
    }

    public void setid(Long value) {
        this.id = value;
    }

    public String getTagLabel() {
        return tagLabel;
    }

    public void setTagLabel(String value) {
        this.tagLabel = value;
    }

    public String getTagLabelJson() {
        return tagLabelJson;
    }

    public void setTagLabelJson(String value) {
        this.tagLabelJson = value;
    }

    public String getTagValue() {
        return tagValue;
    }

    public void setTagValue(String value) {
        this.tagValue = value;
    }
}
