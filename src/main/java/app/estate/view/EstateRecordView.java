/*
 * Receives non-null EstateRecord lists, either through showRecords or through appendRecords.
 */
package app.estate.view;

import com.melnodex.melnodex.bean.EstateRecord;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

import app.core.mvp.listener.ViewListener;

public interface EstateRecordView extends ViewListener {

    void appendRecords(@NotNull ArrayList<EstateRecord> items);

    void showRecords(@NotNull ArrayList<EstateRecord> items);

}
