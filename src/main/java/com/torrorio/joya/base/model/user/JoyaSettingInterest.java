/*
 * Holds one selectable interest: its text, two icon values, a color value and whether it is
 * checked. The fields change only through the setters.
 */
package com.torrorio.joya.base.model.user;

public class JoyaSettingInterest {

    private String interest;
    /**
     * The icons and the color are plain ints whose meaning this class does not fix.
     */
    private int chooseIcon;
    private int normalIcon;
    private int normalColor;
    /**
     * Defaults to false until setCheck is called.
     */
    private boolean isCheck;

    public int getChooseIcon() {
        return chooseIcon;
    }

    public String getInterest() {
        return interest;
    }

    public int getNormalColor() {
        return normalColor;
    }

    public int getNormalIcon() {
        return normalIcon;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setChooseIcon(int chooseIcon) {
        this.chooseIcon = chooseIcon;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public void setNormalIcon(int normalIcon) {
        this.normalIcon = normalIcon;
    }
}
