/*
 * Holds the single country code taken from a lookup response; it stays null until set.
 */
package top.galmetra.shortplay.data.vo;

/**
 * geoip 查询结果, 只用到国家代码
 */
public class ConnectionInfo {
    private String country_code;

    public String getCountry_code() {
        return country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }
}
