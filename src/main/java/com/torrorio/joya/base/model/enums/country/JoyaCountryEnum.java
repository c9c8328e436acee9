/*
 * Maps country codes to a display language, and codeOf finds a constant by its code without regard
 * to case, falling back to All when nothing matches.
 */
package com.torrorio.joya.base.model.enums.country;

/**
 * Des: 国家编码
 */
public enum JoyaCountryEnum {


    /**
     * All, with code ALL and language English, is what codeOf returns for any code it does not
     * recognise.
     */
    All("ALL", "English"),
    India("IND", "हिंदी"),
    Saudi("SAU", "العربية"),
    /**
     * Several countries share one language string, so the language alone does not identify a
     * country.
     */
    Kuwait("KWT", "العربية"),
    Qatar("QAT", "العربية"),
    Uae("ARE", "العربية"),
    Oman("OMN", "العربية"),
    Bahrain("BHR", "العربية"),
    Lebanon("LBN", "العربية"),
    Jordan("JOR", "العربية"),
    Iraq("IRQ", "العربية"),
    Egypt("EGY", "العربية"),
    Tunisia("TUN", "العربية"),
    Algeria("DZA", "العربية"),
    Syrian("SYR", "العربية"),
    Morocco("MAR", "العربية"),
    Palestine("PSE", "العربية"),

    Turkey("TUR", "Türkçe"),
    Indonesia("IDN", "Indonesia"),
    Malaysia("MYS", "Malaysia"),

    Russian("RUS", "Русский"),
    Ukraine("UKR", "Русский"),
    Vietnam("VNM", "English");


    private final String code;
    private final String language;

    JoyaCountryEnum(String code, String language) {
        this.code = code;
        this.language = language;
    }

    public static JoyaCountryEnum codeOf(String countryCode) {
        for (JoyaCountryEnum jce : values()) {
            // equalsIgnoreCase lets "ind" match India; a null countryCode matches no constant and
            // yields All, since equalsIgnoreCase returns false for null.
            if (jce.getCode().equalsIgnoreCase(countryCode)) {
                return jce;
            }
        }
        return All;
    }

    public String getCode() {
        return code;
    }

    public String getLanguage() {
        return language;
    }
}
