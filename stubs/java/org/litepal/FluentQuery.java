// Stand-in for the LitePal library (not served for android.support): only the members this app calls.
package org.litepal;

import org.litepal.crud.Tables;

import java.util.Arrays;
import java.util.List;

/** A query being built: WHERE (values bound as parameters), ORDER BY, LIMIT and OFFSET. */
public class FluentQuery {
    private String where;
    private String[] args;
    private String order;
    private int limit = -1;
    private int offset = -1;

    FluentQuery() {
    }

    public FluentQuery where(String... conditions) {
        where = conditions.length > 0 ? conditions[0] : null;
        args = conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
        return this;
    }

    public FluentQuery order(String column) {
        order = column;
        return this;
    }

    public FluentQuery limit(int value) {
        limit = value;
        return this;
    }

    public FluentQuery offset(int value) {
        offset = value;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        StringBuilder sql = new StringBuilder("SELECT * FROM \"").append(Tables.table(modelClass)).append('"');
        if (where != null) sql.append(" WHERE ").append(where);
        if (order != null) sql.append(" ORDER BY ").append(order);
        if (limit >= 0 || offset >= 0) sql.append(" LIMIT ").append(limit);
        if (offset >= 0) sql.append(" OFFSET ").append(offset);
        return Tables.read(modelClass, Tables.open(modelClass).rawQuery(sql.toString(), args));
    }

    /** The first matching row, or null. */
    public <T> T findFirst(Class<T> modelClass) {
        int saved = limit;
        limit = 1;
        List<T> list = find(modelClass);
        limit = saved;
        return list.isEmpty() ? null : list.get(0);
    }
}
