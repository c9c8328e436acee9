/*
 * Groups a single country, region and icon URL with a list of JoyaCountryBean entries. All values
 * are plain references set through setters, with nothing checked or derived.
 */
package com.torrorio.joya.base.model.call;

import java.util.List;

public class JoyaCountryInfoVo {

    private String country;
    private String region;
    private String iconUrl;
    /**
     * Null until setCountries is called; the list passed in is kept as is, not copied.
     */
    private List<JoyaCountryBean> countries;

    public List<JoyaCountryBean> getCountries() {
        return countries;
    }

    public String getCountry() {
        return country;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getRegion() {
        return region;
    }

    public void setCountries(List<JoyaCountryBean> countries) {
        this.countries = countries;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setRegion(String region) {
        this.region = region;
    }

}
