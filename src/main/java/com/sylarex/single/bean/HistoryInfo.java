package com.sylarex.single.bean;

import java.util.List;

/**
 * A period label, its history entries, and whether the group shows expanded.
 */
public class HistoryInfo {

    public String period;
    public boolean isExpand;
    public List<HistoryCategory> histories;

}
