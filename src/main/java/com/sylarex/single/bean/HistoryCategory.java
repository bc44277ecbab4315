package com.sylarex.single.bean;

/**
 * One history entry: a time, an action and a device name, all as text.
 */
public class HistoryCategory {

    public String time;
    public String action;
    public String devName;
}
