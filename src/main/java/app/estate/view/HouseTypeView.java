/*
 * Extends CategoryView with a list of house types that may be null.
 */
package app.estate.view;

import com.melnodex.melnodex.bean.Common;

import java.util.ArrayList;

import org.jetbrains.annotations.Nullable;

public interface HouseTypeView extends CategoryView {
    void showHouseTypes(@Nullable ArrayList<Common.HouseType> types);
}
