/*
 * Stand-in for the vendor's com.gl SDK, whose native library (libSylarex) is not available here.
 */
package com.gl;

import java.util.ArrayList;

public abstract class SecurityHandleObserver {
    public abstract void securityAutoRuleResp(StateType state, ActionType action, String homeId, ArrayList<AutoRuleInfo> autoRuleInfoList);

    public abstract void securityModeInfoResp(StateType state, ActionType action, String homeId, SecurityModeInfo securityModeInfo);

    public abstract void securityModeResp(StateType state, ActionType action, String homeId, SecurityModeType securityModeType);
}
