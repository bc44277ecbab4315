/*
 * Stand-in for the vendor's com.gl SDK, whose native library (libSylarex) is not available here.
 */
package com.gl;

public abstract class RoomHandle {
    public abstract void init(RoomHandleObserver observer);

    public abstract SlaveType getSlaveType(int subType);

    public abstract void roomDeviceSet(String homeId, ActionFullType action, DeviceBaseInfo info);
}
