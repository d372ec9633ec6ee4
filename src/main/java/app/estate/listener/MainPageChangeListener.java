package app.estate.listener;

import com.melnodex.melnodex.main.view.MainActivity;

public final class MainPageChangeListener implements d.e.a.a.b_2 {
    public final MainActivity activity;

    public MainPageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Page changes are received but nothing is done with them.
     */
    public void a(int position) {
    }
}
