/*
 * Holds a user's birthday as a long, an intro text and a list of topic strings, with one getter
 * and setter per field; setTopics stores the given list reference as is.
 */
package com.torrorio.joya.base.model.user;

import java.util.List;

public class JoyaUserExtraBean {
    private long birthday;
    private String intro;
    private List<String> topics;

    public long getBirthday() {
        return birthday;
    }

    public String getIntro() {
        return intro;
    }

    public List<String> getTopics() {
        return topics;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setTopics(List<String> topics) {
        this.topics = topics;
    }
}
