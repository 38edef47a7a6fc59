/*
 * Creates DocumentTypeSelectionViewModel objects from a provider of SupportedDocumentsRepository.
 * get() resolves the repository and passes it to newInstance(), which calls the constructor, so
 * every get() call returns a new ViewModel.
 */
package com.ixsafen.android.sdk.capture.ui.documentselection;

import com.ixsafen.android.sdk.capture.internal.ui.countryselection.SupportedDocumentsRepository;
import com.ixsafen.dagger.internal.Factory;
import com.ixsafen.javax.inject.Provider;

public final class DocumentTypeSelectionViewModel_Factory implements Factory<DocumentTypeSelectionViewModel> {
  private final Provider<SupportedDocumentsRepository> supportedDocumentsRepositoryProvider;

  public DocumentTypeSelectionViewModel_Factory(
      Provider<SupportedDocumentsRepository> supportedDocumentsRepositoryProvider) {
    this.supportedDocumentsRepositoryProvider = supportedDocumentsRepositoryProvider;
  }

  @Override
  public DocumentTypeSelectionViewModel get() {
    // The repository is resolved again on each call. Whether ViewModels share one repository
    // depends on how its provider is bound.
    return newInstance(supportedDocumentsRepositoryProvider.get());
  }

  public static DocumentTypeSelectionViewModel_Factory create(
      Provider<SupportedDocumentsRepository> supportedDocumentsRepositoryProvider) {
    return new DocumentTypeSelectionViewModel_Factory(supportedDocumentsRepositoryProvider);
  }

  /**
   * Lets callers that already hold a repository build the ViewModel without going through a
   * provider.
   */
  public static DocumentTypeSelectionViewModel newInstance(
      SupportedDocumentsRepository supportedDocumentsRepository) {
    return new DocumentTypeSelectionViewModel(supportedDocumentsRepository);
  }
}
