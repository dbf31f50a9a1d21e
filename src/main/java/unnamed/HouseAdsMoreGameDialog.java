package unnamed;

import android.app.Activity;
import android.app.AlertDialog;

import com.norneVik.house.ads.model.InterstitialCustom;
import com.ralberex.adsmanager.ads.HouseAds.InitCustomAds;
import com.ralberex.adsmanager.ads.helper.HouseAdsHelper;

import java.util.List;

/**
 * "More games": a list dialog of the house games; picking one opens it in the store (or its
 * link). With no house games it shows nothing.
 */
public class HouseAdsMoreGameDialog {
    private final Activity activity;

    public HouseAdsMoreGameDialog(Activity activity) {
        this.activity = activity;
    }

    public void load() {
        // Kept for the click handler; the picked item's index maps straight into this list.
        final List<InterstitialCustom> games = InitCustomAds.getInterCustomList();
        // An empty list shows no dialog and gives the caller no sign.
        if (games.isEmpty()) return;
        String[] titles = new String[games.size()];
        for (int i = 0; i < titles.length; i++) titles[i] = games.get(i).getTitle();
        new AlertDialog.Builder(activity)
                .setTitle("More games")
                .setItems(titles, (dialog, which) -> HouseAdsHelper.openTarget(activity, games.get(which).getCom()))
                .setNegativeButton("Close", null)
                .show();
    }
}
