/*
 * Holds one shared, mutable request code value, EDIT_DETAIL.
 */
package com.melnodex.melnodex.utils

object RequestCodeUtil {
    var EDIT_DETAIL = 1234
}
