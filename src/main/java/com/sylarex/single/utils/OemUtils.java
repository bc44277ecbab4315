/*
 * Fixed company settings plus the logout path. getCorpParam always yields "&corp=0" and
 * getCompanyType the first CompanyType constant. isFcmServiceStopped simply negates the Play Store
 * check.
 */
package com.sylarex.single.utils;

import android.content.Context;
import android.content.Intent;

import com.sylarex.single.activity.login.LoginActivity;
import com.sylarex.single.base.BaseActivity;
import com.sylarex.single.data.Global;
import com.sylarex.single.push.FCMMsgService;
import com.sylarex.single.start.CrashApplication;
import com.gl.CompanyType;

import java.util.Locale;

public class OemUtils {

    public static String getCorpParam() {
        String PARAM = "&corp=%d";

        return String.format(Locale.ENGLISH, PARAM, 0);
    }

    public static CompanyType getCompanyType() {
        return CompanyType.values()[0];
    }

    public static void logoutAndGoToLogin(BaseActivity activity, boolean changeAccount) {

        if (changeAccount) {
            Global.soLib.userHandle.userLogOut(false);
        }



        // Navigation happens only when the login screen is not flagged open and at least one
        // activity is counted. All activities finish, LoginActivity starts with fromStart=true and
        // the flag is set, so repeat calls skip this while it stays set.
        if(!Global.isOpenLoginAty){
            if (CrashApplication.activityCount > 0){
                activity.finishAll();
                Intent intent = new Intent(activity, LoginActivity.class);
                intent.putExtra("fromStart", true);
                activity.startActivity(intent);
                Global.isOpenLoginAty = true;
            }
        }
    }


    public static boolean isFcmServiceStopped(final Context context) {
        return !FCMMsgService.hasPlayStore(context);
    }
}
