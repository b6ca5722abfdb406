/*
 * Carries the book id, chapter id and reading position, and serializes them as a JSON object
 * through JsonUtils rather than as URL parameters.
 */
package top.galmetra.shortplay.data.po;

import com.fasterxml.jackson.databind.node.ObjectNode;

import top.galmetra.shortplay.util.JsonUtils;

public class ChapterReadParamsPo {

    private String bookId;
    public String getBookId() { return bookId; }
    public void setBookId(String value) { this.bookId = value; }

    private String chapterId;
    public String getChapterId() { return chapterId; }
    public void setChapterId(String value) { this.chapterId = value; }

    private String position;
    public String getPosition() { return position; }
    public void setPosition(String value) { this.position = value; }



    public String toJson(){
        ObjectNode data = JsonUtils.createRootNode();
        // ObjectNode.put with a null String stores a JSON null, so unset fields still appear as
        // keys with null values. position stays a string, for example "120" rather than 120.
        data.put("bookId", bookId);
        data.put("chapterId", chapterId);
        data.put("position", position);
        return JsonUtils.toString(data);
    }
}
