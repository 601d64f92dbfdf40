/*
 * Mirrors the length of UpdatePayPwdActivity's hidden pwdInvisible field into twelve visible boxes
 * and decides whether submit is enabled. The field's first six characters are the old password and
 * the next six the new one. afterTextChanged runs after every edit, redraws all twelve boxes from
 * the current length alone, and then rechecks the submit rule. The other two TextWatcher methods
 * are empty, and the watcher keeps no state, so each edit is handled from scratch.
 */
package com.synetec.ktc.activity.money;

import android.text.Editable;
import android.text.TextWatcher;

final class PayPwdTextWatcher implements TextWatcher
{
    final UpdatePayPwdActivity activity;

    // One dot per typed digit: the first six fill the old-password boxes, the next six the new-password boxes.
    @Override
    public final void afterTextChanged(Editable editable) {
        // Every case writes all twelve boxes, not only the one that changed, so multi-character
        // deletes or pastes still match the length. For example, cutting 9 characters down to 4
        // lands in case 4, which clears old boxes 5 and 6 and every new box.
        switch (activity.pwdInvisible.getText().toString().length()) {
        // Length 1 is reached by the first keystroke or by deleting back from 2, which is why box
        // 2 is cleared here.
        case 1:
            activity.oldPwdBox1.setText(".");
            activity.oldPwdBox2.setText("");
            activity.oldPwdBox3.setText("");
            activity.oldPwdBox4.setText("");
            activity.oldPwdBox5.setText("");
            activity.oldPwdBox6.setText("");
            activity.newPwdBox1.setText("");
            activity.newPwdBox2.setText("");
            activity.newPwdBox3.setText("");
            activity.newPwdBox4.setText("");
            activity.newPwdBox5.setText("");
            activity.newPwdBox6.setText("");
            break;

        // Length 2 fills two old boxes; boxes 3 to 6 are cleared in case the text shrank from
        // longer.
        case 2:
            activity.oldPwdBox1.setText(".");
            activity.oldPwdBox2.setText(".");
            activity.oldPwdBox3.setText("");
            activity.oldPwdBox4.setText("");
            activity.oldPwdBox5.setText("");
            activity.oldPwdBox6.setText("");
            activity.newPwdBox1.setText("");
            activity.newPwdBox2.setText("");
            activity.newPwdBox3.setText("");
            activity.newPwdBox4.setText("");
            activity.newPwdBox5.setText("");
            activity.newPwdBox6.setText("");
            break;

        // Length 3 fills half of the old password.
        case 3:
            activity.oldPwdBox1.setText(".");
            activity.oldPwdBox2.setText(".");
            activity.oldPwdBox3.setText(".");
            activity.oldPwdBox4.setText("");
            activity.oldPwdBox5.setText("");
            activity.oldPwdBox6.setText("");
            activity.newPwdBox1.setText("");
            activity.newPwdBox2.setText("");
            activity.newPwdBox3.setText("");
            activity.newPwdBox4.setText("");
            activity.newPwdBox5.setText("");
            activity.newPwdBox6.setText("");
            break;

        // Length 4 fills four old boxes and still leaves every new box empty.
        case 4:
            activity.oldPwdBox1.setText(".");
            activity.oldPwdBox2.setText(".");
            activity.oldPwdBox3.setText(".");
            activity.oldPwdBox4.setText(".");
            activity.oldPwdBox5.setText("");
            activity.oldPwdBox6.setText("");
            activity.newPwdBox1.setText("");
            activity.newPwdBox2.setText("");
            activity.newPwdBox3.setText("");
            activity.newPwdBox4.setText("");
            activity.newPwdBox5.setText("");
            activity.newPwdBox6.setText("");
            break;

        // Length 5 leaves one old character to go; oldPwdBox6 is cleared for a backspace from 6.
        case 5:
            activity.oldPwdBox1.setText(".");
            activity.oldPwdBox2.setText(".");
            activity.oldPwdBox3.setText(".");
            activity.oldPwdBox4.setText(".");
            activity.oldPwdBox5.setText(".");
            activity.oldPwdBox6.setText("");
            activity.newPwdBox1.setText("");
            activity.newPwdBox2.setText("");
            activity.newPwdBox3.setText("");
            activity.newPwdBox4.setText("");
            activity.newPwdBox5.setText("");
            activity.newPwdBox6.setText("");
            break;

        // Length 6 means the old password is complete, and the new-password row is still blank. A
        // backspace from 7 lands here and clears newPwdBox1.
        case 6:
            activity.oldPwdBox1.setText(".");
            activity.oldPwdBox2.setText(".");
            activity.oldPwdBox3.setText(".");
            activity.oldPwdBox4.setText(".");
            activity.oldPwdBox5.setText(".");
            activity.oldPwdBox6.setText(".");
            activity.newPwdBox1.setText("");
            activity.newPwdBox2.setText("");
            activity.newPwdBox3.setText("");
            activity.newPwdBox4.setText("");
            activity.newPwdBox5.setText("");
            activity.newPwdBox6.setText("");
            break;

        // Length 7 is where input moves to the second row: the seventh character is the new
        // password's first, shown in newPwdBox1.
        case 7:
            activity.oldPwdBox1.setText(".");
            activity.oldPwdBox2.setText(".");
            activity.oldPwdBox3.setText(".");
            activity.oldPwdBox4.setText(".");
            activity.oldPwdBox5.setText(".");
            activity.oldPwdBox6.setText(".");
            activity.newPwdBox1.setText(".");
            activity.newPwdBox2.setText("");
            activity.newPwdBox3.setText("");
            activity.newPwdBox4.setText("");
            activity.newPwdBox5.setText("");
            activity.newPwdBox6.setText("");
            break;

        // Length 8 keeps all old boxes full and fills two new ones.
        case 8:
            activity.oldPwdBox1.setText(".");
            activity.oldPwdBox2.setText(".");
            activity.oldPwdBox3.setText(".");
            activity.oldPwdBox4.setText(".");
            activity.oldPwdBox5.setText(".");
            activity.oldPwdBox6.setText(".");
            activity.newPwdBox1.setText(".");
            activity.newPwdBox2.setText(".");
            activity.newPwdBox3.setText("");
            activity.newPwdBox4.setText("");
            activity.newPwdBox5.setText("");
            activity.newPwdBox6.setText("");
            break;

        // Length 9 fills half of the new password.
        case 9:
            activity.oldPwdBox1.setText(".");
            activity.oldPwdBox2.setText(".");
            activity.oldPwdBox3.setText(".");
            activity.oldPwdBox4.setText(".");
            activity.oldPwdBox5.setText(".");
            activity.oldPwdBox6.setText(".");
            activity.newPwdBox1.setText(".");
            activity.newPwdBox2.setText(".");
            activity.newPwdBox3.setText(".");
            activity.newPwdBox4.setText("");
            activity.newPwdBox5.setText("");
            activity.newPwdBox6.setText("");
            break;

        // Length 10 fills four new boxes.
        case 10:
            activity.oldPwdBox1.setText(".");
            activity.oldPwdBox2.setText(".");
            activity.oldPwdBox3.setText(".");
            activity.oldPwdBox4.setText(".");
            activity.oldPwdBox5.setText(".");
            activity.oldPwdBox6.setText(".");
            activity.newPwdBox1.setText(".");
            activity.newPwdBox2.setText(".");
            activity.newPwdBox3.setText(".");
            activity.newPwdBox4.setText(".");
            activity.newPwdBox5.setText("");
            activity.newPwdBox6.setText("");
            break;

        // Length 11 leaves only newPwdBox6 empty, and submit stays off.
        case 11:
            activity.oldPwdBox1.setText(".");
            activity.oldPwdBox2.setText(".");
            activity.oldPwdBox3.setText(".");
            activity.oldPwdBox4.setText(".");
            activity.oldPwdBox5.setText(".");
            activity.oldPwdBox6.setText(".");
            activity.newPwdBox1.setText(".");
            activity.newPwdBox2.setText(".");
            activity.newPwdBox3.setText(".");
            activity.newPwdBox4.setText(".");
            activity.newPwdBox5.setText(".");
            activity.newPwdBox6.setText("");
            break;

        // Length 12 fills every box; only this length can enable submit below.
        case 12:
            activity.oldPwdBox1.setText(".");
            activity.oldPwdBox2.setText(".");
            activity.oldPwdBox3.setText(".");
            activity.oldPwdBox4.setText(".");
            activity.oldPwdBox5.setText(".");
            activity.oldPwdBox6.setText(".");
            activity.newPwdBox1.setText(".");
            activity.newPwdBox2.setText(".");
            activity.newPwdBox3.setText(".");
            activity.newPwdBox4.setText(".");
            activity.newPwdBox5.setText(".");
            activity.newPwdBox6.setText(".");
            break;

        // Length 0 and any length over 12 both land here and clear every box. For example, pasting
        // 13 characters shows twelve empty boxes.
        default:
            activity.oldPwdBox1.setText("");
            activity.oldPwdBox2.setText("");
            activity.oldPwdBox3.setText("");
            activity.oldPwdBox4.setText("");
            activity.oldPwdBox5.setText("");
            activity.oldPwdBox6.setText("");
            activity.newPwdBox1.setText("");
            activity.newPwdBox2.setText("");
            activity.newPwdBox3.setText("");
            activity.newPwdBox4.setText("");
            activity.newPwdBox5.setText("");
            activity.newPwdBox6.setText("");
            break;
        }
        // Submit only when both passwords are complete and the new one differs from the old one.
        if (activity.pwdInvisible.getText().toString().length() == 12) {
            // Characters 0-5 are the old password and 6-11 the new one. For example,
            // "123456123456" keeps submit disabled, while "123456654321" enables it.
            if (!activity.pwdInvisible.getText().toString().substring(0, 6).equals(activity.pwdInvisible.getText().toString().substring(6, 12)))
                activity.submitButton.setEnabled(true);
            else
                activity.submitButton.setEnabled(false);
        } else {
            // Any length other than 12 disables submit, so editing a complete entry turns the
            // button back off.
            activity.submitButton.setEnabled(false);
        }
    }

    /**
     * Unused; all the work happens in afterTextChanged once the text is final.
     */
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    PayPwdTextWatcher(UpdatePayPwdActivity activity) {
        this.activity = activity;
    }
}
