/*
 * Wraps CountDownTimer so that each start clears a shared first-run flag and, when the start came
 * from a click, records the start time in shared companion state.
 */
package com.melnodex.melnodex.utils

import android.os.CountDownTimer

abstract class VerificationCountDownTimer(val millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
    fun timerStart(onClick: Boolean) {
        if (onClick) {
            // Only click-driven starts reset the timestamp, so any other start keeps the earlier
            // value.
            currentMillis = System.currentTimeMillis()
        }
        FIRST_IN = false
        start()
    }

    companion object {
        var FIRST_IN = true
        var currentMillis = 0L

    }
}
