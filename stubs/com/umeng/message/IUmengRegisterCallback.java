/*
 * Stand-in for the Umeng push SDK, which is not served here: push messages reach the app through
 * PushAgent.deliver, as the Umeng channel would deliver them.
 */
package com.umeng.message;

/** The outcome of registering with the push service. */
public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String code, String message);
}
