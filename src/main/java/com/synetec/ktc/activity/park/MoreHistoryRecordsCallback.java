/*
 * Later page of the history list: rows are appended to historyAdapter.
 */
package com.synetec.ktc.activity.park;

final class MoreHistoryRecordsCallback extends RecordsCallback {
    MoreHistoryRecordsCallback(ParkListActivity activity) {
        super(activity, false, true);
    }
}
