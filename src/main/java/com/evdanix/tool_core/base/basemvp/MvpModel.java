/*
 * initApi runs inside the base constructor, before any subclass field is initialised, and api
 * keeps its result from then on.
 */
package com.evdanix.tool_core.base.basemvp;

/**
 * A model over the API service it creates.
 */
public abstract class MvpModel<API> {

    protected final API api;

    public MvpModel() {
        this.api = initApi();
    }

    protected abstract API initApi();
}
