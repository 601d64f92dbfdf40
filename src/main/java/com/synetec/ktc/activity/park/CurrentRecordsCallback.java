/*
 * First page of the current list: replaces its rows and updates the empty tip.
 */
package com.synetec.ktc.activity.park;

final class CurrentRecordsCallback extends RecordsCallback {
    CurrentRecordsCallback(ParkListActivity activity) {
        super(activity, true, false);
    }
}
