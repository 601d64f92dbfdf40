/*
 * Deduct box: slot 1, pay type 0, shared with balance.
 */
package com.synetec.ktc.activity.park;

final class DeductCheckedListener extends PayTypeCheckedListener {
    DeductCheckedListener(ParkFinishActivity activity) {
        super(activity, 1, 0);
    }
}
