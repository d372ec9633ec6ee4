/*
 * Filters log calls by a settable threshold before forwarding them to Logger under the given tag.
 */
package com.melnodex.melnodex.utils

import com.orhanobut.logger.Logger

object LogUtil {

    const val VERBOSE = 1
    const val DEBUG = 2
    const val INFO = 3
    const val WARN = 4
    const val ERROR = 5
    const val NOTHING = 6


    /**
     * A message passes only when level is at most its method's constant: at WARN (4) only w and e
     * log, and at NOTHING (6) none do.
     */
    private var level = VERBOSE

    fun getLevel(): Int = level

    fun setLevel(level: Int) {
        this.level = level
    }


    fun v(tag: String, msg: String) {
        if (level <= VERBOSE) {
            Logger.t(tag).v(msg)
        }
    }

    fun d(tag: String, msg: String) {
        if (level <= DEBUG) {
            Logger.t(tag).d(msg)
        }
    }

    fun i(tag: String, msg: String) {
        if (level <= INFO) {
            Logger.t(tag).i(msg)
        }
    }

    fun w(tag: String, msg: String) {
        if (level <= WARN) {
            Logger.t(tag).w(msg)
        }
    }

    fun e(tag: String, msg: String) {
        if (level <= ERROR) {
            Logger.t(tag).e(msg)
        }
    }
}
