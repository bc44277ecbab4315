/*
 * Stand-in for the vendor's com.gl SDK, whose native library (libSylarex) is not available here.
 */
package com.gl;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * One device of the stand-in world: a UV lamp, a Wi-Fi PIR sensor, a Wi-Fi door lock or a gas
 * sensor. It waits on the stand-in Wi-Fi network until EspTouch provisions it, is then bound to a
 * home, and keeps its own state, timers, credentials and records. Its state moves with the
 * world's clock ({@link StandInDevices#now}); the public methods are what happens to the device
 * in the world (a person walking by, a doorbell pressed, gas leaking).
 */
public final class StandInDevice {
    /** The port on which a provisioned device listens for the phone's TCP messages. */
    public static final short TCP_PORT = 6666;
    static final int MAX_TIMERS = 10;
    static final int MAX_TEMP_PASSWORDS = 10;
    static final int PAGE_SIZE = 10;
    /** How long a remote-unlock request waits for an answer, in seconds. */
    static final int UNLOCK_WINDOW_SEC = 30;
    /** A dynamic lock password is good for five minutes. */
    static final int DYNAMIC_CODE_SEC = 300;

    final StandInDevices world;
    public final SylarexType type;
    final int id;
    final String md5;
    final String mac;
    final String ip;
    String name;
    /** The Wi-Fi it was provisioned onto; null while it waits to be provisioned. */
    String ssid;
    String homeId;
    boolean online = true;
    short timezone;
    String version = "1.0.0";
    String latestVersion = "1.1.0";
    /** What the phone last delivered to the device over TCP. */
    volatile byte[] lastTcpMessage;

    // UV lamp
    boolean childLock;
    UvState uvState = UvState.OFF;
    int runMinutes;
    /** While on, the run's elapsed time is now minus this; while paused, pausedElapsedMs holds it. */
    long runStartMs;
    long pausedElapsedMs;
    int lastUseSec;
    final List<PlugTimerInfo> plugTimers = new ArrayList<>();
    final List<DeviceStateRecord> uvRecords = new ArrayList<>();
    private long timersCheckedMs;

    // low-energy devices (PIR sensor and lock)
    int power = 100;
    int reportSec;
    int curVer = 1;
    int lastVer = 2;
    int updateFlag;
    long updateDoneMs;
    int sensitivity = 3;
    int alarmSec;
    final List<PirTimeInfo> pirTimers = new ArrayList<>();
    final List<PirHistoryInfo> pirHistory = new ArrayList<>();

    // lock
    final List<WifiDoorLockMember> lockMembers = new ArrayList<>();
    final List<WifiDoorLockTempPassword> tempPasswords = new ArrayList<>();
    final List<WifiDoorLockHistory> lockHistory = new ArrayList<>();
    String dynamicCode;
    int dynamicCodeUntilSec;
    int unlockAskedSec;
    private int nextId = 1;

    // gas sensor
    int alarmLevel;
    boolean hasValve = true;
    boolean valveOpen = true;

    StandInDevice(StandInDevices world, SylarexType type, int id, String name) {
        this.world = world;
        this.type = type;
        this.id = id;
        this.name = name;
        this.md5 = String.format(Locale.ENGLISH, "%032x", (long) type.ordinal() * 1000003L + id);
        this.mac = String.format(Locale.ENGLISH, "A0:B1:C2:D3:%02X:%02X", type.ordinal(), id);
        this.ip = "127.0.0." + (10 + id);
    }

    boolean lowEnergy() {
        return type == SylarexType.WIFI_PIR || type == SylarexType.WIFI_LOCK;
    }

    int nowSec() {
        return (int) (world.now() / 1000);
    }

    /** Brings the device's own clock-driven state up to the world's time. */
    void advance() {
        long now = world.now();
        if (type == SylarexType.UV_DISINFECTION) {
            fireTimers(now);
            if (uvState == UvState.ON && now >= runDoneMs()) {
                endRun(runDoneMs(), DeviceStateRecordType.END);
            }
        }
        if (updateFlag == 1 && now >= updateDoneMs) {
            curVer = lastVer;
            updateFlag = 0;
        }
    }

    DeviceInfo info() {
        return new DeviceInfo(id, name, DeviceMainType.SYLAREX, md5, type.ordinal(), id, "", "", "", 0, 0);
    }

    DiscoverDeviceInfo discoverInfo(String forHomeId) {
        DiscoverType where = homeId == null ? DiscoverType.NO_HOME
                : homeId.equals(forHomeId) ? DiscoverType.MY_HOME : DiscoverType.OTHER_HOME;
        return new DiscoverDeviceInfo(ip, name, md5, type.ordinal(), md5, DeviceMainType.SYLAREX, where);
    }

    DevConnectState connectState(boolean phoneOnLan) {
        if (ssid == null) {
            return DevConnectState.NEED_BIND_AGAIN;
        }
        if (!online) {
            return DevConnectState.OFFLINE;
        }
        return phoneOnLan ? DevConnectState.LOCAL : DevConnectState.REMOTE;
    }

    GlDevStateInfo stateInfo(boolean phoneOnLan) {
        advance();
        int doneSec = 0;
        if (uvState == UvState.ON) {
            doneSec = (int) ((world.now() - runStartMs) / 1000);
        } else if (uvState == UvState.PAUSE) {
            doneSec = (int) (pausedElapsedMs / 1000);
        }
        return new GlDevStateInfo(connectState(phoneOnLan), uvState, lastUseSec, runMinutes, doneSec, version,
                latestVersion, ip, mac);
    }

    LowEnergyInfo lowEnergyInfo() {
        advance();
        return new LowEnergyInfo(mac, curVer, lastVer, updateFlag, reportSec, timezone, homeId != null, power,
                new PirInfo(sensitivity, alarmSec));
    }

    /** Forgets what belonged to the home it was bound to. */
    void reset() {
        homeId = null;
        childLock = false;
        uvState = UvState.OFF;
        plugTimers.clear();
        uvRecords.clear();
        pirTimers.clear();
        pirHistory.clear();
        lockMembers.clear();
        tempPasswords.clear();
        lockHistory.clear();
        dynamicCode = null;
        unlockAskedSec = 0;
    }

    // ---- UV lamp ----

    private long runDoneMs() {
        return runStartMs + runMinutes * 60_000L;
    }

    /** Starts a run; the child lock refuses one asked for by the app. */
    boolean startRun(int seconds, OperatorType by, String account) {
        advance();
        if (childLock && by == OperatorType.APP) {
            return false;
        }
        startRunAt(world.now(), Math.max(1, seconds / 60), by, account);
        return true;
    }

    private void startRunAt(long atMs, int minutes, OperatorType by, String account) {
        runMinutes = minutes;
        runStartMs = atMs;
        uvState = UvState.ON;
        record(atMs, DeviceStateRecordType.OPEN, minutes, by, account);
    }

    /** Pause and continue are one control: it pauses a running lamp and continues a paused one. */
    boolean togglePause(String account) {
        advance();
        long now = world.now();
        if (uvState == UvState.ON) {
            uvState = UvState.PAUSE;
            pausedElapsedMs = now - runStartMs;
            record(now, DeviceStateRecordType.PAUSE, runMinutes, OperatorType.APP, account);
            return true;
        }
        if (uvState == UvState.PAUSE) {
            uvState = UvState.ON;
            runStartMs = now - pausedElapsedMs;
            record(now, DeviceStateRecordType.RESUME, runMinutes, OperatorType.APP, account);
            return true;
        }
        return false;
    }

    private void endRun(long atMs, DeviceStateRecordType how) {
        uvState = UvState.OFF;
        lastUseSec = (int) (atMs / 1000);
        record(atMs, how, runMinutes, OperatorType.HARDWARE, "");
    }

    private void record(long atMs, DeviceStateRecordType what, int minutes, OperatorType by, String account) {
        uvRecords.add(new DeviceStateRecord((int) (atMs / 1000), what, minutes, by, account == null ? "" : account));
    }

    /** Starts the runs that the lamp's own timers call for between the last check and now. */
    private void fireTimers(long now) {
        if (timersCheckedMs == 0 || plugTimers.isEmpty()) {
            timersCheckedMs = now;
            return;
        }
        long minute = 60_000L;
        long from = Math.max(timersCheckedMs, now - 8L * 24 * 60 * minute) / minute + 1;
        for (long m = from; m <= now / minute; m++) {
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(m * minute);
            int minuteOfDay = at.get(Calendar.HOUR_OF_DAY) * 60 + at.get(Calendar.MINUTE);
            // Bit 0 is Monday ... bit 6 Sunday; no bit set means every day.
            int dayBit = 1 << ((at.get(Calendar.DAY_OF_WEEK) + 5) % 7);
            for (PlugTimerInfo timer : plugTimers) {
                boolean today = timer.mTimerWeek == 0 || (timer.mTimerWeek & dayBit) != 0;
                if (timer.mTimerOnoff == 1 && today && timer.mTimerTime == minuteOfDay) {
                    if (uvState == UvState.ON && m * minute >= runDoneMs()) {
                        endRun(runDoneMs(), DeviceStateRecordType.END);
                    }
                    startRunAt(m * minute, Math.max(1, timer.mTimerDelayTime / 60), OperatorType.TIMER, "");
                }
            }
        }
        timersCheckedMs = now;
    }

    PlugTimerActionStateAck timerAction(PlugTimerAction action, PlugTimerInfo timer, byte[] idOut) {
        advance();
        int index = -1;
        for (int i = 0; i < plugTimers.size(); i++) {
            if (plugTimers.get(i).mTimerId == timer.mTimerId) {
                index = i;
            }
        }
        switch (action) {
            case PLUG_TIMER_ACTION_ADD: {
                if (plugTimers.size() >= MAX_TIMERS) {
                    return PlugTimerActionStateAck.TIMER_STATE_FULL;
                }
                byte newId = 1;
                while (hasTimer(newId)) {
                    newId++;
                }
                idOut[0] = newId;
                plugTimers.add(copy(timer, newId, (byte) plugTimers.size()));
                return PlugTimerActionStateAck.TIMER_STATE_OK;
            }
            case PLUG_TIMER_ACTION_CHANGE:
                if (index < 0) {
                    return PlugTimerActionStateAck.TIMER_STATE_ID_ERR;
                }
                plugTimers.set(index, copy(timer, timer.mTimerId, plugTimers.get(index).mTimerOrder));
                return PlugTimerActionStateAck.TIMER_STATE_OK;
            default:
                if (index < 0) {
                    return PlugTimerActionStateAck.TIMER_STATE_ID_ERR;
                }
                plugTimers.remove(index);
                return PlugTimerActionStateAck.TIMER_STATE_OK;
        }
    }

    private boolean hasTimer(byte timerId) {
        for (PlugTimerInfo timer : plugTimers) {
            if (timer.mTimerId == timerId) {
                return true;
            }
        }
        return false;
    }

    private static PlugTimerInfo copy(PlugTimerInfo t, byte id, byte order) {
        return new PlugTimerInfo(id, order, t.mTimerOnoff, t.mTimerState, t.mTimerWeek, t.mTimerDelayOnoff,
                t.mTimerName, t.mTimerTime, t.mTimerDelayTime);
    }

    ArrayList<DeviceStateRecord> recordPage(int page) {
        advance();
        ArrayList<DeviceStateRecord> newestFirst = new ArrayList<>(uvRecords);
        Collections.reverse(newestFirst);
        return page(newestFirst, page);
    }

    static <T> ArrayList<T> page(List<T> all, int page) {
        ArrayList<T> list = new ArrayList<>();
        for (int i = page * PAGE_SIZE; i < Math.min(all.size(), (page + 1) * PAGE_SIZE); i++) {
            list.add(all.get(i));
        }
        return list;
    }

    /** Someone presses the lamp's own button: it runs for the given minutes, child lock or not. */
    public void pressRunButton(int minutes) {
        advance();
        startRunAt(world.now(), minutes, OperatorType.HARDWARE, "");
        world.stateChanged(this);
    }

    // ---- PIR sensor ----

    /** Whether the sensor watches now: always, unless it has active-time timers and none covers now. */
    private boolean armed() {
        boolean any = false;
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(world.now());
        int minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        int dayBit = 1 << ((now.get(Calendar.DAY_OF_WEEK) + 5) % 7);
        int yesterdayBit = dayBit == 1 ? 64 : dayBit >> 1;
        for (PirTimeInfo timer : pirTimers) {
            if (!timer.mRunFlag) {
                continue;
            }
            any = true;
            boolean today = timer.mWeek == 0 || (timer.mWeek & dayBit) != 0;
            boolean yesterday = timer.mWeek == 0 || (timer.mWeek & yesterdayBit) != 0;
            if (today && minute >= timer.mTimeStart && minute < timer.mTimeEnd) {
                return true;
            }
            if (yesterday && timer.mTimeEnd > 24 * 60 && minute < timer.mTimeEnd - 24 * 60) {
                return true;
            }
        }
        return !any;
    }

    /** A person walks past the sensor. It reports the motion when it is armed. */
    public void motion() {
        reportSec = nowSec();
        if (armed()) {
            alarmSec = reportSec;
            pirHistory.add(new PirHistoryInfo(alarmSec, PirState.PEOPLE));
            world.alert(this, "motion", 0);
        }
        world.lowEnergyReport(this);
    }

    /** The battery-powered device reports its charge, as it does on its own now and then. */
    public void report(int batteryPercent) {
        reportSec = nowSec();
        boolean wasLow = power <= 15;
        power = batteryPercent;
        if (power <= 15 && !wasLow && type == SylarexType.WIFI_PIR) {
            pirHistory.add(new PirHistoryInfo(reportSec, PirState.LOWBATTERY));
        }
        world.lowEnergyReport(this);
    }

    StateType pirTimerAction(ActionFullType action, PirTimeInfo timer) {
        if (action == ActionFullType.GET) {
            return StateType.OK;
        }
        if (action != ActionFullType.DELETE
                && (timer.mTimeEnd <= timer.mTimeStart || timer.mTimeEnd - timer.mTimeStart > 24 * 60)) {
            return StateType.FAILED;
        }
        int index = -1;
        for (int i = 0; i < pirTimers.size(); i++) {
            if (pirTimers.get(i).mTimeId == timer.mTimeId) {
                index = i;
            }
        }
        switch (action) {
            case INSERT:
                if (pirTimers.size() >= MAX_TIMERS) {
                    return StateType.FULL_ERROR;
                }
                pirTimers.add(new PirTimeInfo(nextId++, timer.mTimeStart, timer.mTimeEnd, timer.mWeek, timer.mRunFlag));
                return StateType.OK;
            case UPDATE:
                if (index < 0) {
                    return StateType.FAILED;
                }
                pirTimers.set(index, new PirTimeInfo(timer.mTimeId, timer.mTimeStart, timer.mTimeEnd, timer.mWeek,
                        timer.mRunFlag));
                return StateType.OK;
            default:
                if (index < 0) {
                    return StateType.FAILED;
                }
                pirTimers.remove(index);
                return StateType.OK;
        }
    }

    // ---- lock ----

    StateType memberAction(ActionFullType action, WifiDoorLockMember member) {
        if (action == ActionFullType.GET) {
            return StateType.OK;
        }
        int index = -1;
        for (int i = 0; i < lockMembers.size(); i++) {
            WifiDoorLockMember m = lockMembers.get(i);
            boolean sameAccount = member.mAccount != null && !member.mAccount.isEmpty()
                    && member.mAccount.equals(m.mAccount);
            if (m.mId == member.mId || sameAccount) {
                index = i;
            }
        }
        if (action == ActionFullType.DELETE) {
            if (index < 0) {
                return StateType.FAILED;
            }
            lockMembers.remove(index);
            return StateType.OK;
        }
        boolean family = member.mAccount != null && !member.mAccount.isEmpty();
        String memberName = member.mName == null ? "" : member.mName;
        if (!family && (memberName.trim().isEmpty() || memberName.getBytes(StandardCharsets.UTF_8).length > 24)) {
            return StateType.FAILED;
        }
        ArrayList<WifiDoorLockMemberLock> locks = member.mLockList == null ? new ArrayList<>() : member.mLockList;
        for (WifiDoorLockMemberLock lock : locks) {
            if (lock.mLockId < 0 || lock.mLockId > 999 || usedByOther(lock, index)) {
                return StateType.REPEAT_ERROR;
            }
        }
        if (action == ActionFullType.INSERT && index < 0) {
            lockMembers.add(new WifiDoorLockMember(nextId++, family ? member.mAccount : "", memberName,
                    new ArrayList<>(locks)));
            return StateType.OK;
        }
        if (index < 0) {
            return StateType.FAILED;
        }
        WifiDoorLockMember old = lockMembers.get(index);
        lockMembers.set(index, new WifiDoorLockMember(old.mId, old.mAccount, memberName, new ArrayList<>(locks)));
        return StateType.OK;
    }

    private boolean usedByOther(WifiDoorLockMemberLock lock, int memberIndex) {
        for (int i = 0; i < lockMembers.size(); i++) {
            if (i == memberIndex) {
                continue;
            }
            for (WifiDoorLockMemberLock other : lockMembers.get(i).mLockList) {
                if (other.mType == lock.mType && other.mLockId == lock.mLockId) {
                    return true;
                }
            }
        }
        return false;
    }

    ArrayList<WifiDoorLockTempPassword> tempPasswordList() {
        int now = nowSec();
        ArrayList<WifiDoorLockTempPassword> list = new ArrayList<>();
        for (WifiDoorLockTempPassword p : tempPasswords) {
            WifiDoorLockTempPasswordType state = now < p.mStartTime ? WifiDoorLockTempPasswordType.NOT_EFFECT
                    : now >= p.mEndTime ? WifiDoorLockTempPasswordType.EXPIRE : WifiDoorLockTempPasswordType.USE;
            list.add(new WifiDoorLockTempPassword(p.mId, p.mName, p.mStartTime, p.mEndTime, p.mPassword, state));
        }
        return list;
    }

    StateType tempPasswordAction(ActionFullType action, WifiDoorLockTempPassword password) {
        switch (action) {
            case GET:
                return StateType.OK;
            case INSERT: {
                String code = password.mPassword == null ? "" : password.mPassword;
                if (code.length() < 7 || password.mName == null || password.mName.trim().isEmpty()
                        || password.mEndTime <= password.mStartTime) {
                    return StateType.FAILED;
                }
                if (tempPasswords.size() >= MAX_TEMP_PASSWORDS) {
                    return StateType.FULL_ERROR;
                }
                for (WifiDoorLockTempPassword p : tempPasswords) {
                    if (p.mPassword.equals(code)) {
                        return StateType.PASSWORD_REPEAT;
                    }
                }
                tempPasswords.add(new WifiDoorLockTempPassword(nextId++, password.mName, password.mStartTime,
                        password.mEndTime, code, WifiDoorLockTempPasswordType.STAY));
                return StateType.OK;
            }
            case DELETE:
                for (int i = 0; i < tempPasswords.size(); i++) {
                    if (tempPasswords.get(i).mId == password.mId) {
                        tempPasswords.remove(i);
                        return StateType.OK;
                    }
                }
                return StateType.FAILED;
            default:
                return StateType.FAILED;
        }
    }

    String newDynamicCode() {
        dynamicCode = String.format(Locale.ENGLISH, "%08d", world.cloud.random.nextInt(100_000_000));
        dynamicCodeUntilSec = nowSec() + DYNAMIC_CODE_SEC;
        return dynamicCode;
    }

    /** Unlock records (log type 0) or alarm records (any other type), newest first, pages from 1. */
    ArrayList<WifiDoorLockHistory> historyPage(int logType, int page) {
        ArrayList<WifiDoorLockHistory> wanted = new ArrayList<>();
        for (int i = lockHistory.size() - 1; i >= 0; i--) {
            WifiDoorLockHistory h = lockHistory.get(i);
            boolean alarm = h.mHistoryType == WifiDoorLockHistoryType.ALARM
                    || h.mHistoryType == WifiDoorLockHistoryType.HIJACK
                    || h.mHistoryType == WifiDoorLockHistoryType.DOOR_BELL
                    || h.mHistoryType == WifiDoorLockHistoryType.POWER_PERCENT;
            if (alarm == (logType != 0)) {
                wanted.add(h);
            }
        }
        return page(wanted, Math.max(0, page - 1));
    }

    private void history(WifiDoorLockHistoryType what, int value, WifiDoorLockAlarmType alarm, String account) {
        String time = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH).format(new Date(world.now()));
        lockHistory.add(new WifiDoorLockHistory(time, what, value, alarm, account == null ? "" : account,
                what == WifiDoorLockHistoryType.ALARM ? 1 : 0));
    }

    /** Someone presses the lock's doorbell. */
    public void ring() {
        history(WifiDoorLockHistoryType.DOOR_BELL, 0, null, "");
        world.lockAlert(this, WifiDoorLockAlertType.DOOR_BELL, WifiDoorLockAlarmType.KEY, "");
    }

    /** The lock raises an alarm of the given kind (prying, a wrong fingerprint, low power...). */
    public void alarm(WifiDoorLockAlarmType kind) {
        history(WifiDoorLockHistoryType.ALARM, 0, kind, "");
        world.lockAlert(this, WifiDoorLockAlertType.DOOR_ALARM, kind, "");
    }

    /**
     * Someone opens the lock with a fingerprint, password or card. A credential a member holds
     * opens it; one marked for hijack also raises the hijack alarm. Returns whether it opened.
     */
    public boolean unlockWith(WifiDoorLockMemberLockType kind, int lockId) {
        for (WifiDoorLockMember member : lockMembers) {
            for (WifiDoorLockMemberLock lock : member.mLockList) {
                if (lock.mType == kind && lock.mLockId == lockId) {
                    WifiDoorLockHistoryType what = kind == WifiDoorLockMemberLockType.FINGERPRINT
                            ? WifiDoorLockHistoryType.FINGERPRINT : kind == WifiDoorLockMemberLockType.CARD
                            ? WifiDoorLockHistoryType.CARD : WifiDoorLockHistoryType.NORMAL_PWD;
                    history(what, lockId, null, member.mAccount);
                    if (lock.mIsHijack) {
                        history(WifiDoorLockHistoryType.HIJACK, lockId, null, member.mAccount);
                        world.lockAlert(this, WifiDoorLockAlertType.HIJACK_ALARM, WifiDoorLockAlarmType.PASSWORD,
                                String.valueOf(lockId));
                    }
                    world.lockOpened(this);
                    return true;
                }
            }
        }
        alarm(kindAlarm(kind));
        return false;
    }

    private static WifiDoorLockAlarmType kindAlarm(WifiDoorLockMemberLockType kind) {
        return kind == WifiDoorLockMemberLockType.FINGERPRINT ? WifiDoorLockAlarmType.FINGERPRINT
                : kind == WifiDoorLockMemberLockType.CARD ? WifiDoorLockAlarmType.CARD : WifiDoorLockAlarmType.PASSWORD;
    }

    /** Someone types a code on the keypad: a temporary password in its validity, or the dynamic one. */
    public boolean enterCode(String code) {
        int now = nowSec();
        for (WifiDoorLockTempPassword p : tempPasswords) {
            if (p.mPassword.equals(code) && now >= p.mStartTime && now < p.mEndTime) {
                history(WifiDoorLockHistoryType.TEMP_PWD, p.mId, null, "");
                world.lockOpened(this);
                return true;
            }
        }
        if (code.equals(dynamicCode) && now < dynamicCodeUntilSec) {
            history(WifiDoorLockHistoryType.DYNAMIC_PWD, 0, null, "");
            dynamicCode = null;
            world.lockOpened(this);
            return true;
        }
        alarm(WifiDoorLockAlarmType.PASSWORD);
        return false;
    }

    /** A visitor asks, at the lock, to be let in: the home's phones get a request to confirm. */
    public void askRemoteUnlock() {
        unlockAskedSec = nowSec();
        world.unlockAsked(this, UNLOCK_WINDOW_SEC, unlockAskedSec, power);
    }

    StateType answerRemoteUnlock(boolean open, String account) {
        if (unlockAskedSec == 0 || nowSec() - unlockAskedSec > UNLOCK_WINDOW_SEC) {
            unlockAskedSec = 0;
            return StateType.TIMEOUT_ERROR;
        }
        unlockAskedSec = 0;
        if (open) {
            history(WifiDoorLockHistoryType.APP, 0, null, account);
            world.lockOpened(this);
        }
        world.unlockAnswered(this);
        return StateType.OK;
    }

    // ---- gas sensor ----

    /** Gas leaks near the sensor: it alarms and closes its valve. */
    public void leakGas() {
        alarmLevel = 1;
        valveOpen = false;
        world.alert(this, "gas", alarmLevel);
        world.stateChanged(this);
    }

    /** The air is clear again: the alarm stops; the valve stays as it is. */
    public void clearGas() {
        alarmLevel = 0;
        world.stateChanged(this);
    }

    /** Someone opens the valve by hand. */
    public void openValve() {
        valveOpen = true;
        world.stateChanged(this);
    }

    // ---- any device ----

    /** The device loses its power or its Wi-Fi, or comes back. */
    public void setOnline(boolean on) {
        online = on;
        world.stateChanged(this);
    }

    /** The device is reset by hand and forgets its Wi-Fi; it waits to be provisioned again. */
    public void forgetWifi() {
        ssid = null;
        world.stateChanged(this);
    }

    /** The device's address on the Wi-Fi it was provisioned onto. */
    public String ip() {
        return ip;
    }

    /** What the phone last delivered to this device over TCP, or null. */
    public byte[] lastTcpMessage() {
        return lastTcpMessage;
    }
}
