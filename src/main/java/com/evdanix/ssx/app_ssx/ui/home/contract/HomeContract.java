/*
 * The presenter holds a HomeView and reports changes by section view type; the view maps that type
 * to its rows.
 */
package com.evdanix.ssx.app_ssx.ui.home.contract;

/**
 * The home content's contract: the presenter tells the view which section changed.
 */
public interface HomeContract {

    interface HomeView {
        /** The section of this view type has new data. */
        void notifySectionChanged(int viewType);

        /** Every section is shown anew. */
        void refreshAll();
    }
}
