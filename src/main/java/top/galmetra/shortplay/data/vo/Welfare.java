/*
 * Holds a user's welfare summary as nullable fields: balance, today's sign-in flag, total sign-in
 * days and the list of per-day entries.
 */
package top.galmetra.shortplay.data.vo;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * 福利实体对象
 */
public class Welfare {

    /**
     * 余额
     */
    private Integer balance;

    /**
     * 用户今日是否打卡
     */
    private String isSignDay;

    /**
     * 累计签到天数
     */
    private Integer totalDay;

    /**
     * 福利天数
     */
    @JsonProperty("signList")
    private List<WelfareDay> welfareDays;


    public Welfare() {}

    public Integer getBalance() {
        return balance;
    }

    public void setBalance(Integer balance) {
        this.balance = balance;
    }

    public String getIsSignDay() {
        return isSignDay;
    }

    public void setIsSignDay(String isSignDay) {
        this.isSignDay = isSignDay;
    }

    public Integer getTotalDay() {
        return totalDay;
    }

    public void setTotalDay(Integer totalDay) {
        this.totalDay = totalDay;
    }

    public List<WelfareDay> getWelfareDays() {
        return welfareDays;
    }

    public void setWelfareDays(List<WelfareDay> welfareDays) {
        this.welfareDays = welfareDays;
    }
}
