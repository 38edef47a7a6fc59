/*
 * Lays out the source-of-income step and renders only from SourceIncomeViewModel's uiState. Every
 * user choice goes back to the view model as a UIEvent. The view model is started once with the
 * saved application; after each new state the parent gets fillStepData and isFormValid. The chosen
 * income kind decides the extra fields: a pension dropdown, three work-address dropdowns plus the
 * salary form, or the partnership form. Those nested forms report their validity through
 * OnOptionValidChange and write their own data through onDataChange directly.
 */
package com.drarino.drarino.presentation.ui.smart.origination.sourceincome

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel

import com.drarino.domain.model.accountsmart.AccountSmartData
import com.drarino.domain.model.accountsmart.AddressLevel
import com.drarino.drarino.R
import com.drarino.drarino.presentation.ui.smart.origination.sourceincome.options.ownbusinessinpartnership.OwnBusinessInPartnershipScreen
import com.drarino.drarino.presentation.ui.smart.origination.sourceincome.options.salariedcr.SmartCrSalaryScreen
import com.drarino.drarino.presentation.uielement.CustomButton
import com.drarino.drarino.presentation.uielement.CustomButtonType
import com.drarino.drarino.presentation.uielement.CustomDropdown
import com.drarino.shared.util.NavEvent
import com.drarino.shared.util.catalog.DialogParameters

/**
 * The source-of-income step: the income's kind, the profession, the country the money comes from
 * and what the chosen kind asks for. Each time they change, [onDataChange] gets the way to write
 * them into the application and [onValidChange] whether the step is complete.
 */
@Composable
fun SourceIncomeScreen(
    accountSmartData: AccountSmartData?,
    onDataChange: ((AccountSmartData) -> AccountSmartData) -> Unit,
    onPopBackStack: (NavEvent.PopBackStack) -> Unit = {},
    onValidChange: (Boolean) -> Unit = {},
    model: SourceIncomeViewModel = hiltViewModel(),
) {
    // Runs once per entry into composition. Navigation handling is wired first, then onStart
    // copies the saved choices and starts the catalog loads.
    LaunchedEffect(Unit) {
        model.executeNavigation(onPopBackStack = onPopBackStack)
        model.onStart(accountSmartData)
    }
    val state = model.uiState
    // Keyed on the whole state object, so any copy that differs re-runs this, while a copy equal
    // to the previous one does not.
    LaunchedEffect(state) {
        // The parent receives the function reference, not a snapshot. fillStepData reads uiState
        // only when the parent applies it.
        onDataChange(model::fillStepData)
        onValidChange(state.isFormValid)
    }
    Column(modifier = Modifier.fillMaxWidth()) {
        Text(text = stringResource(R.string.smart_source_income_title))
        if (state.isLoading) Text(text = stringResource(R.string.smart_loading))
        // The dialog is drawn inline while open. Each of its buttons dismisses it in the view
        // model before running its own action.
        SourceIncomeDialog(state.dialogParameters) { model.onUIEvent(SourceIncomeViewModel.UIEvent.OnDismissDialog) }
        // One button per IncomeSource, in enum order. The selected one uses PrimaryPrimary and the
        // rest use PrimarySecondary.
        SourceIncomeViewModel.IncomeSource.entries.forEach { source ->
            CustomButton(
                text = stringResource(incomeSourceLabel(source)),
                type = if (state.incomeSource == source) CustomButtonType.PrimaryPrimary else CustomButtonType.PrimarySecondary,
                onClick = { model.onUIEvent(SourceIncomeViewModel.UIEvent.OnIncomeSourceSelected(source)) },
            )
        }
        // A null profession maps to an empty label, so the indices still line up with
        // listProfession. A null entry at the picked index is ignored.
        CustomDropdown(
            dropdownItems = state.listProfession.map { it?.name.orEmpty() },
            selectedOption = state.professionSelected,
            label = stringResource(R.string.smart_source_income_profession),
            placeHolder = stringResource(R.string.smart_source_income_choose),
            onOptionSelected = { _, index ->
                state.listProfession[index]?.let { model.onUIEvent(SourceIncomeViewModel.UIEvent.OnProfessionSelected(it)) }
            },
        )
        // The same index mapping is used for countries. The selection shown is the stored
        // sourceCountryName, not a lookup by id.
        CustomDropdown(
            dropdownItems = state.countries.map { it?.name.orEmpty() },
            selectedOption = state.sourceCountryName,
            label = stringResource(R.string.smart_source_income_country),
            placeHolder = stringResource(R.string.smart_source_income_choose),
            onOptionSelected = { _, index ->
                state.countries[index]?.let { model.onUIEvent(SourceIncomeViewModel.UIEvent.OnCountrySelected(it)) }
            },
        )
        // A null incomeSource (nothing chosen and nothing saved) shows no extra fields.
        when (state.incomeSource) {
            // Picking a scheme by its descripcion fills idPension and nameOrigin.
            SourceIncomeViewModel.IncomeSource.PENSIONED -> CustomDropdown(
                dropdownItems = state.pensionSchemeList.map { it?.descripcion.orEmpty() },
                selectedOption = state.nameOrigin,
                label = stringResource(R.string.smart_source_income_pension),
                placeHolder = stringResource(R.string.smart_source_income_choose),
                onOptionSelected = { _, index ->
                    state.pensionSchemeList[index]?.let { model.onUIEvent(SourceIncomeViewModel.UIEvent.OnPensionSelected(it)) }
                },
            )
            // The three levels cascade. Picking one clears the levels below it and reloads the
            // next list, so the lower dropdowns are empty until that list arrives.
            SourceIncomeViewModel.IncomeSource.SALARIED -> {
                AddressDropdown(R.string.smart_source_income_work_province, state.addressLevelOneResult, state.divisionOneSelected) {
                    model.onUIEvent(SourceIncomeViewModel.UIEvent.OnDivisionOneSelected(it))
                }
                AddressDropdown(R.string.smart_source_income_work_canton, state.sepomexDivisionTwoList, state.divisionTwoSelected) {
                    model.onUIEvent(SourceIncomeViewModel.UIEvent.OnDivisionTwoSelected(it))
                }
                AddressDropdown(R.string.smart_source_income_work_district, state.divisionThreeAddresses, state.divisionThreeSelected) {
                    model.onUIEvent(SourceIncomeViewModel.UIEvent.OnDivisionThreeSelected(it))
                }
                // The salary form gets this step's profession and country validity. Its own
                // validity is combined with the work place in validateForm.
                SmartCrSalaryScreen(
                    accountSmartData = accountSmartData,
                    isProfessionValid = state.isProfessionValid,
                    isCountryValid = state.isCountryValid,
                    onValidChange = { model.onUIEvent(SourceIncomeViewModel.UIEvent.OnOptionValidChange(it)) },
                    onDataChange = onDataChange,
                )
            }
            // For the partnership, only this form's validity counts besides profession and
            // country. No work address is needed.
            SourceIncomeViewModel.IncomeSource.OWN_BUSINESS_IN_PARTNERSHIP -> OwnBusinessInPartnershipScreen(
                accountSmartData = accountSmartData,
                onValidChange = { model.onUIEvent(SourceIncomeViewModel.UIEvent.OnOptionValidChange(it)) },
                onDataChange = onDataChange,
            )
            // Nothing is chosen yet, so no kind-specific form is shown.
            null -> Unit
        }
        // The hint stays until validateForm sets isFormValid.
        if (!state.isFormValid) Text(text = stringResource(R.string.smart_source_income_incomplete))
    }
}

/**
 * The when is exhaustive over the enum, so a new income kind fails to compile until it gets a
 * label here.
 */
private fun incomeSourceLabel(source: SourceIncomeViewModel.IncomeSource): Int = when (source) {
    SourceIncomeViewModel.IncomeSource.SALARIED -> R.string.smart_source_income_salaried
    SourceIncomeViewModel.IncomeSource.OWN_BUSINESS_IN_PARTNERSHIP -> R.string.smart_source_income_partnership
    SourceIncomeViewModel.IncomeSource.PENSIONED -> R.string.smart_source_income_pensioned
}

/** A level of an address (province, canton, district) to choose among [items]. */
@Composable
internal fun AddressDropdown(label: Int, items: List<AddressLevel?>?, selected: AddressLevel?, onSelected: (AddressLevel) -> Unit) {
    // A null list, as before a level loads or after a higher level is changed, gives an empty
    // dropdown.
    val list = items.orEmpty()
    CustomDropdown(
        dropdownItems = list.map { it?.name.orEmpty() },
        selectedOption = selected?.name.orEmpty(),
        label = stringResource(label),
        placeHolder = stringResource(R.string.smart_source_income_choose),
        onOptionSelected = { _, index -> list[index]?.let(onSelected) },
    )
}

/** The step's alert, shown in place while its state keeps it open. */
@Composable
private fun SourceIncomeDialog(parameters: DialogParameters?, onDismiss: () -> Unit) {
    // Draws nothing unless parameters exist and showDialog holds true.
    if (parameters == null || !parameters.showDialog.value) return
    parameters.title?.let { Text(text = stringResource(it)) }
    parameters.descriptionResource?.let { Text(text = stringResource(it)) }
    // message and description each show only when not empty, message first.
    listOf(parameters.message, parameters.description).filter { it.isNotEmpty() }.forEach { Text(text = it) }
    // Without positiveText the button reads button_continue. onDismiss runs first, so the action
    // runs after the view model has already dropped the dialog.
    CustomButton(
        text = parameters.positiveText?.let { stringResource(it) } ?: stringResource(R.string.button_continue),
        onClick = { onDismiss(); parameters.positiveAction() },
    )
    // The second button appears only when negativeText is set, and it dismisses the dialog the
    // same way.
    parameters.negativeText?.let {
        CustomButton(text = stringResource(it), type = CustomButtonType.PrimarySecondary, onClick = { onDismiss(); parameters.negativeAction() })
    }
}
