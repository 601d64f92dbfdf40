/*
 * First page of the history list: replaces its rows, without an empty tip.
 */
package com.synetec.ktc.activity.park;

final class HistoryRecordsCallback extends RecordsCallback {
    HistoryRecordsCallback(ParkListActivity activity) {
        super(activity, false, false);
    }
}
