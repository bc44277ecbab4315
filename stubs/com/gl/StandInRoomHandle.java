/*
 * Stand-in for the vendor's com.gl SDK, whose native library (libSylarex) is not available here.
 */
package com.gl;

/** Slave types, and renaming a low-energy device, which the cloud does without an answer. */
class StandInRoomHandle extends RoomHandle {
    private final Api api;

    StandInRoomHandle(Api api) {
        this.api = api;
    }

    @Override
    public void init(RoomHandleObserver observer) {
        // The app's observer only names device types; the stand-in asks it nothing.
    }

    @Override
    public SlaveType getSlaveType(int subType) {
        SlaveType[] types = SlaveType.values();
        return types[Math.floorMod(subType, types.length)];
    }

    @Override
    public void roomDeviceSet(String homeId, ActionFullType action, DeviceBaseInfo info) {
        api.log("roomDeviceSet " + action);
        StandInDevice device = api.cloud.devices.inHome(api.account, homeId, info.mDeviceId);
        if (device != null && action == ActionFullType.UPDATE && api.homeHandle.getHomeAdminIsMe(homeId)
                && StandInThinkerHandle.validName(info.mName)) {
            device.name = info.mName;
        }
    }
}
