package com.drarino.drarino.presentation.ui.credit.movements.workmanager

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.drarino.presentation.ui.credit.movements.WorkManagerHelper
import kotlinx.coroutines.flow.first

/**
 * Downloads the credit's account statement (its movements) in the background: the input names
 * the credit, the user and the brand; the work fails when the backend refuses or nothing was set
 * up in [WorkManagerHelper].
 */
class DownloadCreditMovementsWorker(
    context: Context,
    params: WorkerParameters,
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        // Null when nothing called initDownloadPDFWorker in this process, for example when the
        // process was started just to run queued work.
        val useCase = WorkManagerHelper.queryAccountStatementUseCase ?: return Result.failure()
        val creditNumber = inputData.getString(CREDIT_NUMBER).orEmpty()
        val user = inputData.getString(USER).orEmpty()
        // Defaults to 0 when the input holds no Int under this key.
        val idBrand = inputData.getInt(ID_BRAND, 0)
        if (creditNumber.isEmpty()) return Result.failure()
        // Waits past Loading for the first real result. A flow that ends without one makes first
        // throw NoSuchElementException.
        val result = useCase(creditNumber, user, idBrand).first { it !is DrarinoResult.Loading }
        return if (result is DrarinoResult.Success) Result.success() else Result.failure()
    }

    companion object {
        const val CREDIT_NUMBER = "credit_number"
        const val USER = "user"
        const val ID_BRAND = "id_brand"
    }
}
