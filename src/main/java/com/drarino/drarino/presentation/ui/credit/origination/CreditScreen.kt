/*
 * Renders the credit application flow driven by CreditViewModel. It shows one of three things: a
 * result panel once the operation is done, a waiting text until the steps load, or the current
 * step with its counter and form. CreditStepContent picks the form from the step's form key; most
 * forms are screens of their own that receive the CreditViewModel, and JobInfoStep keeps a
 * JobInfoViewModel beside it. The forms defined here end by calling onStepCompleted, which saves
 * the step. Dialogs and the error alert are drawn after the column, each visible while its flag or
 * showDialog is true.
 */
package com.drarino.drarino.presentation.ui.credit.origination

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.drarino.drarino.R
import com.drarino.drarino.presentation.ui.credit.origination.account.CrosselingAccountScreen
import com.drarino.drarino.presentation.ui.credit.origination.creditbank.crosseling.CreditCrosselingBankScreen
import com.drarino.drarino.presentation.ui.credit.origination.homeaddress.HomeAddressScreen
import com.drarino.drarino.presentation.ui.credit.origination.ibanaccount.IbanAccountScreen
import com.drarino.drarino.presentation.ui.credit.origination.jobinfo.JobInfoViewModel
import com.drarino.drarino.presentation.ui.credit.origination.montlyincome.MonthlyIncomeScreen
import com.drarino.drarino.presentation.ui.credit.origination.nonpreapproved.NonPreApprovedScreen
import com.drarino.drarino.presentation.ui.credit.origination.util.CreditOptionField
import com.drarino.drarino.presentation.uielement.AlertResult
import com.drarino.drarino.presentation.uielement.CustomButton
import com.drarino.drarino.presentation.uielement.CustomDialog
import com.drarino.drarino.presentation.uielement.TopNavBar
import com.drarino.shared.util.catalog.DialogParameters

/** Applying for a credit: the steps the flow asks for, one at a time, and the result. */
@Composable
fun CreditScreen(
    navController: NavHostController,
    viewModel: CreditViewModel = hiltViewModel(),
) {
    // onPopBackStack goes back to the event's popTo route and leaves that route on the stack. If
    // the route isn't on the back stack, popBackStack returns false and a plain pop is done
    // instead.
    LaunchedEffect(Unit) {
        viewModel.executeNavigation(
            onNavigate = { navController.navigate(it.route) },
            onPopBackStack = { if (!navController.popBackStack(it.popTo, false)) navController.popBackStack() },
            onPopAndNavigate = { event ->
                navController.navigate(event.route) { popUpTo(event.popTo) { inclusive = true } }
            },
        )
    }
    // Loads the steps only when none are held, so re-entering the screen with the same view model
    // keeps the step already reached.
    LaunchedEffect(Unit) { if (viewModel.uiState.steps.isEmpty()) viewModel.start() }
    val state = viewModel.uiState
    Column(modifier = Modifier.fillMaxSize().padding(16.dp).verticalScroll(rememberScrollState())) {
        TopNavBar(showIcon = false, onClickBackHandler = { navController.popBackStack() }, onClickIconHandler = {})
        Text(text = stringResource(R.string.creditorig_title))
        // Order matters: the result wins over the steps, and an empty step list shows the waiting
        // text instead of a form.
        when {
            state.resultVisible -> AlertResult(
                iconRes = R.drawable.ic_success_symbol,
                title = R.string.creditorig_result,
                buttonTextRes = R.string.creditorig_go_home,
                showBar = false,
                onClickbuttonHandler = { viewModel.onUIEvent(CreditViewModel.UIEvent.OnNavigateToHome) },
            )
            state.steps.isEmpty() -> Text(text = stringResource(R.string.creditorig_loading_steps))
            else -> {
                // currentStep counts from 0, so index 2 of five steps shows 3 and 5.
                Text(text = stringResource(R.string.creditorig_step, state.currentStep + 1, state.steps.size))
                Text(text = state.steps.getOrNull(state.currentStep)?.description.orEmpty())
                // formKeyOf uses the step's formKey, or its applicationKey when formKey is null.
                CreditStepContent(viewModel, viewModel.formKeyOf(state.currentStep))
            }
        }
        // CreditUiState has two separate loading flags; either one shows the spinner.
        if (state.isLoading || state.loading) CircularProgressIndicator()
    }
    CreditDialog(state.defaultErrorDialogParams) { viewModel.onUIEvent(CreditViewModel.UIEvent.OnDismissDialog) }
    CreditDialog(state.dialogParameters) { viewModel.onUIEvent(CreditViewModel.UIEvent.OnDismissDialog) }
    // Either button of this dialog leads home. OnNavigateToHome first hides every dialog, then
    // pops the credit screen.
    CreditDialog(state.isDialogDisplay) { viewModel.onUIEvent(CreditViewModel.UIEvent.OnNavigateToHome) }
    // The base view model's failure dialog is only hidden; no event reaches the view model.
    viewModel.failureDialog?.let { CreditDialog(it) { it.showDialog.value = false } }
    if (state.alertResultVisible) {
        AlertResult(
            message = R.string.creditorig_result_error,
            buttonTextRes = R.string.understood,
            showIcon = false,
            onClickBackHandler = { viewModel.onUIEvent(CreditViewModel.UIEvent.OnDismissDialog) },
            onClickbuttonHandler = { viewModel.onUIEvent(CreditViewModel.UIEvent.OnDismissDialog) },
        )
    }
}

/** The form of the step whose form key is [formKey]. */
@Composable
fun CreditStepContent(viewModel: CreditViewModel, formKey: String?) {
    // Matched against the CreditViewModel constants. A null or unknown key gets only a continue
    // button, which completes the step as it is.
    when (formKey) {
        CreditViewModel.ECONOMIC_ACTIVITY -> EconomicActivityStep(viewModel)
        CreditViewModel.EMPLOYMENT_SITUATION -> NonPreApprovedScreen(creditViewModel = viewModel)
        CreditViewModel.JOB_INFO -> JobInfoStep(viewModel)
        CreditViewModel.MONTHLY_INCOME -> MonthlyIncomeScreen(creditViewModel = viewModel)
        CreditViewModel.HOME_ADDRESS -> HomeAddressScreen(creditViewModel = viewModel)
        CreditViewModel.IBAN_ACCOUNT -> IbanAccountScreen(creditViewModel = viewModel)
        CreditViewModel.CROSSELING_ACCOUNT -> CrosselingAccountScreen(creditViewModel = viewModel)
        CreditViewModel.CROSSELING_BANK -> CreditCrosselingBankScreen(creditViewModel = viewModel)
        else -> CustomButton(
            modifier = Modifier.fillMaxWidth().padding(top = 24.dp),
            text = stringResource(R.string.creditorig_continue),
            onClick = { viewModel.onUIEvent(CreditViewModel.UIEvent.OnContinueClick) },
        )
    }
}

/**
 * The economic activity choice: each pick is stored in the state and saved at once as the answer
 * to the economicActivity question. The options are whatever uiState.economicActivityList holds.
 */
@Composable
private fun EconomicActivityStep(viewModel: CreditViewModel) {
    val state = viewModel.uiState
    CreditOptionField(
        label = stringResource(R.string.creditorig_economic_activity),
        options = state.economicActivityList,
        selected = state.economicActivityOption,
        onSelected = { viewModel.onUIEvent(CreditViewModel.UIEvent.OnEconomicActivityValueChange(it)) },
    )
    // Continue stays disabled until an option is picked, and also while loading is true.
    CustomButton(
        modifier = Modifier.fillMaxWidth().padding(top = 24.dp),
        text = stringResource(R.string.creditorig_continue),
        enable = state.economicActivityOption != null && !state.loading,
        onClick = { viewModel.onUIEvent(CreditViewModel.UIEvent.OnContinueClick) },
    )
}

@Composable
private fun JobInfoStep(creditViewModel: CreditViewModel, viewModel: JobInfoViewModel = hiltViewModel()) {
    LaunchedEffect(Unit) {
        // Runs once per entry into composition, with the user values that start() read from
        // preferences. idBrand is held as a string and converted here.
        viewModel.onCallQueryProfession(
            creditViewModel.pkUser, creditViewModel.email, creditViewModel.idBrand.toInt(), creditViewModel.idUserRequest,
        )
    }
    val state = viewModel.uiState
    CreditOptionField(
        label = stringResource(R.string.creditorig_profession),
        options = state.professionList,
        selected = state.profession,
        onSelected = viewModel::onDivisionProfessionValueChange,
    )
    OutlinedTextField(
        modifier = Modifier.fillMaxWidth(),
        value = state.companyName,
        onValueChange = viewModel::onCompanyNameValueChange,
        label = { Text(stringResource(R.string.creditorig_company)) },
    )
    CustomButton(
        modifier = Modifier.fillMaxWidth().padding(top = 24.dp),
        text = stringResource(R.string.creditorig_continue),
        enable = state.isContinueEnabled,
        onClick = {
            viewModel.selectedProfession()?.let {
                creditViewModel.saveCreditStepsHelper.saveAnswer(it, it.selectedOption, creditViewModel.email)
                creditViewModel.onStepCompleted()
            }
        },
    )
    // JobInfoViewModel's own failure dialog, separate from CreditViewModel's.
    viewModel.failureDialog?.let { CreditDialog(it) { it.showDialog.value = false } }
}

/** A failure dialog while its showDialog is true. */
@Composable
fun CreditDialog(parameters: DialogParameters, onDismiss: () -> Unit) {
    // Shown only while showDialog is true. An empty message falls back to the description, and
    // each button runs its action from the parameters before onDismiss.
    if (parameters.showDialog.value) {
        CustomDialog(
            message = parameters.message.ifEmpty { parameters.description },
            openDialogCustom = parameters.showDialog,
            onDismiss = {
                parameters.negativeAction()
                onDismiss()
            },
            onPositiveAction = {
                parameters.positiveAction()
                onDismiss()
            },
        )
    }
}
