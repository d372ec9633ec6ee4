// Stand-in for the LitePal library (not served for android.support): only the members this app calls.
package org.litepal;

import android.content.Context;

import org.litepal.crud.Tables;

import java.util.List;

/** Entry point: initialize once, then query with where/order/limit/offset chains or delete rows. */
public final class LitePal {
    private LitePal() {
    }

    /**
     * Reads no litepal.xml: the database name and version are fixed in Tables.init, whereas the
     * library takes them from litepal.xml in the assets.
     */
    public static void initialize(Context context) {
        Tables.init(context);
    }

    /** conditions[0] is the WHERE clause with ? placeholders, the rest are its values. */
    public static FluentQuery where(String... conditions) {
        return new FluentQuery().where(conditions);
    }

    public static FluentQuery order(String column) {
        return new FluentQuery().order(column);
    }

    public static FluentQuery limit(int value) {
        return new FluentQuery().limit(value);
    }

    public static FluentQuery offset(int value) {
        return new FluentQuery().offset(value);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return new FluentQuery().find(modelClass);
    }

    /** Deletes the rows matching conditions (all rows when none are given); returns how many were deleted. */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        String where = conditions.length > 0 ? conditions[0] : null;
        String[] args = conditions.length > 1 ? java.util.Arrays.copyOfRange(conditions, 1, conditions.length) : null;
        return Tables.open(modelClass).delete("\"" + Tables.table(modelClass) + "\"", where, args);
    }
}
