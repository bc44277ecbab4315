/*
 * Stand-in for the vendor's com.gl SDK, whose native library (libSylarex) is not available here.
 */
package com.gl;

/**
 * Slave-device control. The vendor's SlaveControl forwards to native code (its CppProxy); this
 * app has no slave devices (panels, curtains, slave locks), so the stand-in cloud reaches none
 * and every request comes back unsent.
 */
class StandInSlaveControl extends SlaveControl {
    @Override
    public void init(SlaveControlObserver slaveControlObserver) {
    }

    @Override
    public byte toSwitchCtrl(String homeId, int deviceId, int index, boolean onoff) {
        return SylarexSDK.REQ_SEND_FAILED;
    }

    @Override
    public byte ctrlManipulatorReq(String homeId, int deviceId, boolean onoff) {
        return SylarexSDK.REQ_SEND_FAILED;
    }

    @Override
    public byte ctrlLightSwitchReq(String homeId, int deviceId, LightSwitchState lss) {
        return SylarexSDK.REQ_SEND_FAILED;
    }

    @Override
    public byte thinkerCtrlAcPanelReq(String homeId, int deviceId, AcPanelStateInfo info, String deviceName) {
        return SylarexSDK.REQ_SEND_FAILED;
    }

    @Override
    public byte thinkerCtrlCurtainReq(String homeId, int deviceId, int curtainValue) {
        return SylarexSDK.REQ_SEND_FAILED;
    }

    @Override
    public byte thinkerCtrlDoorLockReq(String homeId, int deviceId, String password) {
        return SylarexSDK.REQ_SEND_FAILED;
    }
}
