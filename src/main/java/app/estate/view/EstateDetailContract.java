/*
 * Adds no members beyond those inherited from DataListener.
 */
package app.estate.view;

import app.core.mvp.listener.DataListener;

public interface EstateDetailContract extends DataListener {

}
