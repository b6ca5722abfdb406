/*
 * Joins non-empty strings with a fixed separator between consecutive pieces. Each append returns
 * the same instance, so calls can be chained, and toString gives the joined text.
 */
package top.galmetra.shortplay.util;

import java.util.List;

public class StringAppend {

    public static final String SPLITER_ENTER = "\n";

    private StringBuffer stringBuffer = new StringBuffer();
    private String spliter = "";


    public StringAppend(String spliter){
        this.spliter = spliter;
    }


    public StringAppend append(String string){
        if(StringUtils.isEmpty(string)){
            return this;
        }

        // The length check puts the separator only between pieces. With ", " as the separator,
        // appending "a", "" and "b" gives "a, b".
        if(stringBuffer.length() > 0){
            stringBuffer.append(spliter);
        }

        stringBuffer.append(string);

        return this;
    }


    public StringAppend append(List<String> list){
        if(list == null || list.isEmpty()){
            return this;
        }

        // Each element goes through the single-string append, so null or empty items are skipped
        // as well.
        list.forEach(item -> append(item));

        return this;
    }



    @Override
    public String toString() {
        return stringBuffer.toString();
    }



}
