package com.melnodex.melnodex.utils

import d.k.a.b_2

object LogUtil {

    const val VERBOSE = 1
    const val DEBUG = 2
    const val INFO = 3
    const val WARN = 4
    const val ERROR = 5
    const val NOTHING = 6


    /**
     * A message is written only when level is at or below its method's severity; NOTHING silences
     * all output.
     */
    private var level = VERBOSE

    fun getLevel(): Int = level

    /**
     * The value is not range-checked: anything above ERROR silences everything, anything below
     * VERBOSE logs everything.
     */
    fun setLevel(level: Int) {
        this.level = level
    }


    fun v(tag: String, msg: String) {
        if (level <= VERBOSE) {
            with(b_2.a) {
                a(tag)
                a(DEBUG, null, msg)
            }
        }
    }

    fun d(tag: String, msg: String) {
        if (level <= DEBUG) {
            with(b_2.a) {
                a(tag)
                a(INFO, null, msg)
            }
        }
    }

    fun i(tag: String, msg: String) {
        if (level <= INFO) {
            with(b_2.a) {
                a(tag)
                a(WARN, null, msg)
            }
        }
    }

    fun w(tag: String, msg: String) {
        if (level <= WARN) {
            with(b_2.a) {
                a(tag)
                a(ERROR, null, msg)
            }
        }
    }

    fun e(tag: String, msg: String) {
        if (level <= ERROR) {
            with(b_2.a) {
                a(tag)
                a(NOTHING, null, msg)
            }
        }
    }
}
