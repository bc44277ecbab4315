package com.sylarex.single.data;

/**
 * Holds an application id and a secret as public string constants.
 */
public class Constants  {
    
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";//app id
    
    public static final String WX_SECRET = "YOUR_WECHAT_APP_SECRET";
}
