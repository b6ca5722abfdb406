/*
 * Extends PostTagInfo with extra tag fields plus two display values: a viewType kept as a ViewType
 * ordinal and a checked flag.
 */
package top.galmetra.shortplay.data.vo;

public class PostTagDetails extends PostTagInfo {
    private String createBy;
    private Long createTime;
    private Long tagSort;
    private String tagStatus;
    private String updateBy;
    /**
     * Stored as an int ordinal, defaulting to VIEW, which is 0; CHECKBOX is 1. Reordering the enum
     * constants would change what stored numbers mean.
     */
    private int viewType = ViewType.VIEW.ordinal();
    /**
     * checked starts false and changes only through setChecked.
     */
    private boolean checked = false;

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String value) {
        this.createBy = value;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long value) {
        this.createTime = value;
    }

    public Long getTagSort() {
        return tagSort;
    }

    public void setTagSort(Long value) {
        this.tagSort = value;
    }

    public String getTagStatus() {
        return tagStatus;
    }

    public void setTagStatus(String value) {
        this.tagStatus = value;
    }

    public String getUpdateBy() {
        return updateBy;
    }

    public void setUpdateBy(String value) {
        this.updateBy = value;
    }

    public int getViewType() {
        return viewType;
    }

    /**
     * Accepts any int, with no range check against ViewType.values().
     */
    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public enum ViewType {
        VIEW,
        CHECKBOX
    }
}
