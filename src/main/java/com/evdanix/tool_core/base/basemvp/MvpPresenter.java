/*
 * Stores the view first and then calls createModel from the constructor, where subclass fields are
 * still unset; neither reference changes afterwards.
 */
package com.evdanix.tool_core.base.basemvp;

/**
 * A presenter over its view and the model it creates.
 */
public abstract class MvpPresenter<M, V> {

    protected final V view;
    protected final M model;

    public MvpPresenter(V view) {
        this.view = view;
        this.model = createModel();
    }

    protected abstract M createModel();
}
