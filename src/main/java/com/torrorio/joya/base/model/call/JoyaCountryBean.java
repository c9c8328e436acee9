/*
 * Describes one country entry by name and icon URL, plus a local name.
 */
package com.torrorio.joya.base.model.call;

public class JoyaCountryBean {
    /**
     * Capitalised field name; getLocalName and setLocalName read and write it, and the
     * two-argument constructor leaves it null.
     */
    private String LocalName;
    private String name;
    private String iconUrl;

    public JoyaCountryBean() {
    }

    public JoyaCountryBean(String name, String iconUrl) {
        this.name = name;
        this.iconUrl = iconUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getLocalName() {
        return LocalName;
    }

    public String getName() {
        return name;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setLocalName(String LocalName) {
        this.LocalName = LocalName;
    }

    public void setName(String name) {
        this.name = name;
    }
}
