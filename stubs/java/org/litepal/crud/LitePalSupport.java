// Stand-in for the LitePal library (not served for android.support): only the members this app calls.
package org.litepal.crud;

import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;

/**
 * Base of the stored beans. A bean read from the database (or saved once) remembers its row,
 * so a later save() updates that row; otherwise save() inserts a new row.
 */
public class LitePalSupport {
    /** Row id (_id) of this object, 0 while unsaved; transient so Gson and serialization skip it. */
    transient long baseObjId;

    /** Inserts or updates this object's row; false if the database refused it (e.g. a UNIQUE clash). */
    public boolean save() {
        SQLiteDatabase db = Tables.open(getClass());
        String table = Tables.table(getClass());
        try {
            if (baseObjId > 0 && db.update(table, Tables.values(this), "_id = ?",
                    new String[]{String.valueOf(baseObjId)}) > 0) {
                return true;
            }
        } catch (SQLiteConstraintException e) {
            return false;
        }
        long id = db.insert(table, null, Tables.values(this));
        if (id == -1) return false;
        baseObjId = id;
        return true;
    }
}
