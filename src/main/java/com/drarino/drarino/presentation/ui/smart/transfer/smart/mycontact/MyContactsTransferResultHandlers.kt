package com.drarino.drarino.presentation.ui.smart.transfer.smart.mycontact

import com.drarino.domain.model.accountsmart.PhonesResult
import com.drarino.domain.model.accountsmart.SmartFavoriteResult
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.shared.base.BaseViewModel

/** What collects the related contacts' answer: [QueryRelatedContactsByPhoneResultHandler]. */
internal fun relatedContactsResultHandler(
    viewModel: MyContactsTransferViewModel,
): suspend (DrarinoResult<PhonesResult>) -> Unit = { QueryRelatedContactsByPhoneResultHandler(viewModel)(it) }

/**
 * Each of these wrappers hands the result and the view model to its matching UI update object and
 * runs it at once.
 */
internal fun handleSuccess(result: DrarinoResult<*>, viewModel: MyContactsTransferViewModel) =
    SuccessUiUpdate(result, viewModel).run()

internal fun handleFailure(result: DrarinoResult<*>, viewModel: MyContactsTransferViewModel) =
    FailureUiUpdate(result, viewModel).run()

internal fun handleLoading(viewModel: MyContactsTransferViewModel) = LoadingUiUpdate(viewModel).run()

/** With no session left, saving a favourite goes back to sign in. */
internal fun BaseViewModel.favoriteTokenAction() = NavigateToSignInScreen(this)()

/** Handles the answer of saving the contact at [position] of contactAccountSelected. */
internal suspend fun favoriteUpdateCollector(
    viewModel: MyContactsTransferViewModel,
    position: Int,
    result: DrarinoResult<SmartFavoriteResult>,
) = SelectContactFavoriteResultHandler(viewModel, position)(result)
