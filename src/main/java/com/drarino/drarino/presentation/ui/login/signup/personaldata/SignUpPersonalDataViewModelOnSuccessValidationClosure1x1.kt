package com.drarino.drarino.presentation.ui.login.signup.personaldata

import android.os.Build

import com.drarino.domain.model.security.UserData
import com.drarino.drarino.presentation.util.getDeviceManufacture
import com.drarino.drarino.presentation.util.getDeviceModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

/**
 * Records a mobile event for the user after a successful validation; the result flow is collected
 * only so that it runs.
 */
internal class SignUpPersonalDataViewModelOnSuccessValidationClosure1x1(
    private val viewModel: SignUpPersonalDataViewModel,
    private val userData: UserData?,
    private val token: String?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A null userData sends an empty email and user id 0, and a pkUser that isn't numeric (say
        // "abc") also becomes 0.
        viewModel.mutationUserEventMobileSaveUseCase.invoke(
                idBrand = viewModel.idBrand,
                userEmail = userData?.email ?: "",
                operationCredency = 0L,
                userId = userData?.pkUser?.toIntOrNull() ?: 0,
                operationSystem = "Android",
                operationDeviceId = viewModel.dataStorePreferences.deviceId.first(),
                operationSystemVersion = Build.VERSION.SDK_INT.toString(),
                operationDeviceMake = getDeviceManufacture(),
                operationDeviceModel = getDeviceModel(),
                operationIpAddress = "",
                operationNetwork = "",
                operationLatitude = "",
                operationLongitude = "",
                prouctBrandName = token ?: ""
        ).collect {}
    }
}
