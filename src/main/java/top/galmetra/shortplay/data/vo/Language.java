/*
 * Mutable pair for one selectable language: a code to store and send, and a label to show.
 */
package top.galmetra.shortplay.data.vo;

/**
 * 可选语言: dictValue 为语言代码, dictLabel 为显示名
 */
public class Language {
    private String dictLabel;
    private String dictValue;

    public String getDictLabel() {
        return dictLabel;
    }

    public void setDictLabel(String dictLabel) {
        this.dictLabel = dictLabel;
    }

    public String getDictValue() {
        return dictValue;
    }

    public void setDictValue(String dictValue) {
        this.dictValue = dictValue;
    }
}
