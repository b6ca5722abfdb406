/*
 * Static helpers for checking whether a string is empty, searching an array, cutting a string to a
 * prefix and showing a count in short form.
 */
package top.galmetra.shortplay.util;

public class StringUtils {

    public static Boolean isEmpty(String string){
        if (string == null || string.isEmpty()) {
            return true;
        }
        return false;
    }


    public static int indexOf(Object[] array, Object object){
        for(int i=0; i<array.length; i++){
            Object item = array[i];
            if(item.equals(object)){
                return i;
            }
        }
        return 0;
    }


    public static String left(String value, int length){
        if(isEmpty(value)){
            return value;
        }
        // Strings no longer than length come back unchanged, and longer ones are cut:
        // left("abcdef", 3) gives "abc".
        if(value.length() > length){
            return value.substring(0, length);
        }
        return value;
    }


    public static String toNumString(int value){
        if(value < 1000){
            return String.valueOf(value);
        }

        // Values of 1000 and up are divided by 1000 and shown with one decimal and a k suffix, so
        // 12345 becomes "12.3k". Smaller values are printed as plain integers.
        return String.format("%.1fk", value / 1000.0);

    }

}
