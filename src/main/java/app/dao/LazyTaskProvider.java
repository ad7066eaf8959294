/*
 * Groups a database with the adapters and statements built for it, in untyped fields that
 * DaoCallable casts back. The five-argument constructor stores whatever it is given. The database
 * constructor fills every slot from one LocationUiDatabase_Impl.
 */
package app.dao;

import com.veldevio.pythoncal.run.database.LocationUiDatabase_Impl;

public final class LazyTaskProvider {
    public final Object source;
    public final Object request;
    public final Object options;
    public final Object factory;
    /**
     * The only non-final field, so it can be replaced after construction.
     */
    public Object executor;

    public LazyTaskProvider(Object source, Object request, Object options, Object factory, Object executor) {
        this.source = source;
        this.request = request;
        this.options = options;
        this.factory = factory;
        this.executor = executor;
    }

    public LazyTaskProvider(LocationUiDatabase_Impl locationUiDatabase_Impl) {
        this.source = locationUiDatabase_Impl;
        // DaoCallable type 0 casts request to EntityInsertionAdapter and source to
        // LocationUiDatabase_Impl, so these two slots must keep those types.
        this.request = new UiStatementAdapter(locationUiDatabase_Impl, 0);
        // options and factory get two EntityWriteAdapter instances that differ only in their
        // second argument (0 and 1).
        this.options = new EntityWriteAdapter(locationUiDatabase_Impl, 0);
        this.factory = new EntityWriteAdapter(locationUiDatabase_Impl, 1);
        this.executor = new EntityQueryStatements(locationUiDatabase_Impl, 0);
        new EntityQueryStatements(locationUiDatabase_Impl, 1);
    }
}
