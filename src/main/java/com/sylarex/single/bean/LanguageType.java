/*
 * One selectable language entry: a display name, a language type string, a short crop value and a
 * selected flag. Each starts at its default (null, 0 or false) until a setter runs.
 */
package com.sylarex.single.bean;

public class LanguageType {
    private boolean isChoose;   //是否选中
    private String languageName;    //语言文字
    private String language;    //语言类型
    private short crop;

    public boolean isChoose() {
        return isChoose;
    }

    public String getLanguageName() {
        return languageName;
    }

    public String getLanguage() {
        return language;
    }

    public short getCrop() {
        return crop;
    }

    /**
     * The setter is named setIsChoose while the getter is isChoose.
     */
    public void setIsChoose(boolean choose) {
        isChoose = choose;
    }

    public void setLanguageName(String languageName) {
        this.languageName = languageName;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setCrop(short crop) {
        this.crop = crop;
    }
}
