/*
 * Shows the partnership business option as three fields and reports to the parent step through two
 * callbacks. On first composition the view model is started with the saved application. After
 * that, every new UI state is pushed up as two things: whether the option is complete, and a
 * function that copies the option's values into an AccountSmartData. Text changes go down to the
 * view model as UI events. The identification's error, loading and success rows are drawn from the
 * Pair flags in the state.
 */
package com.drarino.drarino.presentation.ui.smart.origination.sourceincome.options.ownbusinessinpartnership

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.hilt.navigation.compose.hiltViewModel

import com.drarino.domain.model.accountsmart.AccountSmartData
import com.drarino.drarino.R
import com.drarino.drarino.presentation.uielement.CustomOutlinedTextField

/**
 * The own business in partnership option: the company's legal identification (its name is shown
 * once found), what it does and the monthly income. [onValidChange] gets whether the option is
 * complete, [onDataChange] the way to write its values into the application.
 */
@Composable
fun OwnBusinessInPartnershipScreen(
    accountSmartData: AccountSmartData?,
    onValidChange: (Boolean) -> Unit,
    onDataChange: ((AccountSmartData) -> AccountSmartData) -> Unit,
    model: OwnBusinessInPartnershipViewModel = hiltViewModel(),
) {
    // Keyed on Unit, so the saved values are loaded once while this composable stays in the
    // composition, not on every recomposition.
    LaunchedEffect(Unit) { model.onStart(accountSmartData) }
    val state = model.uiState
    // UIState is a data class, so this restarts whenever any field differs by equality. The parent
    // therefore always holds the latest validity, and the fillStepData reference reads uiState
    // only at the moment the parent calls it.
    LaunchedEffect(state) {
        onValidChange(state.isFormValid)
        onDataChange(model::fillStepData)
    }
    Column(modifier = Modifier.fillMaxWidth()) {
        // The error text prefers the lookup's message. Otherwise it uses the length error's
        // resource, and R.string.empty turns into an empty string without a resource lookup.
        CustomOutlinedTextField(
            input = state.identification,
            label = stringResource(R.string.smart_business_identification_label),
            isError = state.identificationErrorState.first,
            textError = state.messageErrorIdentification
                ?: state.identificationErrorState.second.takeIf { it != R.string.empty }?.let { stringResource(it) }.orEmpty(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            onValueChange = { model.onUIEvent(OwnBusinessInPartnershipViewModel.UIEvent.OnIdentificationChange(it)) },
        )
        // The loading row appears only while its flag is set, and its text comes from the resource
        // id paired with it.
        if (state.identificationLoadingState.first) Text(text = stringResource(state.identificationLoadingState.second))
        if (state.identificationSuccessState.first) {
            Text(text = stringResource(state.identificationSuccessState.second))
            // The found company's name, which fillStepData also saves as companyName.
            Text(text = state.messageSuccessErrorIdentification.orEmpty())
        }
        CustomOutlinedTextField(
            input = state.aboutCompany,
            label = stringResource(R.string.smart_business_about_label),
            onValueChange = { model.onUIEvent(OwnBusinessInPartnershipViewModel.UIEvent.OnAboutCompanyChange(it)) },
        )
        // The decimal keyboard only shapes typing; the view model decides which values are kept.
        CustomOutlinedTextField(
            input = state.incomeAmount,
            label = stringResource(R.string.smart_business_income_label),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
            onValueChange = { model.onUIEvent(OwnBusinessInPartnershipViewModel.UIEvent.OnIncomeAmountChange(it)) },
        )
    }
}
