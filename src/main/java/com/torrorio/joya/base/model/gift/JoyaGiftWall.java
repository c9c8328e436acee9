/*
 * Pairs a gift id with a boxed count. Both are null until set, and the setters accept any value.
 */
package com.torrorio.joya.base.model.gift;

public class JoyaGiftWall {

    private Integer count;
    private String giftId;

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

}
