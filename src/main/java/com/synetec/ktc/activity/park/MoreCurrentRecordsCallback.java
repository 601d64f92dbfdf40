/*
 * Later page of the current list: rows are appended to currentAdapter.
 */
package com.synetec.ktc.activity.park;

final class MoreCurrentRecordsCallback extends RecordsCallback {
    MoreCurrentRecordsCallback(ParkListActivity activity) {
        super(activity, true, true);
    }
}
