/*
 * A suspending closure that reports a mobile device event for the validated user through the save
 * use case. It sends the brand, the user and device identity, the platform, the SDK level, the
 * manufacturer, the model and the token. Missing values get defaults: a null email or token
 * becomes an empty string, and a null or non-numeric pkUser becomes 0.
 */
package com.drarino.drarino.presentation.ui.login.signup.personaldata

import android.os.Build

import com.drarino.domain.model.security.UserData
import com.drarino.drarino.presentation.util.getDeviceManufacture
import com.drarino.drarino.presentation.util.getDeviceModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

internal class SignUpPersonalDataViewModelOnSuccessValidationClosure1x1(
    private val viewModel: SignUpPersonalDataViewModel,
    private val userData: UserData?,
    private val token: String?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // collect {} discards every value but suspends until the flow completes, so the save runs
        // to its end within the caller's coroutine.
        viewModel.mutationUserEventMobileSaveUseCase.invoke(
                viewModel.idBrand,
                userData?.email ?: "",
                0L,
                userData?.pkUser?.toIntOrNull() ?: 0,
                "Android",
                viewModel.dataStorePreferences.deviceId.first(),
                Build.VERSION.SDK_INT.toString(),
                getDeviceManufacture(),
                getDeviceModel(),
                "",
                "",
                "",
                "",
                token ?: ""
        ).collect {}
    }
}
