package com.sylarex.single.push;

/**
 * Gson fills these public fields from the push extra JSON; keys that are missing leave fields null
 * or 0.
 */
public class PushMessageBody {
  public static class EventInfo {
    public String eventTime;
    public String eventContent;
    public String eventName;
    public int eventCode;
    public int eventLevel;
    /** The door alert's home, the lock's md5, the alarm code, the hijack input and the time. */
    public String homeId;
    public String md5;
    public int alarmCode;
    public String value;
    public long time;
  }

  public static class Extra {
    public String type;
    public EventInfo eventInfo;
  }

  /**
   * The push handlers parse straight into Extra, not into this wrapper.
   */
  public Extra extra;
}
