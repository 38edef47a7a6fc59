/*
 * Fills in the viewModelProvider field of an existing DocumentTypeSelectionFragment. Unlike
 * CameraPermissionsUtils_MembersInjector, injectMembers() passes the Provider itself without
 * calling get(). Injection therefore creates no DocumentTypeSelectionViewModel. The fragment gets
 * one each time it calls get() on the stored provider.
 */
package com.ixsafen.android.sdk.capture.ui.documentselection;

import com.ixsafen.dagger.MembersInjector;
import com.ixsafen.javax.inject.Provider;

public final class DocumentTypeSelectionFragment_MembersInjector implements MembersInjector<DocumentTypeSelectionFragment> {
  private final Provider<DocumentTypeSelectionViewModel> viewModelProvider;

  public DocumentTypeSelectionFragment_MembersInjector(
      Provider<DocumentTypeSelectionViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<DocumentTypeSelectionFragment> create(
      Provider<DocumentTypeSelectionViewModel> viewModelProvider) {
    return new DocumentTypeSelectionFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(DocumentTypeSelectionFragment instance) {
    injectViewModelProvider(instance, viewModelProvider);
  }

  public static void injectViewModelProvider(DocumentTypeSelectionFragment instance,
      Provider<DocumentTypeSelectionViewModel> viewModelProvider) {
    instance.viewModelProvider = viewModelProvider;
  }
}
