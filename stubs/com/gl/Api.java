/*
 * Stand-in for the vendor's com.gl SDK, whose native library (libSylarex) is not available here.
 */
package com.gl;

import android.util.Log;

import java.util.function.Consumer;
import java.util.function.Supplier;

/**
 * One phone's connection to the vendor cloud. The vendor's Api drives a native core; this one
 * hands each request to the stand-in cloud ({@link Cloud}) and delivers every answer later, on
 * the event loop, to the observer the app registered for that handle.
 */
public class Api {
    private static final String TAG = "StandInApi";

    final AndroidEventLoop loop;
    final ApiConfigure configure;
    final Cloud cloud = Cloud.get();
    /** The account this phone is logged in as, or null. */
    String account;
    String session;
    boolean debugLog;
    boolean runLog;

    final StandInUserHandle userHandle = new StandInUserHandle(this);
    final StandInHomeHandle homeHandle = new StandInHomeHandle(this);
    final StandInDeviceHandle deviceHandle = new StandInDeviceHandle(this);
    final StandInPlugHandle plugHandle = new StandInPlugHandle(this);
    final StandInSingleHandle singleHandle = new StandInSingleHandle(this);
    final StandInThinkerHandle thinkerHandle = new StandInThinkerHandle(this);
    final StandInRoomHandle roomHandle = new StandInRoomHandle(this);
    final StandInGuideHandle guideHandle = new StandInGuideHandle(this);
    final StandInWifiPirHandle wifiPirHandle = new StandInWifiPirHandle(this);
    final StandInLowEnergyHandle lowEnergyHandle = new StandInLowEnergyHandle(this);
    final StandInWifiDoorLockHandle wifiDoorLockHandle = new StandInWifiDoorLockHandle(this);
    DebugHandleObserver debugObserver;

    private Api(AndroidEventLoop loop, ApiConfigure configure) {
        this.loop = loop;
        this.configure = configure;
        cloud.connect(this);
    }

    public static Api createApi(AndroidEventLoop mainLoop, AndroidThreadLauncher server, AndroidThreadLauncher client,
                                AndroidThreadLauncher timer, ApiConfigure configure) {
        return new Api(mainLoop, configure);
    }

    /** Runs an answer on the event loop, after the request that caused it has returned. */
    void answer(Runnable task) {
        loop.post(task);
    }

    /** Answers through a handle's observer, on the event loop, when the app has registered one. */
    <T> void tell(Supplier<T> observer, Consumer<T> answer) {
        answer(() -> {
            T registered = observer.get();
            if (registered != null) {
                answer.accept(registered);
            }
        });
    }

    /** Writes one line to the run log when the app has switched it on (About's hidden switch). */
    void log(String line) {
        if (debugLog) {
            Log.d(TAG, line);
        }
        if (runLog && debugObserver != null) {
            answer(() -> debugObserver.runningLogOutput(line));
        }
    }

    public boolean hasLogin() {
        return account != null;
    }

    public String getCurUsername() {
        return account == null ? "" : account;
    }

    public ServerInfo getServerInfo() {
        return configure.mServerInfo;
    }

    public void setDebugLogOutput(boolean on) {
        debugLog = on;
    }

    public UserHandle observerUserHandle() {
        return userHandle;
    }

    public HomeHandle observerHomeHandle() {
        return homeHandle;
    }

    public DeviceHandle observerDeviceHandle() {
        return deviceHandle;
    }

    public PlugHandle observerPlugHandle() {
        return plugHandle;
    }

    public SingleHandle observerSingleHandle() {
        return singleHandle;
    }

    public ThinkerHandle observerThinkerHandle() {
        return thinkerHandle;
    }

    public RoomHandle observerRoomHandle() {
        return roomHandle;
    }

    public GuideHandle observerGuideHandle() {
        return guideHandle;
    }

    public WifiPirHandle observerWifiPirHandle() {
        return wifiPirHandle;
    }

    public LowEnergyHandle getLowEnergyHandle() {
        return lowEnergyHandle;
    }

    public WifiDoorLockHandle getWifiDoorLockHandle() {
        return wifiDoorLockHandle;
    }

    public DebugHandle observerDebugHandle() {
        return new DebugHandle() {
            @Override
            public void init(DebugHandleObserver observer) {
                debugObserver = observer;
            }
        };
    }

    // The handles below serve device kinds this app has none of: the cloud never answers them.

    public MacroHandle observerMacroHandle() {
        return new MacroHandle() {
            @Override
            public void init(MacroHandleObserver observer) {
            }
        };
    }

    public SecurityHandle observerSecurityHandle() {
        return new SecurityHandle() {
            @Override
            public void init(SecurityHandleObserver observer) {
            }
        };
    }

    public MTHandle observerMTHandle() {
        return new MTHandle() {
            @Override
            public void init(MTHandleObserver observer) {
            }
        };
    }

    public SlaveHandle observerSlaveHandle() {
        return new SlaveHandle() {
            @Override
            public void init(SlaveHandleObserver observer) {
            }
        };
    }

    public RcHandle observerRCHandle() {
        return new RcHandle() {
            @Override
            public void init(RcHandleObserver observer) {
            }
        };
    }

    public CenterHandle observerCenterHandle() {
        return new CenterHandle() {
            @Override
            public void init(CenterHandleObserver observer) {
            }
        };
    }

    public AirConHandle observerAirConHandle() {
        return new AirConHandle() {
            @Override
            public void init(AirConHandleObserver observer) {
            }
        };
    }

    public SmartPiHandle observerSmartPiHandle() {
        return new SmartPiHandle() {
            @Override
            public void init(SmartPiHandleObserver observer) {
            }
        };
    }

    public SlaveDoorLock observerSlaveDoorLock() {
        return new SlaveDoorLock() {
            @Override
            public void init(SlaveDoorLockObserver observer) {
            }
        };
    }

    public SlaveControl observerSlaveControl() {
        return new StandInSlaveControl();
    }

    public ActionUtil actionUtil() {
        return new ActionUtil();
    }

    public ConditionUtil conditionUtil() {
        return new ConditionUtil();
    }

    public SlaveUtil slaveUtil() {
        return new SlaveUtil();
    }
}
