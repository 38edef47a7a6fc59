/*
 * Builds SelfieCaptureViewModel objects for dependency injection by keeping one Provider for each
 * of the ViewModel's eleven constructor dependencies and resolving them only when get() is called.
 * create() and the constructor just store the providers. get() asks each provider for a value and
 * passes the results to newInstance(), which calls the ViewModel constructor directly. Each get()
 * call builds a new ViewModel; whether the dependencies inside it are shared between ViewModels
 * depends on how each Provider is bound.
 */
package com.ixsafen.android.sdk.capture.ui.camera.selfie;

import android.os.ResultReceiver;

import com.ixsafen.android.sdk.capture.common.preferences.SharedPreferencesDataSource;
import com.ixsafen.android.sdk.capture.internal.analytics.inhouse.trackers.CaptureTracker;
import com.ixsafen.android.sdk.capture.internal.analytics.inhouse.trackers.LivenessTracker;
import com.ixsafen.android.sdk.capture.internal.analytics.inhouse.trackers.WaitingScreenTracker;
import com.ixsafen.android.sdk.capture.internal.config.IxsafenRemoteConfig;
import com.ixsafen.android.sdk.capture.internal.metadata.SdkUploadMetadataHelper;
import com.ixsafen.android.sdk.capture.internal.nfc.NfcInteractor;
import com.ixsafen.android.sdk.capture.internal.util.SchedulersProvider;
import com.ixsafen.android.sdk.capture.ui.camera.CaptureUploadService;
import com.ixsafen.android.sdk.capture.utils.TimeProvider;
import com.ixsafen.dagger.internal.Factory;
import com.ixsafen.javax.inject.Provider;

public final class SelfieCaptureViewModel_Factory implements Factory<SelfieCaptureViewModel> {
  /**
   * Supplies a CaptureUploadService.Factory, not a ready service, so the ViewModel receives the
   * means to create upload services.
   */
  private final Provider<CaptureUploadService.Factory> uploadServiceFactoryProvider;

  private final Provider<TimeProvider> timeProvider;

  private final Provider<CaptureTracker> captureTrackerProvider;

  private final Provider<LivenessTracker> livenessTrackerProvider;

  private final Provider<WaitingScreenTracker> waitingScreenTrackerProvider;

  private final Provider<SharedPreferencesDataSource> storageProvider;

  private final Provider<IxsafenRemoteConfig> ixsafenRemoteConfigProvider;

  private final Provider<SdkUploadMetadataHelper> sdkUploadMetaDataHelperProvider;

  private final Provider<NfcInteractor> nfcInteractorProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  /**
   * The android.os.ResultReceiver goes into the last constructor parameter; its provider is
   * resolved like the others on every get().
   */
  private final Provider<ResultReceiver> mediaCallbackProvider;

  /**
   * Only stores the providers and never calls them, so nothing is resolved at construction time; a
   * null provider is not checked here and would only fail once get() runs.
   */
  public SelfieCaptureViewModel_Factory(
      Provider<CaptureUploadService.Factory> uploadServiceFactoryProvider,
      Provider<TimeProvider> timeProvider,
      Provider<CaptureTracker> captureTrackerProvider,
      Provider<LivenessTracker> livenessTrackerProvider,
      Provider<WaitingScreenTracker> waitingScreenTrackerProvider,
      Provider<SharedPreferencesDataSource> storageProvider,
      Provider<IxsafenRemoteConfig> ixsafenRemoteConfigProvider,
      Provider<SdkUploadMetadataHelper> sdkUploadMetaDataHelperProvider,
      Provider<NfcInteractor> nfcInteractorProvider,
      Provider<SchedulersProvider> schedulersProvider,
      Provider<ResultReceiver> mediaCallbackProvider) {
    this.uploadServiceFactoryProvider = uploadServiceFactoryProvider;
    this.timeProvider = timeProvider;
    this.captureTrackerProvider = captureTrackerProvider;
    this.livenessTrackerProvider = livenessTrackerProvider;
    this.waitingScreenTrackerProvider = waitingScreenTrackerProvider;
    this.storageProvider = storageProvider;
    this.ixsafenRemoteConfigProvider = ixsafenRemoteConfigProvider;
    this.sdkUploadMetaDataHelperProvider = sdkUploadMetaDataHelperProvider;
    this.nfcInteractorProvider = nfcInteractorProvider;
    this.schedulersProvider = schedulersProvider;
    this.mediaCallbackProvider = mediaCallbackProvider;
  }

  @Override
  public SelfieCaptureViewModel get() {
    // Java evaluates arguments left to right, so the providers are resolved in
    // constructor-parameter order, starting with uploadServiceFactoryProvider; if one throws, no
    // ViewModel is built and the providers after it are not called.
    return newInstance(
        uploadServiceFactoryProvider.get(),
        timeProvider.get(),
        captureTrackerProvider.get(),
        livenessTrackerProvider.get(),
        waitingScreenTrackerProvider.get(),
        storageProvider.get(),
        ixsafenRemoteConfigProvider.get(),
        sdkUploadMetaDataHelperProvider.get(),
        nfcInteractorProvider.get(),
        schedulersProvider.get(),
        mediaCallbackProvider.get());
  }

  /**
   * Static entry point with the same parameter list as the constructor; it adds no checks or
   * caching, so each call returns a separate factory.
   */
  public static SelfieCaptureViewModel_Factory create(
      Provider<CaptureUploadService.Factory> uploadServiceFactoryProvider,
      Provider<TimeProvider> timeProvider,
      Provider<CaptureTracker> captureTrackerProvider,
      Provider<LivenessTracker> livenessTrackerProvider,
      Provider<WaitingScreenTracker> waitingScreenTrackerProvider,
      Provider<SharedPreferencesDataSource> storageProvider,
      Provider<IxsafenRemoteConfig> ixsafenRemoteConfigProvider,
      Provider<SdkUploadMetadataHelper> sdkUploadMetaDataHelperProvider,
      Provider<NfcInteractor> nfcInteractorProvider,
      Provider<SchedulersProvider> schedulersProvider,
      Provider<ResultReceiver> mediaCallbackProvider) {
    return new SelfieCaptureViewModel_Factory(uploadServiceFactoryProvider, timeProvider, captureTrackerProvider, livenessTrackerProvider, waitingScreenTrackerProvider, storageProvider, ixsafenRemoteConfigProvider, sdkUploadMetaDataHelperProvider, nfcInteractorProvider, schedulersProvider, mediaCallbackProvider);
  }

  /**
   * Builds the ViewModel from dependencies that are already resolved, without any providers. The
   * parameter order must match the SelfieCaptureViewModel constructor exactly. Adding a dependency
   * therefore means changing the fields, the constructor, create(), get() and this method
   * together.
   */
  public static SelfieCaptureViewModel newInstance(
      CaptureUploadService.Factory uploadServiceFactory, TimeProvider timeProvider,
      CaptureTracker captureTracker, LivenessTracker livenessTracker,
      WaitingScreenTracker waitingScreenTracker, SharedPreferencesDataSource storage,
      IxsafenRemoteConfig ixsafenRemoteConfig, SdkUploadMetadataHelper sdkUploadMetaDataHelper,
      NfcInteractor nfcInteractor, SchedulersProvider schedulers, ResultReceiver mediaCallback) {
    return new SelfieCaptureViewModel(uploadServiceFactory, timeProvider, captureTracker, livenessTracker, waitingScreenTracker, storage, ixsafenRemoteConfig, sdkUploadMetaDataHelper, nfcInteractor, schedulers, mediaCallback);
  }
}
