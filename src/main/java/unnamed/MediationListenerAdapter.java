/*
 * Relays ad events received as an AdListener and AppEventListener to a MediationBannerListener.
 * Each override makes exactly one call on listener and passes the stored AbstractAdViewAdapter as
 * the first argument.
 */
package unnamed;

import androidx.annotation.VisibleForTesting;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AppEventListener;
import com.google.android.gms.ads.internal.client.zza;
import com.google.android.gms.ads.mediation.MediationBannerListener;

@VisibleForTesting
public final class MediationListenerAdapter extends AdListener implements AppEventListener, zza {

  @VisibleForTesting
  public final AbstractAdViewAdapter adapter;

  @VisibleForTesting
  public final MediationBannerListener listener;

  public MediationListenerAdapter(AbstractAdViewAdapter adapter, MediationBannerListener listener) {
    this.adapter = adapter;
    this.listener = listener;
  }

  // AdListener implementation.

  @Override
  public final void onAdClicked() {
    listener.onAdClicked(adapter);
  }

  @Override
  public final void onAdClosed() {
    listener.onAdClosed(adapter);
  }

  @Override
  public final void onAdFailedToLoad(LoadAdError loadAdError) {
    // The LoadAdError is passed through unchanged, next to the adapter.
    listener.onAdFailedToLoad(adapter, loadAdError);
  }

  @Override
  public final void onAdLoaded() {
    listener.onAdLoaded(adapter);
  }

  @Override
  public final void onAdOpened() {
    listener.onAdOpened(adapter);
  }

  // AppEventListener implementation.
  @Override
  public final void onAppEvent(String name, String info) {
    // App events go to the listener's zzd with the adapter, the event name and the info, in that
    // order.
    listener.zzd(adapter, name, info);
  }
}
