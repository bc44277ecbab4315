package com.sylarex.single.bean;

/**
 * Holds one member note string, set through the constructor.
 */
public class DefaultMemberBean {
    public String mMemberNote;

    public DefaultMemberBean(String memberNote){
        mMemberNote = memberNote;
    }
}
