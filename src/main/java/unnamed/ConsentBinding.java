/*
 * Inflates the consent layout and keeps its views in final fields, each found once by id under the
 * root in the constructor. The views form four sections (initial, personalized, non-personalized
 * and buy app), each a layout with its text view, plus three choice buttons and three OK buttons.
 * Callers get an instance only through inflate and read the fields directly.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melviria.smartphoneavatar.R;

/** View binding of the consent screen (layout consent). */
public final class ConsentBinding implements ViewBinding {
    @NonNull public final ConstraintLayout root;
    @NonNull public final Toolbar toolBar;
    @NonNull public final View layoutInitial;
    @NonNull public final View layoutPersonalized;
    @NonNull public final View layoutNonPersonalized;
    @NonNull public final View layoutBuyApp;
    @NonNull public final TextView tvInitial;
    @NonNull public final TextView tvPersonalized;
    @NonNull public final TextView tvNonPersonalized;
    @NonNull public final TextView tvBuyApp;
    @NonNull public final View btAdsPersonalized;
    @NonNull public final View btAdsNonPersonalized;
    @NonNull public final View btBuyApp;
    @NonNull public final View btPersonalizedOk;
    @NonNull public final View btNonPersonalizedOk;
    @NonNull public final View btBuyAppOk;

    /**
     * Private, so only inflate builds one, after the layout has been inflated.
     */
    private ConsentBinding(@NonNull ConstraintLayout root) {
        this.root = root;
        toolBar = root.findViewById(R.id.consent_toolbar);
        layoutInitial = root.findViewById(R.id.consent_layout_initial);
        layoutPersonalized = root.findViewById(R.id.consent_layout_personalized);
        layoutNonPersonalized = root.findViewById(R.id.consent_layout_non_personalized);
        layoutBuyApp = root.findViewById(R.id.consent_layout_buy_app);
        tvInitial = root.findViewById(R.id.consent_tv_initial);
        tvPersonalized = root.findViewById(R.id.consent_tv_personalized);
        tvNonPersonalized = root.findViewById(R.id.consent_tv_non_personalized);
        tvBuyApp = root.findViewById(R.id.consent_tv_buy_app);
        btAdsPersonalized = root.findViewById(R.id.consent_bt_ads_personalized);
        btAdsNonPersonalized = root.findViewById(R.id.consent_bt_ads_non_personalized);
        btBuyApp = root.findViewById(R.id.consent_bt_buy_app);
        btPersonalizedOk = root.findViewById(R.id.consent_bt_personalized_ok);
        btNonPersonalizedOk = root.findViewById(R.id.consent_bt_non_personalized_ok);
        btBuyAppOk = root.findViewById(R.id.consent_bt_buy_app_ok);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ConsentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached and adds the view itself, so the result is the layout's own root and
        // not the parent, which inflating with attach set would return.
        View view = inflater.inflate(R.layout.consent, parent, false);
        // When attachToParent is true the parent must not be null.
        if (attachToParent) {
            parent.addView(view);
        }
        // The layout's root must be a ConstraintLayout, else this cast throws ClassCastException.
        return new ConsentBinding((ConstraintLayout) view);
    }
}
