/*
 * Stand-in for the vendor's com.gl SDK, whose native library (libSylarex) is not available here.
 */
package com.gl;

public class MemberInfo {
    public final String mAccount;
    public final String mNote;
    public final String mAccessory;
    public final boolean mValid;
    public final int mMemberType;
    public final String mNickName;
    public final String mImgUrl;

    public MemberInfo(String account, String note, String accessory, boolean valid, int memberType, String nickName, String imgUrl) {
        this.mAccount = account;
        this.mNote = note;
        this.mAccessory = accessory;
        this.mValid = valid;
        this.mMemberType = memberType;
        this.mNickName = nickName;
        this.mImgUrl = imgUrl;
    }
}
