/*
 * Declares control requests for wall-panel switches, a manipulator, light switches and scene-panel
 * air-conditioner, curtain and door-lock targets. Each request is addressed by home id and device
 * id and returns a byte code. The nested CppProxy is the concrete subclass shown here: it wraps a
 * native reference and forwards every call to a native method, passing that reference as the first
 * argument. init hands an observer to the implementation before the control calls are used.
 */
package com.gl;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class SlaveControl {

    /**
     * The observer given here is passed straight through to the native side by CppProxy.
     */
    public abstract void init(SlaveControlObserver slaveControlObserver);

    /**
     * 面板开关控制
     *
     * @param homeId
     * @param deviceId
     * @param index
     * @param onoff
     * @return
     */
    public abstract byte toSwitchCtrl(String homeId, int deviceId, int index, boolean onoff);

    /**
     * 机械手控制
     *
     * @param homeId
     * @param deviceId
     * @param onoff
     * @return
     */
    public abstract byte ctrlManipulatorReq(String homeId, int deviceId, boolean onoff);

    /**
     * 灯开关控制
     *
     * @param homeId
     * @param deviceId
     * @param lss
     * @return
     */
    public abstract byte ctrlLightSwitchReq(String homeId, int deviceId, LightSwitchState lss);

    /**
     * 情景面板空调控制请求
     *
     * @param homeId
     * @param deviceId
     * @param info
     * @return
     */
    public abstract byte thinkerCtrlAcPanelReq(String homeId, int deviceId, AcPanelStateInfo info, String deviceName);
    /**
     * 情景面板窗帘控制请求
     *
     * @param homeId
     * @param deviceId
     * @param curtain_value
     * @return
     */
    public abstract byte thinkerCtrlCurtainReq(String homeId, int deviceId, int curtain_value);
    /**
     * 情景面板门锁控制请求
     *
     * @param homeId
     * @param deviceId
     * @param password
     * @return
     */
    public abstract byte thinkerCtrlDoorLockReq(String homeId, int deviceId, String password);

    /**
     * Proxy forwarding every call to the native implementation referenced by nativeRef.
     */
    private static final class CppProxy extends SlaveControl {
        /**
         * Guards nativeDestroy so it runs at most once, whether destruction comes from an explicit
         * call, from finalize, or from two threads at the same time.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);
        /**
         * The native handle is passed as the first argument of every native method; it is final,
         * so it stays fixed for the proxy's life.
         */
        private final long nativeRef;

        /**
         * The constructor is private, so instances come only from within this class or from native
         * code. A zero reference is rejected here, before any call can forward it.
         */
        private CppProxy(long nativeRef) {
            if (nativeRef == 0L) {
                throw new RuntimeException("nativeRef is zero");
            }
            this.nativeRef = nativeRef;
        }

        public void _djinni_private_destroy() {
            // getAndSet returns the previous flag, so only the first caller sees false and frees
            // the native object; later callers do nothing.
            if (!destroyed.getAndSet(true)) {
                nativeDestroy(nativeRef);
            }
        }

        @Override
        protected void finalize() throws Throwable {
            // When the garbage collector finalizes a proxy that was never destroyed explicitly,
            // this releases the native object. If it was already destroyed, the flag makes this a
            // no-op.
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public void init(SlaveControlObserver slaveControlObserver) {
            native_init(nativeRef, slaveControlObserver);
        }

        @Override
        public byte toSwitchCtrl(String homeId, int deviceId, int index, boolean onoff) {
            return native_toSwitchCtrl(nativeRef, homeId, deviceId, index, onoff);
        }

        @Override
        public byte ctrlManipulatorReq(String homeId, int deviceId, boolean onoff) {
            return native_ctrlManipulatorReq(nativeRef, homeId, deviceId, onoff);
        }

        @Override
        public byte ctrlLightSwitchReq(String homeId, int deviceId, LightSwitchState lss) {
            return native_ctrlLightSwitchReq(nativeRef, homeId, deviceId, lss);
        }

        @Override
        public byte thinkerCtrlAcPanelReq(String homeId, int deviceId, AcPanelStateInfo info, String deviceName) {
            return native_thinkerCtrlAcPanelReq(nativeRef, homeId, deviceId, info, deviceName);
        }

        @Override
        public byte thinkerCtrlCurtainReq(String homeId, int deviceId, int curtain_value) {
            return native_thinkerCtrlCurtainReq(nativeRef, homeId, deviceId, curtain_value);
        }

        @Override
        public byte thinkerCtrlDoorLockReq(String homeId, int deviceId, String password) {
            return native_thinkerCtrlDoorLockReq(nativeRef, homeId, deviceId, password);
        }

        /**
         * Each native method takes the proxy's nativeRef first, followed by the same arguments as
         * the public method it backs; nativeDestroy takes only the reference.
         */
        private native void nativeDestroy(long nativeRef);

        private native void native_init(long nativeRef, SlaveControlObserver slaveControlObserver);

        private native byte native_toSwitchCtrl(long nativeRef, String homeId, int deviceId, int index, boolean onoff);

        private native byte native_ctrlManipulatorReq(long nativeRef, String homeId, int deviceId, boolean onoff);

        private native byte native_ctrlLightSwitchReq(long nativeRef, String homeId, int deviceId, LightSwitchState lss);

        private native byte native_thinkerCtrlAcPanelReq(long nativeRef, String homeId, int deviceId, AcPanelStateInfo info, String deviceName);

        private native byte native_thinkerCtrlCurtainReq(long nativeRef, String homeId, int deviceId, int curtain_value);

        private native byte native_thinkerCtrlDoorLockReq(long nativeRef, String homeId, int deviceId, String password);
    }
}
