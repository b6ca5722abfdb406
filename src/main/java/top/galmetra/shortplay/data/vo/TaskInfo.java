/*
 * Describes a task node that can hold child tasks as a tree, linked by parentId and an ancestors
 * string, with reward, condition and progress counts. getChildren sorts the stored child list in
 * place by conditionNum on every call, so the very list handed to setChildren gets reordered. The
 * status field is reachable through two getter/setter pairs, while getStatus is a separate field
 * with its own accessors.
 */
package top.galmetra.shortplay.data.vo;

import java.util.Comparator;
import java.util.List;

public class TaskInfo {
    private String ancestors;

    /**
     * Stored by reference exactly as given to setChildren; it may be null, and getChildren
     * reorders it in place.
     */
    private List<TaskInfo> children;

    private long coinNum;

    private long conditionNum;

    private String createBy;


    private String description;

    private String descriptionJson;

    private long finishNum;

    private String status;

    /**
     * A separate field from status despite the similar name; its accessors are getGetStatus and
     * setGetStatus.
     */
    private String getStatus;

    private long id;

    private long orderNum;

    private long parentId;

    private String taskGroup;

    private String taskType;

    private String title;

    private String titleJson;

    private String updateBy;

    /**
     * Boxed, so it can be null, unlike the other numeric fields, which default to 0.
     */
    private Long updateTime;

    private String jumpUrl;

    public TaskInfo() {

    }

    public String getAncestors() {
        return ancestors;
    }

    public void setAncestors(String ancestors) {
        this.ancestors = ancestors;
    }

    /**
     * Returns null when no children were set; otherwise returns the same list object, sorted
     * ascending by conditionNum.
     */
    public List<TaskInfo> getChildren() {
        if (this.children == null) {
            return null;
        }
        // 对任务进行排序
        this.children.sort(new Comparator<TaskInfo>() {
            @Override
            public int compare(TaskInfo o1, TaskInfo o2) {
                // The long is cast to int before boxing, so values outside the int range wrap. For
                // example, 4294967297 becomes 1 and sorts as if it were 1.
                Integer a = (int) o1.getConditionNum();
                Integer b = (int) o2.getConditionNum();
                // Gives ascending order, so condition counts 3, 1, 2 come back as 1, 2, 3.
                return a.compareTo(b); // 按照int类型的conditionNum字段进行排序
            }
        });
        return this.children;
    }

    public void setChildren(List<TaskInfo> children) {
        this.children = children;
    }

    public long getCoinNum() {
        return coinNum;
    }

    public void setCoinNum(long coinNum) {
        this.coinNum = coinNum;
    }

    public long getConditionNum() {
        return conditionNum;
    }

    public void setConditionNum(long conditionNum) {
        this.conditionNum = conditionNum;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescriptionJson() {
        return descriptionJson;
    }

    public void setDescriptionJson(String descriptionJson) {
        this.descriptionJson = descriptionJson;
    }

    public long getFinishNum() {
        return finishNum;
    }

    public void setFinishNum(long finishNum) {
        this.finishNum = finishNum;
    }

    /**
     * getTaskStatus and getStatus both read the same status field. setTaskStatus and
     * setStatus both write it.
     */
    public String getTaskStatus() {
        return status;
    }

    public void setTaskStatus(String taskStatus) {
        this.status = taskStatus;
    }

    public String getGetStatus() {
        return getStatus;
    }

    public void setGetStatus(String getStatus) {
        this.getStatus = getStatus;
    }

    /**
     * id is read and written through the lowercase getid and setid accessors.
     */
    public long getid() {
        return id;
    }

    public void setid(long id) {
        this.id = id;
    }

    public long getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(long orderNum) {
        this.orderNum = orderNum;
    }

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTaskGroup() {
        return taskGroup;
    }

    public void setTaskGroup(String taskGroup) {
        this.taskGroup = taskGroup;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleJson() {
        return titleJson;
    }

    public void setTitleJson(String titleJson) {
        this.titleJson = titleJson;
    }

    public String getUpdateBy() {
        return updateBy;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }
}
