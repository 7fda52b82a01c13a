/*
 * One public list of sequences, null until assigned, since nothing here initialises it.
 */
package com.melsatra.arvbmg.timeshift;

import java.util.List;

/**
 * The time-shift sequences that TimeShiftAnimation animates.
 */
public class TimeShiftResult {
    public List<TimeShiftSequence> sequences;
}
