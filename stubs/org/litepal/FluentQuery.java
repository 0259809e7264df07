// Stand-in for LitePal 3.x: a query being built (where, order, limit) and then run on a model's table.
package org.litepal;

import org.litepal.crud.async.FindMultiExecutor;

import java.util.List;

public class FluentQuery {
    String where;
    String[] whereArgs;
    String orderBy;
    String limit;

    /**
     * Unlike LitePal, this stub counts the ? marks at once and throws IllegalArgumentException;
     * LitePal stores the conditions and checks them only when the query runs.
     */
    public FluentQuery where(String... conditions) {
        if (conditions == null || conditions.length == 0) return this;
        int placeholders = 0;
        for (char c : conditions[0].toCharArray()) if (c == '?') placeholders++;
        if (placeholders != conditions.length - 1) {
            throw new IllegalArgumentException("The parameters in conditions are incorrect.");
        }
        where = conditions[0];
        whereArgs = new String[conditions.length - 1];
        System.arraycopy(conditions, 1, whereArgs, 0, whereArgs.length);
        return this;
    }

    public FluentQuery order(String column) {
        orderBy = column;
        return this;
    }

    public FluentQuery limit(int value) {
        limit = String.valueOf(value);
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return LitePal.store().find(modelClass, this);
    }

    public <T> FindMultiExecutor<T> findAsync(Class<T> modelClass) {
        return new FindMultiExecutor<>(() -> find(modelClass));
    }

    public int count(Class<?> modelClass) {
        return LitePal.store().count(modelClass, this);
    }
}
