package com.sylarex.single.api;

import static com.sylarex.single.StandInWorld.idle;
import static com.sylarex.single.StandInWorld.lastCode;
import static com.sylarex.single.StandInWorld.listen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;


import com.gl.ActionFullType;
import com.gl.AppType;
import com.gl.HomeInfo;
import com.gl.LoginInfo;
import com.gl.LoginState;
import com.gl.MemberInfo;
import com.gl.PhoneSystemType;
import com.gl.RegisterInfo;
import com.gl.RegisterState;
import com.gl.RegisterType;
import com.gl.UserOperateCommonState;
import com.gl.VerifyCodeActionType;
import com.sylarex.single.StandInWorld;
import com.sylarex.single.data.Global;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ApiManagerTest {
    private Context context;
    private ApiManager soLib;

    @Before
    public void setUp() {
        StandInWorld.reset();
        context = RuntimeEnvironment.getApplication();
        soLib = Global.soLib;
    }

    private void register(String phone, String password) {
        soLib.userHandle.userGetVerifyCode(phone, VerifyCodeActionType.REGISTER, Global.languageType, Global.companyType);
        idle();
        int code = lastCode(phone);
        soLib.userHandle.userVerifyVc(phone, code, VerifyCodeActionType.REGISTER, Global.companyType);
        idle();
        assertEquals(UserOperateCommonState.USERCMD_STATE_OK, Global.verifyPasswordVcAckInfo.getStatus());
        soLib.userHandle.userRegister(new RegisterInfo(RegisterType.PHONE, phone, password, code,
                Global.languageType, Global.companyType));
        idle();
        assertEquals(RegisterState.OK, Global.registerState);
    }

    private LoginState logIn(String account, String password) {
        soLib.userHandle.userLogin(new LoginInfo(account, password, "0000", "", PhoneSystemType.SYS_ANDROID,
                Global.companyType, false, "1.0", "uuid", "device", "serial", "86", "", AppType.SYLAREX_SINGLE));
        idle();
        return Global.loginAckInfo.getStatus();
    }

    @Test
    public void registersLogsInAndCreatesAHome() {
        register("13800000001", "secret1");
        assertEquals(LoginState.OK, logIn("13800000001", "secret1"));
        assertTrue(soLib.api.hasLogin());
        List<Intent> heard = listen(context, "homeSetOk", "homeGetOk");

        soLib.homeHandle.homeSetReq(ActionFullType.INSERT, new HomeInfo("", "My home", 1, "13800000001", ""));
        idle();

        assertEquals("homeSetOk", heard.get(0).getAction());
        String homeId = heard.get(0).getStringExtra("homeId");
        assertEquals("homeGetOk", heard.get(1).getAction());
        assertEquals(1, Global.homeInfoList.size());
        assertEquals(homeId, Global.homeInfoList.get(0).getHomeId());
        assertEquals("My home", Global.homeInfoList.get(0).getName());
        assertTrue(soLib.homeHandle.getHomeAdminIsMe(homeId));
    }

    @Test
    public void wrongPasswordAndUnknownAccountAreTold() {
        register("13800000002", "secret2");
        assertEquals(LoginState.ERR, logIn("13800000002", "wrong-one"));
        assertEquals(LoginState.USER_NOT_EXIST, logIn("13800000099", "secret2"));
    }

    @Test
    public void anInvitedAccountSeesTheInvitationAndJoinsTheHome() {
        register("13800000003", "secret3");
        register("13800000004", "secret4");
        logIn("13800000003", "secret3");
        List<Intent> heard = listen(context, "homeSetOk", "homeMemberSetOk", "homeInviteGetOk", "homeInviteSetOk");
        soLib.homeHandle.homeSetReq(ActionFullType.INSERT, new HomeInfo("", "Shared", 1, "13800000003", ""));
        idle();
        String homeId = heard.get(0).getStringExtra("homeId");
        soLib.homeHandle.homeMemberSetReq(homeId, "invite", new MemberInfo("13800000004", "sister", "", false, 0, "", ""));
        idle();
        assertEquals("homeMemberSetOk", heard.get(1).getAction());
        soLib.userHandle.userLogOut(false);

        logIn("13800000004", "secret4");
        soLib.homeHandle.homeInviteGetReq();
        idle();
        assertEquals("homeInviteGetOk", heard.get(2).getAction());
        assertEquals(homeId, Global.inviteHomeList.get(0).mHomeId);
        soLib.homeHandle.homeInviteSetReq("accept", homeId);
        idle();

        assertEquals("homeInviteSetOk", heard.get(3).getAction());
        assertEquals("Shared", Global.homeInfoList.get(0).mName);
        assertEquals(2, soLib.homeHandle.getHomeMemberList(homeId).size());
    }
}
