/*
 * Stand-in for jzxiang's TimePickerDialog listener (com.jzxiang.pickerview), which no registry serves.
 * The app implements it in code that no dialog ever calls.
 */
package com.jzxiang.pickerview.listener;

import com.jzxiang.pickerview.TimePickerDialog;

public interface OnDateSetListener {
    void onDateSet(TimePickerDialog timePickerView, long millseconds);
}
