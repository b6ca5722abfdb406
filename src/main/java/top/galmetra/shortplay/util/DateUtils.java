/*
 * Formats, parses and labels times with SimpleDateFormat, building a new formatter on each call.
 * Two patterns come from string resources and are read once, when the class loads. dateToWeek and
 * timeDiffString depend on them, and dateToWeek also maps the app's chosen language to weekday
 * names through MultiLanguageUtil.
 */
package top.galmetra.shortplay.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import top.galmetra.shortplay.R;
import top.galmetra.shortplay.base.BaseApplication;

public class DateUtils {


    /**
     * Resolved through Utils.getString during class initialisation; this class never reads them
     * again, so a later locale change leaves them as they were first loaded.
     */
    public static String DEFAULT_FORMAT = Utils.getString(R.string.year_format);
    public static String MONTH_DAY_FORMAT = Utils.getString(R.string.month_day_format);

    public static String MINUTE_DAY = "yyyy/MM/dd HH:mm";

    public static String FULL_TIME = "yyyy-MM-dd HH:mm:ss";
    public static String DATA_TIME = "MM/dd HH:mm";

    public static String getDatetime() {
        Date date = new Date();

        SimpleDateFormat.getDateInstance();

        SimpleDateFormat format = new SimpleDateFormat(FULL_TIME);
        String currentDate = format.format(date);
        System.out.println(currentDate);

        return currentDate;
    }

    /**
     * A null pattern falls back to MINUTE_DAY, so a time of 09:05 comes out as year/month/day
     * followed by 09:05.
     */
    public static String format(Date date, String format) {
        SimpleDateFormat formatter = new SimpleDateFormat(format == null ? MINUTE_DAY : format);
        return formatter.format(date);
    }

    /**
     * Parses datetime with the resource pattern DEFAULT_FORMAT; a string that doesn't match it
     * logs the exception and returns "".
     */
    public static String dateToWeek(String datetime) {
        try {
            HashMap<String, String[]> WEEKS = new HashMap<>();
            // 顺序与 Calendar 的星期一致，从周日开始
            String[] weekEn = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
            String[] weekZh = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
            String[] weekZhhant = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
            WEEKS.put(MultiLanguageUtil.getInstance().getLanguage(Locale.ENGLISH), weekEn);
            WEEKS.put(MultiLanguageUtil.getInstance().getLanguage(Locale.SIMPLIFIED_CHINESE), weekZh);
            WEEKS.put(MultiLanguageUtil.getInstance().getLanguage(Locale.TRADITIONAL_CHINESE), weekZhhant);
            SimpleDateFormat f = new SimpleDateFormat(DEFAULT_FORMAT);
            Calendar cal = Calendar.getInstance();
            cal.setTime(f.parse(datetime));
            // Calendar numbers Sunday as 1 through Saturday as 7, so subtracting one gives a table
            // index from 0; Wednesday is 4, which gives index 3.
            int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
            if (w < 0) {
                w = 0;
            }
            // The key is built with the same getLanguage call that filled WEEKS, so it only
            // matches when the app locale is one of those three.
            String key = MultiLanguageUtil.getInstance().getLanguage(MultiLanguageUtil.getInstance().getLanguageLocale(BaseApplication.SELF));
            return WEEKS.get(key)[w];
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static Date parseDate(String dateString,String format)  {
        try{
            SimpleDateFormat dateFormat = new SimpleDateFormat(format);
            return dateFormat.parse(dateString);
        }catch (ParseException e){
            return null;
        }
    }

    /**
     * Picks the coarsest fitting label. Under an hour gives minutes, or "just" under one minute.
     * Same day gives whole hours. Same year gives month and day. Anything older gives the full date.
     */
    public static String timeDiffString(Date date){

        Date now = new Date();
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(now);

        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(date);

        // 同一年
        if (calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)) {
            // 同一天
            if (calendar1.get(Calendar.DAY_OF_YEAR) == calendar2.get(Calendar.DAY_OF_YEAR)) {
                // 一小时内
                if (now.getTime() - date.getTime() < 60 * 60 * 1000) {
                    long diff = now.getTime() - date.getTime();
                    long minutes = diff / (60 * 1000);
                    // Minutes are truncated: 59 seconds gives 0 and the "just" label, and 150
                    // seconds gives 2. A time later today than now also gives zero or a negative
                    // count, and so "just".
                    if (minutes < 1) {
                        return Utils.getString(R.string.just_format);
                    } else {
                        return Utils.getString(R.string.minutes_format, minutes);
                    }
                } else {
                    // Hours are truncated. For example, 10:05 to 11:50 is 105 minutes, which gives
                    // 1; 10:59 to 11:01 is under an hour and takes the minutes branch above.
                    long hours = (now.getTime() - date.getTime()) / (60 * 60 * 1000);
                    return Utils.getString(R.string.hours_format, hours);
                }
            } else {
                // Any other day of the same year lands here, even across midnight: a time of 23:58
                // seen at 00:03 shows month and day, not minutes.
                SimpleDateFormat format = new SimpleDateFormat(MONTH_DAY_FORMAT);
                return format.format(date);
            }
        } else {
            // The year check comes first, so a time late on the year's last day, seen minutes into
            // the next year, gets the full date.
            SimpleDateFormat format = new SimpleDateFormat(DEFAULT_FORMAT);
            return format.format(date);
        }
    }

    /**
     * Appends a 17-digit local timestamp, down to the millisecond, to prefix: "IMG_" gives IMG_
     * plus the yyyyMMddHHmmssSSS digits. Two calls in the same millisecond give the same name.
     */
    public static String  getCreateFileName(String prefix){
        long  timeMillis = System.currentTimeMillis();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        return prefix+dateFormat.format(timeMillis);
    }

}
