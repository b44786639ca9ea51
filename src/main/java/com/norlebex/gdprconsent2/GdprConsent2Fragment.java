/*
 * Shows a GDPR consent screen with four layouts: an initial choice page, a personalized-ads page,
 * a non-personalized-ads page and a buy-app page. It is created through Companion.newInstance,
 * which stores a StartData in the arguments. That data is read lazily and supplies the wording
 * source, the toolbar title and which toolbars to hide. A choice on the initial page records a
 * GdprConsent2Result and switches the page, while the confirm buttons and Back pop the fragment
 * from its parent's back stack. On a detach outside a configuration change, the result goes to the
 * parent as a fragment result. Across recreation, the saved result brings back the same page.
 */
package com.norlebex.gdprconsent2;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.TuplesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.os.BundleKt;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import unnamed.BundleUtilsKt;
import unnamed.ConsentBinding;
import unnamed.ContextKt;
import unnamed.HtmlUtils;
import unnamed.StringResIds2;

public class GdprConsent2Fragment extends Fragment {

    /**
     * Holds newInstance, the factory that attaches StartData as fragment arguments.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * Set in onCreateView and cleared in onDestroyView; every show method checks it for null, so a
     * call without a view does nothing.
     */
    public ConsentBinding binding;

    /**
     * Stays UNKNOWN until a button on the initial page is chosen. sendResult reports UNKNOWN as
     * ABORT, and onSaveInstanceState keeps the value across recreation.
     */
    public GdprConsent2Result result = GdprConsent2Result.UNKNOWN;

    /**
     * Reads StartData from the arguments on first use and caches it. Missing arguments or a
     * missing key throw on first use, which comes as early as onViewCreated through
     * getToolbarTitle.
     */
    public final Lazy startDataLazy = LazyKt.lazy(new Function0() {
        @Override
        public final StartData invoke() {
            Bundle bundle = GdprConsent2Fragment.this.getArguments();
            if (bundle != null) {
                StartData data = BundleUtilsKt.getParcelableCompat(bundle, "KEY_GDPR_CONSENT_START_DATA", StartData.class);
                if (data != null) {
                    return data;
                }
            }
            throw new RuntimeException("GdprConsentActivity needs StartData!");
        }
    });
    /**
     * Builds the link once from the source's name and info URL strings; the initial and the
     * non-personalized pages both format it into their text.
     */
    public final Lazy privacyTextLazy = LazyKt.lazy(new Function0() {
        @Override
        public final String invoke() {
            String name = GdprConsent2Fragment.this.getString(GdprConsent2Fragment.this.getSource().getNameRes());
            String infoUrl = GdprConsent2Fragment.this.getString(GdprConsent2Fragment.this.getSource().getInfoUrlRes());
            return HtmlUtils.INSTANCE.createLink(name, infoUrl);
        }
    });

    /**
     * Enabled from the start and never disabled, so Back on any page closes the fragment instead
     * of returning to the initial page.
     */
    public final OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            GdprConsent2Fragment.handleBack(GdprConsent2Fragment.this);
        }
    };

    /**
     * The result is set before the page switch, so Back from the sub-page still reports this
     * choice through onDetach.
     */
    public static final void onAdsPersonalizedClicked(GdprConsent2Fragment fragment, View view) {
        fragment.result = GdprConsent2Result.ADS_PRESONALZED;
        fragment.showPersonalizedPage();
    }

    public static final void onAdsNonPersonalizedClicked(GdprConsent2Fragment fragment, View view) {
        fragment.result = GdprConsent2Result.ADS_NON_PERSONALIZED;
        fragment.showNonPersonalizedPage();
    }

    public static final void onBuyAppClicked(GdprConsent2Fragment fragment, View view) {
        fragment.result = GdprConsent2Result.BUY_APP;
        fragment.showBuyAppPage();
    }

    /**
     * Back, like each confirm handler below, only pops the fragment; the result is sent later from
     * onDetach.
     */
    public static final void handleBack(GdprConsent2Fragment fragment) {
        fragment.dismissFragment();
    }

    public static final void onPersonalizedConfirmed(GdprConsent2Fragment fragment, View view) {
        fragment.dismissFragment();
    }

    public static final void onBuyPageClosed(GdprConsent2Fragment fragment, View view) {
        fragment.dismissFragment();
    }

    public static final void onNonPersonalizedConfirmed(GdprConsent2Fragment fragment, View view) {
        fragment.dismissFragment();
    }

    /**
     * Pops the top entry of the parent manager's back stack. This removes the fragment only if
     * that entry added it, and the removal then leads to onDetach and the result.
     */
    public final void dismissFragment() {
        getParentFragmentManager().popBackStack();
    }

    public final ActionBar getSupportActionBarOrNull() {
        FragmentActivity activity = getActivity();
        // Null when the host is not an AppCompatActivity or has no support action bar; onStart and
        // onStop then leave the bar alone.
        AppCompatActivity appCompatActivity = activity instanceof AppCompatActivity ? (AppCompatActivity) activity : null;
        return appCompatActivity != null ? appCompatActivity.getSupportActionBar() : null;
    }

    public final boolean isActivityToolbarHidden() {
        return getStartData().isHideActivityToolbar();
    }

    public final boolean isFragmentToolbarHidden() {
        return getStartData().isHideFragmentToolbar();
    }

    // reports the chosen result to the parent, ABORT when nothing was chosen
    public final void sendResult() {
        GdprConsent2Result r = result;
        switch (r) {
            case UNKNOWN:
                r = GdprConsent2Result.ABORT;
                break;
            default:
                break;
        }
        // The parent receives a bundle with the enum under KEY_GDPR_CONSENT_RESULT, delivered for
        // request key KEY_GDPR_CONSENT_REQUEST. The same key name also serves the saved-state
        // bundle, which is a separate bundle.
        getParentFragmentManager().setFragmentResult("KEY_GDPR_CONSENT_REQUEST", BundleKt.bundleOf(TuplesKt.to("KEY_GDPR_CONSENT_RESULT", r)));
    }

    public final void showBuyAppPage() {
        ConsentBinding b = binding;
        if (b != null) {
            // Each show method makes its own layout the visible one of the four and sets the other
            // three to GONE.
            b.layoutInitial.setVisibility(View.GONE);
            b.layoutPersonalized.setVisibility(View.GONE);
            b.layoutNonPersonalized.setVisibility(View.GONE);
            b.layoutBuyApp.setVisibility(View.VISIBLE);
            String title = "<h1>" + getString(StringResIds2.buyAppTitle) + "</h1>";
            String subTitle = getString(StringResIds2.buyAppText);
            b.tvBuyApp.setText(HtmlUtils.fromHtml(title + subTitle + "<br/>"));
            // Listeners are set again each time a page is shown, replacing any earlier ones.
            b.btBuyAppOk.setOnClickListener(v -> GdprConsent2Fragment.onBuyPageClosed(GdprConsent2Fragment.this, v));
        }
    }

    public final void showInitialPage() {
        ConsentBinding b = binding;
        if (b != null) {
            Context context = b.getRoot().getContext();
            b.layoutInitial.setVisibility(View.VISIBLE);
            b.layoutPersonalized.setVisibility(View.GONE);
            b.layoutNonPersonalized.setVisibility(View.GONE);
            b.layoutBuyApp.setVisibility(View.GONE);
            String title = getString(StringResIds2.consentTitle);
            // The privacy link goes into the format placeholder of consentAdsText; if the pattern
            // has no placeholder, the extra argument is dropped and no link appears.
            String adsText = String.format(getString(StringResIds2.consentAdsText), getPrivacyText());
            // Parts are joined with two br tags each, and the whole HTML string is parsed once, at
            // the end, by HtmlUtils.fromHtml.
            String msg = "<h1>" + title + "</h1>" + adsText + "<br/><br/>" + getString(StringResIds2.consentParagraph1) + "<br/><br/>" + getString(StringResIds2.consentParagraph2) + "<br/><br/>" + getString(StringResIds2.consentParagraph3) + "<br/><br/>" + getString(StringResIds2.consentParagraph4);
            // the privacy policy link is only added when a resource is set
            if (getSource().getPrivacyPolicyUrlRes() != 0) {
                msg = msg + "<br/><br/>";
                // The app name fills the placeholder of the link text, and the target comes from
                // the source's privacy policy URL resource.
                String privacyPolicyText = String.format(getString(StringResIds2.privacyPolicyLinkText), ContextKt.getAppName(context));
                msg = msg + HtmlUtils.INSTANCE.createLink(privacyPolicyText, getString(getSource().getPrivacyPolicyUrlRes()));
            }
            msg = msg + "<br/>";
            b.tvInitial.setText(HtmlUtils.fromHtml(msg));
            // Makes the links in the text respond to taps; the personalized and buy pages contain
            // no link and skip this.
            b.tvInitial.setMovementMethod(LinkMovementMethod.getInstance());
            b.btAdsPersonalized.setOnClickListener(v -> GdprConsent2Fragment.onAdsPersonalizedClicked(GdprConsent2Fragment.this, v));
            b.btAdsNonPersonalized.setOnClickListener(v -> GdprConsent2Fragment.onAdsNonPersonalizedClicked(GdprConsent2Fragment.this, v));
            // Hidden when the source disallows buying; its listener is still set below but cannot
            // be reached while the button is gone.
            b.btBuyApp.setVisibility(!getSource().isAllowBuyingApp() ? View.GONE : View.VISIBLE);
            b.btBuyApp.setOnClickListener(v -> GdprConsent2Fragment.onBuyAppClicked(GdprConsent2Fragment.this, v));
        }
    }

    public final void showNonPersonalizedPage() {
        ConsentBinding b = binding;
        if (b != null) {
            b.layoutInitial.setVisibility(View.GONE);
            b.layoutPersonalized.setVisibility(View.GONE);
            b.layoutNonPersonalized.setVisibility(View.VISIBLE);
            b.layoutBuyApp.setVisibility(View.GONE);
            String dialogTitle = "<h1>" + getString(StringResIds2.nonPersonalizedTitle) + "</h1>";
            // Uses the same cached privacy link as the initial page.
            String uninterestingAdsText = String.format(getString(StringResIds2.nonPersonalizedText), getPrivacyText());
            b.tvNonPersonalized.setText(HtmlUtils.fromHtml(dialogTitle + uninterestingAdsText + "<br/>"));
            b.tvNonPersonalized.setMovementMethod(LinkMovementMethod.getInstance());
            b.btNonPersonalizedOk.setOnClickListener(v -> GdprConsent2Fragment.onNonPersonalizedConfirmed(GdprConsent2Fragment.this, v));
        }
    }

    public final void showPersonalizedPage() {
        ConsentBinding b = binding;
        if (b != null) {
            b.layoutInitial.setVisibility(View.GONE);
            b.layoutPersonalized.setVisibility(View.VISIBLE);
            b.layoutNonPersonalized.setVisibility(View.GONE);
            b.layoutBuyApp.setVisibility(View.GONE);
            String dialogTitle = "<h1>" + getString(StringResIds2.personalizedTitle) + "</h1>";
            String personalizedText = getString(StringResIds2.personalizedText);
            b.tvPersonalized.setText(HtmlUtils.fromHtml(dialogTitle + personalizedText + "<br/>"));
            b.btPersonalizedOk.setOnClickListener(v -> GdprConsent2Fragment.onPersonalizedConfirmed(GdprConsent2Fragment.this, v));
        }
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // Registered with the fragment as lifecycle owner, so the callback is active only while
        // the fragment is started and is removed when the fragment is destroyed.
        ComponentActivity activity = getActivity();
        if (activity != null) {
            OnBackPressedDispatcher onBackPressedDispatcher = activity.getOnBackPressedDispatcher();
            if (onBackPressedDispatcher != null) {
                onBackPressedDispatcher.addCallback(this, backPressedCallback);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        binding = ConsentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Dropping the binding lets the views be freed while the fragment instance lives on, for
        // example on the back stack.
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        // Sending here covers every exit path (Back, the OK buttons, removal by the host). The
        // parent therefore gets one result per detach; a recreation is no exit, as the screen
        // comes back with its page.
        if (!requireActivity().isChangingConfigurations()) {
            sendResult();
        }
        super.onDetach();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Intrinsics.checkNotNullParameter(outState, "outState");
        super.onSaveInstanceState(outState);
        // Stores the chosen result so onViewCreated can reopen the same page after recreation.
        outState.putParcelable("KEY_GDPR_CONSENT_RESULT", result);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onStart() {
        super.onStart();
        // Hides the host's action bar without animation while this screen is visible; onStop shows
        // it again.
        if (isActivityToolbarHidden()) {
            ActionBar supportActionBar = getSupportActionBarOrNull();
            if (supportActionBar != null) {
                supportActionBar.setShowHideAnimationEnabled(false);
                supportActionBar.hide();
            }
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onStop() {
        // Mirrors onStart, so the bar comes back whenever the fragment stops, including when it is
        // popped.
        if (isActivityToolbarHidden()) {
            ActionBar supportActionBar = getSupportActionBarOrNull();
            if (supportActionBar != null) {
                supportActionBar.setShowHideAnimationEnabled(false);
                supportActionBar.show();
            }
        }
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        ConsentBinding b = binding;
        if (b != null) {
            Toolbar toolBar = b.toolBar;
            String title = getToolbarTitle();
            // With no title in StartData, the app name is used.
            if (title == null) {
                Context context = b.getRoot().getContext();
                title = ContextKt.getAppName(context);
            }
            toolBar.setTitle(title);
            toolBar.setVisibility(!isFragmentToolbarHidden() ? View.VISIBLE : View.GONE);
            // A saved result wins over the field. The field covers a view recreated on the same
            // instance, such as a return from the back stack. Example: after choosing BUY_APP and
            // rotating, the bundle holds BUY_APP and the buy page reopens instead of the initial
            // page.
            GdprConsent2Result restoredResult = savedInstanceState != null ? BundleUtilsKt.getParcelableCompat(savedInstanceState, "KEY_GDPR_CONSENT_RESULT", GdprConsent2Result.class) : null;
            if (restoredResult == null) {
                restoredResult = result;
            }
            result = restoredResult;
            switch (restoredResult) {
                case ADS_PRESONALZED:
                    showPersonalizedPage();
                    break;
                case ADS_NON_PERSONALIZED:
                    showNonPersonalizedPage();
                    break;
                case BUY_APP:
                    showBuyAppPage();
                    break;
                // UNKNOWN, and any other value such as ABORT, shows the initial page.
                default:
                    showInitialPage();
                    break;
            }
        }
    }

    public final GdprConsent2Source getSource() {
        return getStartData().getSource();
    }

    public final GdprConsent2Fragment.StartData getStartData() {
        return (GdprConsent2Fragment.StartData) startDataLazy.getValue();
    }

    public final String getToolbarTitle() {
        return getStartData().getToolbarTitle();
    }

    public final String getPrivacyText() {
        return (String) privacyTextLazy.getValue();
    }

    public static final class StartData implements Parcelable {

        /**
         * Rebuilds a StartData from a parcel, reading the fields in the order that writeToParcel
         * writes them.
         */
        public static final Parcelable.Creator<StartData> CREATOR = new ParcelCreator();

        public final GdprConsent2Source source;

        public final boolean hideActivityToolbar;

        public final boolean hideFragmentToolbar;

        /**
         * May be null; onViewCreated then falls back to the app name.
         */
        public final String toolbarTitle;

        public final Bundle toBundle() {
            // Uses the key that startDataLazy reads, so the arguments set by newInstance are found
            // again.
            return BundleKt.bundleOf(TuplesKt.to("KEY_GDPR_CONSENT_START_DATA", this));
        }

        public final boolean isHideActivityToolbar() {
            return hideActivityToolbar;
        }

        public final boolean isHideFragmentToolbar() {
            return hideFragmentToolbar;
        }

        public final GdprConsent2Source getSource() {
            return source;
        }

        public final String getToolbarTitle() {
            return toolbarTitle;
        }

        public StartData(GdprConsent2Source source, boolean hideActivityToolbar, boolean hideFragmentToolbar, String toolbarTitle) {
            Intrinsics.checkNotNullParameter(source, "source");
            this.source = source;
            this.hideActivityToolbar = hideActivityToolbar;
            this.hideFragmentToolbar = hideFragmentToolbar;
            this.toolbarTitle = toolbarTitle;
        }

        public int describeContents() {
            return 0;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof GdprConsent2Fragment.StartData)) {
                return false;
            }
            GdprConsent2Fragment.StartData that = (GdprConsent2Fragment.StartData) other;
            // Value equality over all four fields; toolbarTitle may be null on either side.
            if (!Intrinsics.areEqual(this.source, that.source)) {
                return false;
            }
            if (this.hideActivityToolbar != that.hideActivityToolbar) {
                return false;
            }
            if (this.hideFragmentToolbar != that.hideFragmentToolbar) {
                return false;
            }
            if (!Intrinsics.areEqual(this.toolbarTitle, that.toolbarTitle)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Combines the fields with factor 31 in the order equals compares them; a null title
            // counts as 0.
            int result = this.source.hashCode();
            result = (result * 31) + (this.hideActivityToolbar ? 1 : 0);
            result = (result * 31) + (this.hideFragmentToolbar ? 1 : 0);
            return (result * 31) + (this.toolbarTitle == null ? 0 : this.toolbarTitle.hashCode());
        }

        public String toString() {
            return "StartData(source=" + source + ", hideActivityToolbar=" + hideActivityToolbar + ", hideFragmentToolbar=" + hideFragmentToolbar + ", toolbarTitle=" + toolbarTitle + ")";
        }

        public void writeToParcel(Parcel out, int flags) {
            Intrinsics.checkNotNullParameter(out, "out");
            // The source is written inline as its own ints, without a class name, so
            // createFromParcel reads it back directly through GdprConsent2Source.CREATOR.
            this.source.writeToParcel(out, flags);
            out.writeInt(this.hideActivityToolbar ? 1 : 0);
            out.writeInt(this.hideFragmentToolbar ? 1 : 0);
            out.writeString(this.toolbarTitle);
        }

        /**
         * Defaulting constructor. A set bit in defaultsMask replaces the argument: 2 gives
         * hideActivityToolbar false, 4 gives hideFragmentToolbar true, 8 gives title null. For
         * example, defaultsMask = 14 yields (source, false, true, null).
         */
        public StartData(GdprConsent2Source source, boolean hideActivityToolbar, boolean hideFragmentToolbar, String toolbarTitle, int defaultsMask, DefaultConstructorMarker marker) {
            this(source, (defaultsMask & 2) != 0 ? false : hideActivityToolbar, (defaultsMask & 4) != 0 ? true : hideFragmentToolbar, (defaultsMask & 8) != 0 ? null : toolbarTitle);
        }

        public static final class ParcelCreator implements Parcelable.Creator<GdprConsent2Fragment.StartData> {

            @Override
            public final GdprConsent2Fragment.StartData createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // Java evaluates arguments left to right, which matches the write order: the
                // source, then the two flags as ints, then the title.
                return new GdprConsent2Fragment.StartData(
                        GdprConsent2Source.CREATOR.createFromParcel(parcel),
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readString());
            }

            @Override
            public final GdprConsent2Fragment.StartData[] newArray(int size) {
                return new GdprConsent2Fragment.StartData[size];
            }

        }

    }

    public static final class Companion {

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion() {
        }

        /**
         * Fragment arguments are saved and restored by the fragment manager, so the StartData is
         * still there after recreation.
         */
        public final GdprConsent2Fragment newInstance(GdprConsent2Fragment.StartData startData) {
            Intrinsics.checkNotNullParameter(startData, "startData");
            GdprConsent2Fragment fragment = new GdprConsent2Fragment();
            fragment.setArguments(startData.toBundle());
            return fragment;
        }

    }
}
