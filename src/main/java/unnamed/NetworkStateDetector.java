/*
 * Tracks whether any cellular, wifi or ethernet network is available, and calls nwConnectedBlock
 * with true or false when that combined answer changes. Three NetworkChangeCallback instances, one
 * per transport, each keep a connected flag and call checkState after every onAvailable or onLost;
 * checkState ORs the flags. start registers the callbacks through a lazily obtained
 * ConnectivityManager and posts a delayed check on the main-thread MainHandler; stop cancels that
 * check and unregisters. start, stop and checkState are synchronized on the detector, so they
 * never interleave.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;
import android.os.Handler;
import android.os.Looper;

public final class NetworkStateDetector {
   public final Context context;
   /**
    * Called from inside synchronized checkState, so start and stop wait while it runs.
    */
   public final Function1<Boolean, Unit> nwConnectedBlock;
   public final Lazy connectivityManager$delegate;
   public final NetworkStateDetector.NetworkChangeCallback cellularDetector;
   public final NetworkStateDetector.NetworkChangeCallback wifiDetector;
   public final NetworkStateDetector.NetworkChangeCallback ethernetDetector;
   public final NetworkStateDetector.MainHandler handler;
   /**
    * Null until the first report after start; the delayed initial check runs checkState only while
    * it is still null.
    */
   public Boolean lastConnected;
   /**
    * Makes a repeated start or stop do nothing until the opposite call has run.
    */
   public boolean isStarted;

   public NetworkStateDetector(Context context, Function1<? super Boolean, Unit> nwConnectedBlock) {
      super();
      Intrinsics.e(context, "context");
      Intrinsics.e(nwConnectedBlock, "nwConnectedBlock");
      this.context = context;
      this.nwConnectedBlock = (Function1<Boolean, Unit>) nwConnectedBlock;
      // The manager is looked up on first use, during the first start or stop, not at
      // construction.
      this.connectivityManager$delegate = LazyKt.a(new Function0<ConnectivityManager>() {
         @Override
         public final ConnectivityManager invoke() {
            return ContextKt.getConnectivityManager(NetworkStateDetector.this.context);
         }
      });
      // Transport types 0, 1 and 3 are passed to NetworkRequest.Builder.addTransportType. Every
      // callback just calls checkState, so a change on any transport re-evaluates the combined
      // state.
      this.cellularDetector = new NetworkStateDetector.NetworkChangeCallback(0, "cellular", new Function0<Unit>() {
         @Override
         public Unit invoke() {
            NetworkStateDetector.this.checkState();
            return Unit.a;
         }
      });
      this.wifiDetector = new NetworkStateDetector.NetworkChangeCallback(1, "wifi", new Function0<Unit>() {
         @Override
         public Unit invoke() {
            NetworkStateDetector.this.checkState();
            return Unit.a;
         }
      });
      this.ethernetDetector = new NetworkStateDetector.NetworkChangeCallback(3, "ethernet", new Function0<Unit>() {
         @Override
         public Unit invoke() {
            NetworkStateDetector.this.checkState();
            return Unit.a;
         }
      });
      this.handler = new NetworkStateDetector.MainHandler();
   }

   public final ConnectivityManager getConnectivityManager() {
      return (ConnectivityManager)this.connectivityManager$delegate.getValue();
   }

   /**
    * Runs on the callback thread for network events and on the main thread for the delayed initial
    * check, one at a time.
    */
   public final synchronized void checkState() {
      boolean connectedCellularDetector = this.cellularDetector.isConnected();
      boolean connectedWifiDetector = this.wifiDetector.isConnected();
      boolean connectedEthernetDetector = this.ethernetDetector.isConnected();
      // Example: wifi onAvailable while cellular and ethernet are false gives true. If false was
      // reported last, true is now reported, and a later onLost on wifi gives false and reports
      // false again.
      boolean currentConnected = connectedCellularDetector || connectedWifiDetector || connectedEthernetDetector;
      // only report when the overall state differs from the last reported one
      if(Intrinsics.a(currentConnected, this.lastConnected) ^ true) {
         // Drops the delayed initial check once a report has been made, since that check would
         // find nothing left to do.
         this.handler.cancelPending();
         this.lastConnected = currentConnected;
         this.nwConnectedBlock.invoke(currentConnected);
         LogExtensionsKt.logVerbose(this, new StateChangedLog(currentConnected, connectedCellularDetector, connectedWifiDetector, connectedEthernetDetector));
      }

   }

   /**
    * Does nothing if already started. Otherwise it clears the last report and the three flags,
    * registers all callbacks and posts the delayed check. Any exception along the way is logged
    * through RequestFailedLog and not rethrown, and isStarted stays true.
    */
   public final synchronized void start() {
      LogExtensionsKt.logVerbose(this, new Function1<Unit, String>() {
         @Override
         public final String invoke(Unit it) {
            Intrinsics.e(it, "it");
            StringBuilder message = new StringBuilder();
            message.append("## NW OnOff detector - start (isStarted=");
            return message.append(NetworkStateDetector.this.isStarted).append(')').toString();
         }
      });
      if(!this.isStarted) {
         this.isStarted = true;
         // Cleared so the delayed check below sees no report yet and calls checkState.
         this.lastConnected = null;
         // Each flag starts false and turns true only through an onAvailable after this
         // registration.
         this.cellularDetector.reset();
         this.wifiDetector.reset();
         this.ethernetDetector.reset();

         try {
            ConnectivityManager manager = this.getConnectivityManager();
            // With a null manager, register does nothing, so only the delayed check runs
            // checkState, with all three flags false.
            this.cellularDetector.register(manager);
            this.wifiDetector.register(manager);
            this.ethernetDetector.register(manager);
            // report the initial state if no callback has reported one yet
            this.handler.postReport(new Function0<Unit>() {
               @Override
               public Unit invoke() {
                  if(NetworkStateDetector.this.lastConnected == null) {
                     NetworkStateDetector.this.checkState();
                  }
                  return Unit.a;
               }
            });
         } catch (Exception exception) {
            LogExtensionsKt.logDebugCauseFn(this, exception, RequestFailedLog.INSTANCE);
         }
      }

   }

   /**
    * Does nothing unless started. The pending check is cancelled before unregistering so it cannot
    * call checkState after stop. lastConnected and the flags are kept until the next start clears
    * them, and exceptions are logged through UnregisterFailedLog.
    */
   public final synchronized void stop() {
      LogExtensionsKt.logVerbose(this, new Function1<Unit, String>() {
         @Override
         public final String invoke(Unit it) {
            Intrinsics.e(it, "it");
            StringBuilder message = new StringBuilder();
            message.append("## NW OnOff detector - stop (isStarted=");
            return message.append(NetworkStateDetector.this.isStarted).append(')').toString();
         }
      });
      if(this.isStarted) {
         this.isStarted = false;
         this.handler.cancelPending();

         try {
            ConnectivityManager manager = this.getConnectivityManager();
            this.cellularDetector.unregister(manager);
            this.wifiDetector.unregister(manager);
            this.ethernetDetector.unregister(manager);
         } catch (Exception exception) {
            LogExtensionsKt.logDebugCauseFn(this, exception, UnregisterFailedLog.INSTANCE);
         }
      }

   }

   /**
    * Bound to the main looper, so the delayed initial check runs on the main thread whichever
    * thread calls start.
    */
   public static final class MainHandler extends Handler {
      public static final NetworkStateDetector.MainHandler.Companion Companion = new NetworkStateDetector.MainHandler.Companion((DefaultConstructorMarker)null);
      /**
       * Milliseconds the initial check waits after registration; a report from a callback within
       * that time makes the check a no-op.
       */
      private static final long REPORT_DELAY_MS = 100L;

      public MainHandler() {
         super(Looper.getMainLooper());
      }

      public static final void runReport(Function0<Unit> reportBlock) {
         reportBlock.invoke();
      }

      public final void cancelPending() {
         // A null token removes every pending callback and message on this handler, which here
         // means at most the one posted report.
         this.removeCallbacksAndMessages(null);
      }

      public final void postReport(Function0<Unit> reportBlock) {
         Intrinsics.e(reportBlock, "reportBlock");
         // Cancelling first keeps at most one report pending, so a second postReport replaces the
         // first.
         this.cancelPending();
         this.postDelayed((Runnable)(new Runnable() {
            public final void run() {
               NetworkStateDetector.MainHandler.runReport(reportBlock);
            }
         }), REPORT_DELAY_MS);
      }

      public static final class Companion {
         public Companion() {
         }

         public Companion(DefaultConstructorMarker marker) {
            this();
         }
      }
   }

   /**
    * connected reflects the last onAvailable or onLost for this callback's request; reset clears
    * it before each registration.
    */
   public static final class NetworkChangeCallback extends ConnectivityManager.NetworkCallback {
      public final String name;
      public final Function0<Unit> callback;
      public final NetworkRequest request;
      public boolean connected;

      public final boolean isConnected() {
         return this.connected;
      }

      @Override
      public void onAvailable(Network network) {
         Intrinsics.e(network, "network");
         LogExtensionsKt.logVerbose(this, new Function1<Unit, String>() {
            @Override
            public final String invoke(Unit it) {
               Intrinsics.e(it, "it");
               StringBuilder message = new StringBuilder();
               message.append("## NW OnOff detector ## onAvailable - ");
               return message.append(NetworkChangeCallback.this.name).toString();
            }
         });
         // Set before the block runs, so checkState reads the new value.
         this.connected = true;
         this.callback.invoke();
      }

      @Override
      public void onLost(Network network) {
         Intrinsics.e(network, "network");
         LogExtensionsKt.logVerbose(this, new Function1<Unit, String>() {
            @Override
            public final String invoke(Unit it) {
               Intrinsics.e(it, "it");
               StringBuilder message = new StringBuilder();
               message.append("## NW OnOff detector ## onLost - ");
               return message.append(NetworkChangeCallback.this.name).toString();
            }
         });
         this.connected = false;
         this.callback.invoke();
      }

      public final void reset() {
         this.connected = false;
      }

      /**
       * Returns Unit.a when registered and null when the manager is null; callers ignore the
       * result.
       */
      public final Unit register(ConnectivityManager manager) {
         if(manager != null) {
            manager.requestNetwork(this.request, (ConnectivityManager.NetworkCallback)this);
            return Unit.a;
         }
         return null;
      }

      public final Unit unregister(ConnectivityManager manager) {
         if(manager != null) {
            manager.unregisterNetworkCallback((ConnectivityManager.NetworkCallback)this);
            return Unit.a;
         }
         return null;
      }

      public NetworkChangeCallback(int typeTransport, String debugName, Function0<Unit> block) {
         super();
         Intrinsics.e(debugName, "debugName");
         Intrinsics.e(block, "block");
         this.name = debugName;
         this.callback = block;
         NetworkRequest request = new NetworkRequest.Builder().addTransportType(typeTransport).build();
         Intrinsics.d(request, "build(...)");
         this.request = request;
      }
   }
}
