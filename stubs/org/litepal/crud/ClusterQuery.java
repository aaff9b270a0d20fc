// Stand-in for the LitePal library: the query that DataSupport.where(...) returns.
package org.litepal.crud;

import java.util.ArrayList;
import java.util.List;

public class ClusterQuery {
    private final String[] conditions;
    private int offset;
    /** rows to return, -1 for all */
    private int limit = -1;

    ClusterQuery(String[] conditions) {
        this.conditions = conditions;
    }

    public ClusterQuery offset(int value) {
        offset = value;
        return this;
    }

    public ClusterQuery limit(int value) {
        limit = value;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        List<T> rows = DataSupport.query(modelClass, conditions);
        int from = Math.min(offset, rows.size());
        int to = limit < 0 ? rows.size() : Math.min(rows.size(), from + limit);
        return new ArrayList<>(rows.subList(from, to));
    }
}
