/*
 * Shows a loaded house interstitial inside an AlertDialog instead of starting a separate screen.
 * Loading is inherited from HouseAdsInterstitial. show uses up the loaded ad, fills the inflated
 * layout from the cached files and texts that prepare stored, and reports ON_SHOW, ON_CLICK and
 * ON_CLOSE to the listener through onEvent.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norneVik.house.R;
import com.ralberex.adsmanager.ads.helper.HouseAdsHelper;

/**
 * The cross-promo dialog: a house interstitial (picked and loaded the same way) shown in a dialog
 * with the portrait interstitial's layout. Its button and image open the target; the close button
 * closes it.
 */
public class HouseAdsDialog extends HouseAdsInterstitial {

    public HouseAdsDialog(Activity activity) {
        super(activity);
    }

    public void setListener(HouseAdsListener listener) {
        setAdListener(listener);
    }

    @Override
    public void show() {
        // take returns false when nothing is loaded, so a second show without a new load does
        // nothing; when it returns true the ad stops counting as loaded. Unlike start, nothing is
        // handed to AdManager here.
        if (!take()) return;
        View view = LayoutInflater.from(activity).inflate(R.layout.house_interstitial_potrait_plus, null, false);
        ((ImageView) view.findViewById(R.id.videoView_thumbnail)).setImageBitmap(BitmapFactory.decodeFile(imagePath()));
        ((ImageView) view.findViewById(R.id.houseAds_app_icon)).setImageBitmap(BitmapFactory.decodeFile(iconPath()));
        ((TextView) view.findViewById(R.id.houseAds_title)).setText(title());
        ((TextView) view.findViewById(R.id.houseAds_description)).setText(desc());
        // With cancelable off, back and outside taps leave the dialog up, so the only ways out are
        // the two handlers below, and each of them sends ON_CLOSE.
        final AlertDialog dialog = new AlertDialog.Builder(activity).setView(view).setCancelable(false).create();
        // A transparent window background leaves only the inflated layout visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final String target = target();
        // The order means the listener gets onApplicationLeft before the target opens and
        // onAdClosed after the dialog is gone.
        View.OnClickListener open = v -> {
            onEvent("ON_CLICK");
            HouseAdsHelper.openTarget(activity, target);
            dialog.dismiss();
            onEvent("ON_CLOSE");
        };
        view.findViewById(R.id.houseAds_cta).setOnClickListener(open);
        // The thumbnail image opens the target the same way the call-to-action button does.
        view.findViewById(R.id.videoView_thumbnail).setOnClickListener(open);
        view.findViewById(R.id.button_close).setOnClickListener(v -> {
            dialog.dismiss();
            onEvent("ON_CLOSE");
        });
        dialog.show();
        // ON_SHOW is sent only after dialog.show, so onAdShown runs once the dialog is up.
        onEvent("ON_SHOW");
    }
}
