/*
 * Stand-in for the vendor's com.gl SDK, whose native library (libSylarex) is not available here.
 */
package com.gl;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

/** Homes: creating, renaming, deleting or leaving them, their members and invitations. */
class StandInHomeHandle extends HomeHandle {
    /** The longest home name the cloud keeps, in UTF-8 bytes. */
    static final int NAME_MAX_BYTES = 32;

    private final Api api;
    private final Cloud cloud;
    private HomeHandleObserver observer;

    StandInHomeHandle(Api api) {
        this.api = api;
        this.cloud = api.cloud;
    }

    @Override
    public void init(HomeHandleObserver observer) {
        this.observer = observer;
    }

    /** Answers on the event loop, through the observer the app registered. */
    private void tell(Consumer<HomeHandleObserver> answer) {
        api.tell(() -> observer, answer);
    }

    /** The cloud pushes a fresh home list after any change to this account's homes. */
    void homesChanged() {
        tell(o -> o.homeGetResp(StateType.OK));
    }

    /** Asks the app to deliver bytes to a device over TCP, as the vendor core does on the LAN. */
    void sendToDevice(byte[] data, String ip, short port) {
        tell(o -> o.homeSendTCPDataToIp(data, ip, port));
    }

    @Override
    public boolean getHomeAdminIsMe(String homeId) {
        Cloud.Home home = cloud.homeOf(api.account, homeId);
        return home != null && home.admin.equals(api.account);
    }

    @Override
    public ArrayList<HomeInfo> getHomeList() {
        return api.account == null ? new ArrayList<>() : cloud.homesOf(api.account);
    }

    @Override
    public void homeGetReq() {
        api.log("homeGetReq");
        StateType state = api.hasLogin() ? StateType.OK : StateType.FAILED;
        tell(o -> o.homeGetResp(state));
    }

    @Override
    public void homeInviteGetReq() {
        if (!api.hasLogin()) {
            tell(o -> o.homeInviteGetResp(StateType.FAILED, new ArrayList<>()));
            return;
        }
        ArrayList<HomeInfo> list = cloud.invitationsOf(api.account);
        tell(o -> o.homeInviteGetResp(StateType.OK, list));
    }

    @Override
    public void homeInviteSetReq(String action, String homeId) {
        api.log("homeInviteSetReq " + action + " " + homeId);
        Cloud.Home home = homeId == null ? null : cloud.homes.get(homeId);
        Cloud.Member member = home == null || api.account == null ? null : home.members.get(api.account);
        StateType state = StateType.FAILED;
        if (member != null && !member.valid) {
            if ("accept".equals(action)) {
                member.valid = true;
                state = StateType.OK;
            } else if ("reject".equals(action)) {
                home.members.remove(api.account);
                state = StateType.OK;
            }
        }
        StateType answer = state;
        tell(o -> o.homeInviteSetResp(answer, action, homeId));
        if (state == StateType.OK) {
            cloud.homesChanged(new ArrayList<>(home.members.keySet()));
        }
    }

    @Override
    public void homeMemberSetReq(String homeId, String action, MemberInfo member) {
        api.log("homeMemberSetReq " + homeId + " " + action);
        Cloud.Home home = cloud.homeOf(api.account, homeId);
        String account = member == null ? null : member.mAccount;
        StateType state = StateType.FAILED;
        if (home != null && home.admin.equals(api.account) && account != null) {
            Cloud.Member existing = home.members.get(account);
            switch (action) {
                case "invite":
                    if (existing == null && cloud.accounts.containsKey(account)) {
                        home.members.put(account, new Cloud.Member(account, member.mNote, member.mAccessory,
                                false, member.mMemberType));
                        cloud.send(account, api.account + " invites you to the home " + home.name + ".");
                        state = StateType.OK;
                    }
                    break;
                case "remove":
                    if (existing != null && !account.equals(home.admin)) {
                        home.members.remove(account);
                        cloud.devices.forgetMember(home, account);
                        state = StateType.OK;
                    }
                    break;
                case "modify":
                    if (existing != null) {
                        existing.note = member.mNote;
                        existing.accessory = member.mAccessory;
                        state = StateType.OK;
                    }
                    break;
                default:
                    break;
            }
        }
        StateType answer = state;
        tell(o -> o.homeMemberSetResp(answer, homeId, action, account));
        if (state == StateType.OK && "remove".equals(action)) {
            cloud.homesChanged(Collections.singletonList(account));
        }
    }

    @Override
    public void homeSetReq(ActionFullType action, HomeInfo info) {
        api.log("homeSetReq " + action);
        StateType state = StateType.FAILED;
        String homeId = info.mHomeId;
        List<String> told = new ArrayList<>();
        if (api.hasLogin()) {
            switch (action) {
                case INSERT:
                    if (validName(info.mName)) {
                        homeId = cloud.newHome(info.mName, info.mImgId, api.account, info.mCtrlCenter).id;
                        told.add(api.account);
                        state = StateType.OK;
                    }
                    break;
                case UPDATE: {
                    Cloud.Home home = cloud.homeOf(api.account, homeId);
                    if (home != null && home.admin.equals(api.account) && validName(info.mName)
                            && home.hasMember(info.mAdmin)) {
                        home.name = info.mName;
                        home.imgId = info.mImgId;
                        home.admin = info.mAdmin;
                        home.ctrlCenter = info.mCtrlCenter;
                        told.addAll(home.members.keySet());
                        state = StateType.OK;
                    }
                    break;
                }
                case DELETE: {
                    Cloud.Home home = cloud.homeOf(api.account, homeId);
                    if (home != null) {
                        if (home.admin.equals(api.account)) {
                            told.addAll(home.members.keySet());
                            cloud.devices.unbindAll(home);
                            cloud.homes.remove(homeId);
                        } else {
                            home.members.remove(api.account);
                            cloud.devices.forgetMember(home, api.account);
                            told.add(api.account);
                        }
                        state = StateType.OK;
                    }
                    break;
                }
                default:
                    break;
            }
        }
        StateType answer = state;
        String id = homeId;
        tell(o -> o.homeSetResp(answer, action, id));
        cloud.homesChanged(told);
    }

    private static boolean validName(String name) {
        return name != null && !name.trim().isEmpty()
                && name.getBytes(StandardCharsets.UTF_8).length <= NAME_MAX_BYTES;
    }

    @Override
    public void homeMemberGetReq(String homeId) {
        StateType state = cloud.homeOf(api.account, homeId) != null ? StateType.OK : StateType.FAILED;
        tell(o -> o.homeMemberGetResp(state, homeId));
    }

    @Override
    public ArrayList<MemberInfo> getHomeMemberList(String homeId) {
        ArrayList<MemberInfo> list = new ArrayList<>();
        Cloud.Home home = cloud.homeOf(api.account, homeId);
        if (home != null) {
            for (Cloud.Member member : home.members.values()) {
                list.add(member.info());
            }
        }
        return list;
    }
}
