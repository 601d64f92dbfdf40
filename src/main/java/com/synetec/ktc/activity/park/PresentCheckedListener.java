/*
 * Present box: slot 2, pay type 1.
 */
package com.synetec.ktc.activity.park;

final class PresentCheckedListener extends PayTypeCheckedListener {
    PresentCheckedListener(ParkFinishActivity activity) {
        super(activity, 2, 1);
    }
}
