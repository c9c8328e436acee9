/*
 * Describes a placeholder by a height given at construction and a tips text that stays null until
 * setTips is called.
 */
package com.torrorio.joya.base.model.common;

/**
 * des:占位展示实体bean
 */
public class JoyaPlaceholderBean {

    //展示的文案信息代表
    private String tips;
    //展示的高度
    private int height;

    /**
     * There is no no-argument constructor, so a height is always required.
     */
    public JoyaPlaceholderBean(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    public String getTips() {
        return tips;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
