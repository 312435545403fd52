// Stand-in for LitePal's ClusterQuery (library not served): the query built by
// DataSupport.where/select, narrowed by order/limit/offset and run by find.
package org.litepal.crud;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class ClusterQuery {
    String[] columns;
    String[] conditions;
    private String orderBy;
    private int limit;
    private int offset;

    public ClusterQuery order(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    public ClusterQuery limit(int limit) {
        this.limit = limit;
        return this;
    }

    /**
     * Rows to skip; applies together with limit.
     */
    public ClusterQuery offset(int offset) {
        this.offset = offset;
        return this;
    }

    /**
     * The matching rows of the model's table as new model instances, in the given order.
     */
    public <T> List<T> find(Class<T> modelClass) {
        String limitClause = limit > 0 ? offset + "," + limit : null;
        Cursor cursor = DataSupport.database(modelClass).query(DataSupport.tableName(modelClass), columns,
                DataSupport.whereClause(conditions), DataSupport.whereArgs(conditions), null, null, orderBy, limitClause);
        List<T> models = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                models.add(DataSupport.fromCursor(modelClass, cursor));
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read " + modelClass.getName(), e);
        } finally {
            cursor.close();
        }
        return models;
    }
}
