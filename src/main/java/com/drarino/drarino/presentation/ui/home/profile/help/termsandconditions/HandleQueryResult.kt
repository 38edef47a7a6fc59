/*
 * Maps one query result onto the view model's UI callbacks, switching to the main dispatcher for
 * each: success passes non-null data on, loading turns the loading state on, and failures show a
 * dialog.
 */
package com.drarino.drarino.presentation.ui.home.profile.help.termsandconditions

import com.drarino.domain.model.profile.TermsAndConditionsSigned
import com.drarino.domain.model.util.DrarinoResult
import java.net.HttpURLConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun TermsAndConditionsViewModel.handleQueryResult(result: DrarinoResult<TermsAndConditionsSigned>) {

    if (result is DrarinoResult.Success)
        withContext(Dispatchers.Main)
        {
            result.data?.let {
                onQuerySuccess(it)
            }
        }

    // An HTTP 403 failure gets neither a dialog nor a loading reset here; a null error text shows
    // an empty dialog.
    if (result is DrarinoResult.Failure && result.httpError.errorCode != HttpURLConnection.HTTP_FORBIDDEN)
        withContext(Dispatchers.Main)
        {
            onShowCustomDialog(result.httpError.error ?: "")
            onUpdateLoadingState(false)
        }

    if (result is DrarinoResult.Loading)
        withContext(Dispatchers.Main)
        {
            onUpdateLoadingState(true)
        }

}
