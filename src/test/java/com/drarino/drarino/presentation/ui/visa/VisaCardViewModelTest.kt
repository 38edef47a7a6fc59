/*
 * Tests VisaCardViewModel's password gate for card data, card blocking and unblocking, start-up
 * contact loading and payment-mode NFC prompt, and device-token removal. These run on real use
 * cases over the api of VisaViewModelTestBase. card builds each view model from route arguments,
 * applies session(), and then sets email, identification and androidId as properties. Its
 * parameters vary the loan client, the email and payment mode. Password checks go through the
 * InMemoryAuthPlugin registered with Amplify Auth, to which the first test adds one user. Results
 * are read from uiState, passwordAttempts, dialog parameters and the navigation events collected
 * by the base class's helpers.
 */
package com.drarino.drarino.presentation.ui.visa

import androidx.lifecycle.SavedStateHandle
import com.amplifyframework.core.Amplify
import com.drarino.data.base.DataStorePreferences
import com.drarino.data.repository.DrarinoVisaRepositoryImpl
import com.drarino.data.repository.ProfileRepositoryImpl
import com.drarino.data.repository.SecurityRepositoryImpl
import com.drarino.data.repository.VirtualCardRepositoryImpl
import com.drarino.domain.interaction.home.QueryCountryContactUseCaseImpl
import com.drarino.domain.interaction.security.MutationSaveRegisterCoreLogUseCaseImpl
import com.drarino.domain.interaction.virtualcard.MutationCardBlockingUseCaseImpl
import com.drarino.domain.interaction.virtualcard.MutationCardUnblockingUseCaseImpl
import com.drarino.domain.interaction.virtualcard.MutationDeleteTokenDeviceNVUseCaseImpl
import com.drarino.domain.model.balance.BalanceCardInformation
import com.drarino.domain.model.balance.CardInformation
import com.drarino.drarino.presentation.ui.visa.card.VisaCardBiometricHelper
import com.drarino.drarino.presentation.ui.visa.card.VisaCardViewModel
import com.drarino.drarino.presentation.ui.visa.card.VisaCardViewModel.UIEvent
import com.drarino.drarino.presentation.ui.visa.card.VisaNfcHelper
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.NavEvent
import com.drarino.stub.auth.InMemoryAuthPlugin
import com.novopayment.sdk.vts.NovoVTS
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The card screen: its data after the password, blocking, its mode at start and removing the device's token. */
@RunWith(RobolectricTestRunner::class)
class VisaCardViewModelTest : VisaViewModelTestBase() {

    /**
     * The defaults describe a client the stub knows. idLoanClient 0 with another email gives a
     * card the backend refuses.
     */
    private fun card(idLoanClient: Int = 70, email: String = "ana.mora@correo.test", forPayment: Boolean = false): VisaCardViewModel {
        val cardInfo = BalanceCardInformation(information = CardInformation(cardToken = "tok-ana-1", cardNumber = "4111111111111111"))
        val args = mapOf(
            "id_brand" to 1, "pk_user" to 100L, "id_client" to 7, "id_loan_client" to idLoanClient,
            "balance_card_information" to cardInfo, "apply_commerce" to false, "is_for_payment" to forPayment,
        )
        val visa = VirtualCardRepositoryImpl(api)
        // session() is applied before the fields below are set on the returned view model.
        return VisaCardViewModel(
            SavedStateHandle(args), DataStorePreferences(app), QueryCountryContactUseCaseImpl(ProfileRepositoryImpl(api)),
            MutationCardBlockingUseCaseImpl(visa), MutationCardUnblockingUseCaseImpl(visa),
            MutationDeleteTokenDeviceNVUseCaseImpl(DrarinoVisaRepositoryImpl(api)),
            MutationSaveRegisterCoreLogUseCaseImpl(SecurityRepositoryImpl(api)), VisaCardBiometricHelper(), VisaNfcHelper(app),
        ).session().apply {
            this.email = email
            identification = "114440222"
            androidId = "device-ana-1"
        }
    }

    @Test
    fun `the card data shows after the right password, an empty one is refused and three wrong ones send to sign in`() {
        (Amplify.Auth.getPlugin(InMemoryAuthPlugin.PLUGIN_KEY) as InMemoryAuthPlugin).addUser("ana.mora@correo.test", "Drarino#2024")
        // Only the email and password added to the plugin above can succeed.
        val vm = card()
        // Asking for the card data first opens the password sheet.
        vm.onShowCardData(null)
        assertTrue(vm.uiState.passwordBottomSheetState)
        // An empty password is refused at once, with no settle.
        vm.onConfirmPassword()
        assertTrue(vm.uiState.passwordError)

        vm.onPasswordChange("Otra#2024")
        vm.onConfirmPassword()
        // A wrong password raises the error after the auth call, keeps the form hidden and counts
        // one attempt.
        settle { vm.uiState.passwordError }
        assertFalse(vm.uiState.formState)
        assertEquals(1, vm.passwordAttempts)

        vm.onPasswordChange("Drarino#2024")
        vm.onConfirmPassword()
        // The right password shows the form, closes the sheet, resets the counter to 0 and leaves
        // a non-empty auth token stored.
        settle { vm.uiState.formState }
        assertTrue(vm.uiState.formState)
        assertFalse(vm.uiState.passwordBottomSheetState)
        assertEquals(0, vm.passwordAttempts)
        assertTrue(runBlocking { vm.preferences.authToken.first() }.isNotEmpty())

        // A new view model, so its attempt counter starts at 0.
        val locked = card()
        val events = locked.navigation {
            // settle { true } returns after a single looper idle, which drains each attempt's
            // main-thread work before the next one starts.
            repeat(3) { locked.onPasswordChange("Mala#1"); locked.onConfirmPassword(); settle { true } }
            settle { it.isNotEmpty() }
        }
        // Three wrong passwords lead to sign-in, with sign-in as both the route and popTo.
        assertEquals(listOf(NavEvent.PopAndNavigate(Screen.SignInScreen.route, Screen.SignInScreen.route)), events)
    }

    @Test
    fun `the card is blocked and unblocked, a card of no client shows the backend's message, without a session it goes to sign in`() {
        val vm = card()
        vm.onUIEvent(UIEvent.OnBlockCard)
        settle { vm.uiState.isCardBlocked }
        assertTrue(vm.uiState.isCardBlocked)
        assertTrue(vm.isNavigateBackRefresh)
        // Blocking also sets isNavigateBackRefresh and hides the loader once the backend answers.
        assertFalse(vm.uiState.showLoader)
        vm.onUIEvent(UIEvent.OnUnblockCard)
        settle { !vm.uiState.isCardBlocked }
        assertFalse(vm.uiState.isCardBlocked)

        // The backend refuses this card, so its message is shown in the dialog and the card stays
        // unblocked.
        val stranger = card(idLoanClient = 0, email = "nadie@correo.test")
        stranger.onUIEvent(UIEvent.OnBlockCard)
        settle { stranger.uiState.dialogParameters.showDialog.value }
        assertEquals("La tarjeta no pertenece al cliente", stranger.uiState.dialogParameters.message)
        assertFalse(stranger.uiState.isCardBlocked)

        // With session(token = "") the unblock is expected to send the user to sign-in.
        val signedOut = card().session(token = "")
        val events = signedOut.navigation { signedOut.onUIEvent(UIEvent.OnUnblockCard); settle { it.isNotEmpty() } }
        assertEquals(listOf(NavEvent.PopAndNavigate(Screen.SignInScreen.route, Screen.SignInScreen.route)), events)
    }

    @Test
    fun `the start loads the contact, and in payment mode without NFC asks to turn it on`() {
        val vm = card()
        vm.onStart()
        // onStart loads the country contact, and outside payment mode no NFC dialog is shown.
        settle { vm.contactCountryInfo != null }
        assertEquals("+506 2222 3333", vm.contactCountryInfo?.customerServicesPhone)
        assertFalse(vm.uiState.showEnableNfcDialog)

        // In payment mode the test expects the enable-NFC dialog and no tokenization confirmation.
        val paying = card(forPayment = true)
        paying.onStart()
        settle { paying.uiState.showEnableNfcDialog }
        assertTrue(paying.uiState.showEnableNfcDialog)
        assertFalse(paying.uiState.showConfirmTokenizationDialog)
    }

    @Test
    fun `the device's token is removed, and another device's is refused with the backend's message`() {
        // The device is enrolled first, so there is a token for the deletion to remove.
        NovoVTS.enrollDevice("114440222", "+1", {}, {})
        val vm = card()
        vm.onUIEvent(UIEvent.OnDeleteTokenDevice)
        settle { vm.uiState.isTokenDeleted }
        assertTrue(vm.uiState.isTokenDeleted)
        assertFalse(vm.uiState.isCardTokenize())
        // A successful deletion also leaves the SDK reporting that no device is enrolled.
        assertFalse(NovoVTS.isDeviceEnrolled())

        // androidId is changed after construction, and the backend refuses a device that does not
        // have the card.
        val other = card().apply { androidId = "otro" }
        other.onUIEvent(UIEvent.OnDeleteTokenDevice)
        settle { other.uiState.dialogParameters.showDialog.value }
        assertEquals("El dispositivo no tiene la tarjeta", other.uiState.dialogParameters.message)
        assertFalse(other.uiState.isTokenDeleted)
    }
}
