/*
 * Balance box: slot 0, pay type 0, the same as no selection.
 */
package com.synetec.ktc.activity.park;

final class BalanceCheckedListener extends PayTypeCheckedListener {
    BalanceCheckedListener(ParkFinishActivity activity) {
        super(activity, 0, 0);
    }
}
