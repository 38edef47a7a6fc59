/*
 * Draws the living address form from SmartLivAddressViewModel's state: three dropdowns and a
 * detail field, each wired to a handler of the view model. It starts the view model once with the
 * saved address names and detail. On every state change it reports validity and hands the parent
 * fillStepData.
 */
package com.drarino.drarino.presentation.ui.smart.origination.livingaddress

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel

import com.drarino.domain.model.accountsmart.AccountSmartData
import com.drarino.drarino.R
import com.drarino.drarino.presentation.ui.smart.origination.sourceincome.AddressDropdown
import com.drarino.drarino.presentation.uielement.CustomButton
import com.drarino.drarino.presentation.uielement.CustomOutlinedTextField

/**
 * The living address step: province, canton and district (each listed for the one chosen above
 * it) and the address itself. A saved address is chosen again. [onValidChange] gets whether the
 * step is complete, [onDataChange] the way to write its values into the application.
 */
@Composable
fun SmartLivAddressScreen(
    accountSmartData: AccountSmartData?,
    onValidChange: (Boolean) -> Unit,
    onDataChange: ((AccountSmartData) -> AccountSmartData) -> Unit,
    model: SmartLivAddressViewModel = hiltViewModel(),
) {
    LaunchedEffect(Unit) {
        // A null accountSmartData gives three null names and an empty detail, so nothing is chosen
        // again.
        model.onStart(
            accountSmartData?.strAddressLevel1, accountSmartData?.strAddressLevel2, accountSmartData?.strAddressLevel3,
            accountSmartData?.addressDetail.orEmpty(),
        )
    }
    val state = model.uiState
    // Reruns on each new UIState. The parent gets the function itself, which reads the state only
    // when it is called.
    LaunchedEffect(state) {
        onValidChange(state.isValid)
        onDataChange(model::fillStepData)
    }
    Column(modifier = Modifier.fillMaxWidth()) {
        Text(text = stringResource(R.string.smart_address_title))
        if (state.isLoading) Text(text = stringResource(R.string.smart_loading))
        // A dialog shows as its message plus a continue button that clears it.
        state.dialogParameters?.let {
            Text(text = it.message)
            CustomButton(text = stringResource(R.string.button_continue), onClick = model::onDismissDialog)
        }
        // Provinces come from addresses. Choosing a new province clears the canton and district
        // and reloads the cantons in the view model.
        AddressDropdown(R.string.smart_address_province, state.addresses, state.divisionOneSelected, model::onDivisionOneSelected)
        AddressDropdown(R.string.smart_address_canton, state.divisionTwo, state.divisionTwoSelected, model::onDivisionTwoSelected)
        AddressDropdown(R.string.smart_address_district, state.divisionThree, state.divisionThreeSelected, model::onDivisionThreeSelected)
        // Every detail edit revalidates. The step needs at least MIN_DETAIL characters after
        // trimming.
        CustomOutlinedTextField(
            input = state.addressDetail,
            label = stringResource(R.string.smart_address_detail),
            onValueChange = model::onAddressDetailChange,
        )
    }
}
