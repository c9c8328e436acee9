/*
 * Groups report categories under a nested User enum, where each category has a string id from 1001
 * to 1005 and a description equal to its constant name.
 */
package com.torrorio.joya.base.model.enums.common;

/**
 * des:举报的内容分类及id
 */
public class JoyaViolationCateEnum {

    /**
     * No lookup by id exists here; matching an id means comparing getCateId() across values().
     */
    public enum User {

        /**
         * 色情
         */
        PORNOGRAPHY("1001", "PORNOGRAPHY"),
        /**
         * 暴力
         */
        VIOLENCE("1002", "VIOLENCE"),
        /**
         * 言语攻击
         */
        VERBAL_ATTACK("1003", "VERBAL_ATTACK"),

        /**
         * 诈骗
         */
        FRAUD("1004", "FRAUD"),
        /**
         * 其他
         */
        OTHER("1005", "OTHER"),
        ;

        private final String cateId;
        private final String desc;

        User(String cateId, String desc) {
            this.cateId = cateId;
            this.desc = desc;
        }

        public String getCateId() {
            return cateId;
        }

        public String getDesc() {
            return desc;
        }
    }

}
