/*
 * Sets the permissionsManager field on an existing CameraPermissionsUtils object from a stored
 * provider. injectMembers() resolves the provider once per call and passes the result to the
 * static injectPermissionsManager().
 */
package com.ixsafen.android.sdk.capture.ui.camera.util;

import com.ixsafen.android.sdk.capture.common.permissions.RuntimePermissionsManager;
import com.ixsafen.dagger.MembersInjector;
import com.ixsafen.javax.inject.Provider;

public final class CameraPermissionsUtils_MembersInjector implements MembersInjector<CameraPermissionsUtils> {
  private final Provider<RuntimePermissionsManager> permissionsManagerProvider;

  public CameraPermissionsUtils_MembersInjector(
      Provider<RuntimePermissionsManager> permissionsManagerProvider) {
    this.permissionsManagerProvider = permissionsManagerProvider;
  }

  public static MembersInjector<CameraPermissionsUtils> create(
      Provider<RuntimePermissionsManager> permissionsManagerProvider) {
    return new CameraPermissionsUtils_MembersInjector(permissionsManagerProvider);
  }

  @Override
  public void injectMembers(CameraPermissionsUtils instance) {
    injectPermissionsManager(instance, permissionsManagerProvider.get());
  }

  /**
   * Writes the field directly, so the field must stay visible to this package. Each call replaces
   * any earlier value, and callers that already hold a manager can use it without a provider.
   */
  public static void injectPermissionsManager(CameraPermissionsUtils instance,
      RuntimePermissionsManager permissionsManager) {
    instance.permissionsManager = permissionsManager;
  }
}
