/*
 * Sends the user from the credit flow to the sign document process screen and passes the route of
 * the credit screen as the second argument. The target route is built by appending one nav
 * parameter after another to the base route, mostly taken from the view model's user and request
 * fields. The step is always the generate-document step, and the Evicertia link flag is always
 * false, while the current Evicertia status is still passed along.
 */
package com.drarino.drarino.presentation.ui.credit.origination

import com.drarino.drarino.presentation.util.catalog.SignDocumentStep
import com.drarino.drarino.presentation.util.getNavParam
import com.drarino.shared.navigation.Screen
import kotlinx.coroutines.CoroutineScope

internal class CreditViewModelOnCallSaveCreditOperationClosure1x1x1x1x1(
    private val viewModel: CreditViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.popAndNavigateTo(
            Screen.SignDocumentProcessScreen.baseRoute
                    + getNavParam(
                "sign_document_step_arg",
                SignDocumentStep.GENERATE_DOCUMENT_STEP.value
            )
                    + getNavParam("sign_document_id_print", viewModel.idPrint)
                    + getNavParam("id_brand", viewModel.idBrand)
                    + getNavParam("pk_user", viewModel.pkUser)
                    + getNavParam("identification", viewModel.identification)
                    + getNavParam("email", viewModel.email)
                    + getNavParam("id_user_request", viewModel.idUserRequest)
                    + getNavParam("name", viewModel.firstName)
                    + getNavParam("last_name", viewModel.lastName)
                    + getNavParam("crosseling", viewModel.crosseling)
                    + getNavParam("should_get_evicertia_link", false)
                    + getNavParam("evicertia_status", viewModel.statusEvicertia),
            Screen.CreditScreen.route
        )
    }
}
