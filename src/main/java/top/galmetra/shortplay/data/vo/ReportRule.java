/*
 * Holds one report option whose text is either a literal string or a resource id, plus a selection
 * flag that starts false and changes only through setSelect.
 */
package top.galmetra.shortplay.data.vo;

public class ReportRule {
    private String content;
    private int contentResId;
    private boolean select = false;

    public ReportRule() {

    }

    /**
     * Sets only the resource id, so content stays null.
     */
    public ReportRule(int contentResId) {
        this.setContentResId(contentResId);
    }

    public ReportRule(String content) {
        this.setContent(content);
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentResId(int contentResId) {
        this.contentResId = contentResId;
    }

    public int getContentResId() {
        return contentResId;
    }

    public String getContent() {
        return content;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isSelect() {
        return select;
    }
}
