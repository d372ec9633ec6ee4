/*
 * Declares no members, so it adds no methods to implementers.
 */
package app.estate.view;

public interface UserProfileContract {
}
