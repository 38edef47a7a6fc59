package com.drarino.drarino.presentation.ui.credit.addibanaccount

import androidx.compose.runtime.mutableStateOf
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.shared.util.catalog.DialogParameters
import kotlinx.coroutines.CoroutineScope

/**
 * Actualiza el estado de la UI cuando ocurre un error al intentar guardar una cuenta bancaria del cliente.
 *
 * Esta función modifica directamente el estado observable (`uiState`) del ViewModel para:
 * - Finalizar el indicador de carga.
 * - Mostrar un diálogo con el mensaje de error proveniente del resultado.
 *
 * @param result Resultado de la operación de red, se espera que sea un `DrarinoResult.Failure`.
 * @param viewModel Instancia del ViewModel que contiene el estado de la UI a actualizar.
 *
 * @throws ClassCastException Si el parámetro `result` no es de tipo `DrarinoResult.Failure`.
 */
class AddIbanAccountViewModelSaveClientBankAccountInvokeSuspendInlinedOnFailureClosure1x1x1(
    private val result: DrarinoResult<*>,
    private val viewModel: AddIbanAccountViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // This cast only holds when the caller passes a Failure. Any other result throws before
        // uiState is touched.
        val error = (result as DrarinoResult.Failure).httpError

        // The whole uiState is replaced in one assignment. A null error message shows an empty
        // dialog.
        viewModel.uiState = viewModel.uiState.copy(
            isLoading = false,
            dialogParameters = DialogParameters(
                message = error.error ?: "",
                showDialog = mutableStateOf(true)
            )
        )
    }
}
