/*
 * Stand-in for jzxiang's TimePickerDialog (com.jzxiang.pickerview), which no registry serves.
 * The app only names the type (in code that never builds or shows a dialog), so it has no members.
 */
package com.jzxiang.pickerview;

public class TimePickerDialog {
}
