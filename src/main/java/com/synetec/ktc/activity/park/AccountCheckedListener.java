/*
 * Account box: slot 3 in the box array, pay type 2.
 */
package com.synetec.ktc.activity.park;

final class AccountCheckedListener extends PayTypeCheckedListener {
    AccountCheckedListener(ParkFinishActivity activity) {
        super(activity, 3, 2);
    }
}
