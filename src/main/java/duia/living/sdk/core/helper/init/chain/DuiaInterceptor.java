/*
 * Defines a step of an init chain, plus the chain callback that a step calls with the shared
 * StateMessage so that the next step runs.
 */
package duia.living.sdk.core.helper.init.chain;

/**
 * One step of the living SDK's init chain: does its work, then hands the state on to the chain.
 */
public interface DuiaInterceptor {

    void intercept(DuiaChain duiaChain, StateMessage stateMessage);

    interface DuiaChain {
        void proceed(StateMessage stateMessage);
    }
}
