/*
 * Holds one diamond flow record (category id, diamond amount, direction, finish time, page id and
 * title), exposed through plain getters and setters.
 */
package com.torrorio.joya.base.model.user;

import java.util.Map;

public class JoyaDiamondFlow {
    private String categoryId;
    private Integer diamond;
    /**
     * An Integer whose values this class does not interpret; it stays null unless set.
     */
    private Integer direction;
    private Long finishedTime;
    private Long pageId;
    private String title;
    /**
     * Static and mutable, so one map is shared by every instance; it is null until some code
     * assigns it, and no method here reads or writes it.
     */
    public static Map<String,String> cateMap;

    public String getCategoryId() {
        return categoryId;
    }

    public Integer getDiamond() {
        return diamond;
    }

    public Integer getDirection() {
        return direction;
    }

    public Long getFinishedTime() {
        return finishedTime;
    }

    public Long getPageId() {
        return pageId;
    }

    public String getTitle() {
        return title;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setDiamond(Integer diamond) {
        this.diamond = diamond;
    }

    public void setDirection(Integer direction) {
        this.direction = direction;
    }

    public void setFinishedTime(Long finishedTime) {
        this.finishedTime = finishedTime;
    }

    public void setPageId(Long pageId) {
        this.pageId = pageId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
