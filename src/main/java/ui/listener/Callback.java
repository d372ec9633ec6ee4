/*
 * Declares two argument-free notifications, one for failure and one for completion.
 */
package ui.listener;

public interface Callback {

    void onError();

    void onComplete();

}
