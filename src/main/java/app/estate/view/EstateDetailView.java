/*
 * View callbacks for an estate detail screen: dialing a given phone number and prompting the user
 * to log in.
 */
package app.estate.view;

import org.jetbrains.annotations.NotNull;

import app.core.mvp.listener.ViewListener;

/**
 * Extended by NewDataView and OtherDataView; dialPhoneNumber takes a non-null string.
 */
public interface EstateDetailView extends ViewListener {
    void dialPhoneNumber(@NotNull String phoneNumber);

    void showLoginPrompt();
}
