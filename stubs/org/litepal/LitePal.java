// Stand-in for LitePal 3.x: the entry point of an object store over the platform's SQLite, one table per model
// class (named as in assets/litepal.xml, if the app ships one).
package org.litepal;

import android.content.Context;

import org.litepal.crud.async.FindMultiExecutor;
import org.litepal.tablemanager.callback.DatabaseListener;

import java.util.List;

public class LitePal {
    private static Context context;
    private static DatabaseListener listener;
    private static Store store;

    public static void initialize(Context context) {
        LitePal.context = context.getApplicationContext();
    }

    public static synchronized Store store() {
        if (store == null) {
            // Without initialize, this stub throws IllegalStateException; LitePal throws its own
            // GlobalException when it needs a context it was never given.
            if (context == null) throw new IllegalStateException("LitePal.initialize was not called");
            store = new Store(context, listener);
        }
        return store;
    }

    public static void registerDatabaseListener(DatabaseListener databaseListener) {
        listener = databaseListener;
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery().where(conditions);
    }

    public static FluentQuery order(String column) {
        return new FluentQuery().order(column);
    }

    public static int count(Class<?> modelClass) {
        return new FluentQuery().count(modelClass);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return new FluentQuery().find(modelClass);
    }

    public static <T> FindMultiExecutor<T> findAllAsync(Class<T> modelClass) {
        return new FluentQuery().findAsync(modelClass);
    }
}
